/*
 * Tests the purchased-numbers screen: the list of the first account's numbers, row rebinding,
 * long-press deletion, and re-adding through the shopping screen. Setup waits for three rows and
 * for every shown dialog to close, so each test starts after loading is done. Deletion is checked
 * in two places: against the server through api, and against the stored caller id preference,
 * which must read empty afterward.
 */
package com.app.fanytelbusiness.did.activities;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.api;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.PurchasedDIDNumbersDetailsScreen;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.PurchasedNumberBinding;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DNDNumbersActivityTest {
    private DNDNumbersActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
        activity = Robolectric.buildActivity(DNDNumbersActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_numbers);
        // Three rows alone are not enough. Also waiting until no dialog is showing means a later
        // getLatestDialog finds the dialog the test opened.
        idleMainUntil(() -> list.getChildCount() == 3 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Rows are data-bound, so the binding of a laid-out child gives typed access to its views.
     */
    private PurchasedNumberBinding row(int i) {
        return DataBindingUtil.getBinding(list.getChildAt(i));
    }

    @Test
    public void listsNumbersWithCountryStatusDndAndFlag_tapOpensDetails() {
        assertEquals("+1 (202) 555-0143", row(0).tvNumber.getText().toString());
        assertEquals("US", row(0).tvCountry.getText().toString());
        assertEquals("Active", row(0).tvStatus.getText().toString());
        // The first row has no left compound drawable, so no DND icon. The second row, also
        // Active, does have one.
        assertNull(row(0).tvStatus.getCompoundDrawables()[0]);
        assertEquals(R.drawable.flag_1, shadowOf(row(0).flagImage.getDrawable()).getCreatedFromResId());
        assertEquals("Active", row(1).tvStatus.getText().toString());
        assertNotNull(row(1).tvStatus.getCompoundDrawables()[0]);
        assertEquals("+32 2 555 01 99", row(2).tvNumber.getText().toString());
        assertEquals("BE", row(2).tvCountry.getText().toString());
        assertEquals("Expired", row(2).tvStatus.getText().toString());
        assertEquals(R.drawable.flag_32, shadowOf(row(2).flagImage.getDrawable()).getCreatedFromResId());

        row(1).llPurchased.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchasedDIDNumbersDetailsScreen.class.getName(), details.getComponent().getClassName());
        // The details extra carries the stored digits, not the formatted text the row shows.
        assertEquals("13125550178", ((DidNumber) details.getParcelableExtra("purchasednumber")).getNumber());
    }

    @Test
    public void reusedRowLosesGrayAndDndIconOfItsLastNumber() {
        for (int from = 1; from <= 2; from++) {
            // Binding position 0 into the rows that showed the second and third numbers simulates
            // recycling. Each row must take on the first number's look.
            list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(from)), 0);
            assertEquals("Active", row(from).tvStatus.getText().toString());
            assertNull(row(from).tvStatus.getCompoundDrawables()[0]);
            // The background must return to white after showing a row with a different background.
            assertEquals(activity.getColor(R.color.white), ((ColorDrawable) row(from).llPurchased.getBackground()).getColor());
        }
    }

    @Test
    public void longPressDeletesOnServerAndAddReloads() throws Exception {
        PrefHelper prefs = new PrefHelper(activity);
        // Deletes the first row three times while the remaining count falls to zero.
        for (int left = 2; left >= 0; left--) {
            // The caller id is set again before every delete and must read empty after it.
            prefs.putString("IN_CALL_CALLER_ID", "12025550143");
            row(0).llPurchased.performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure want to delete this number?",
                    ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
            dialog.findViewById(R.id.btn_alert_ok).performClick();
            // Copied into an effectively final local so the lambda can use it.
            int expected = left;
            // With nothing left, the list may not show children, so the child count is checked
            // only while numbers remain.
            idleMainUntil(() -> list.getAdapter().getItemCount() == expected && (expected == 0 || list.getChildCount() == expected));
            // The server's count, fetched directly, shows that the delete reached the backend.
            assertEquals(left, api(ALICE, ALICE_PASSWORD, ApiService::getMyNumbers).getAsJsonArray().size());
            assertEquals("", prefs.getString("IN_CALL_CALLER_ID"));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());

        activity.findViewById(R.id.btn_add_number).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DIDNumbersLISTActivity.class.getName(), add.intent.getComponent().getClassName());
        // The shopping screen is only recorded, so the test buys a number straight through the
        // API. It then replays an OK result, which must reload the list.
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.purchaseNumber(u, h, "442079460001", "1"));
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        // The list must become visible again and show exactly the one new number.
        idleMainUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("+44 20 7946 0001", row(0).tvNumber.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
