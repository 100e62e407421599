/*
 * Drives the USDT deposit screen: a preset amount row sets selectedAmount, and the custom-amount
 * dialog rejects an empty entry but accepts a typed one.
 */
package com.app.fanytelbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.app.fanytelbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BinanceUSDTActivityTest {

    @Test
    public void presetRowAndCustomAmountDialog() {
        BinanceUSDTActivity activity = Robolectric.buildActivity(BinanceUSDTActivity.class).setup().get();

        // The 50 row stores the amount as the string "50", not a number.
        activity.findViewById(R.id.ll_amount50).performClick();
        // selectedAmount is private, so it is read by reflection.
        assertEquals("50", ReflectionHelpers.getField(activity, "selectedAmount"));

        activity.findViewById(R.id.ll_depositeamount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_callrates_alert_ok).performClick();
        // An empty field only toasts; the dialog stays open for another try.
        assertEquals("Please enter a amount", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_callrates_number)).setText("25");
        dialog.findViewById(R.id.btn_callrates_alert_ok).performClick();
        // A valid entry updates both the shown amount and selectedAmount, then closes the dialog.
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_depositAmount)).getText().toString());
        assertEquals("25", ReflectionHelpers.getField(activity, "selectedAmount"));
        assertFalse(dialog.isShowing());
    }
}
