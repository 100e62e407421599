/*
 * Checks the buy-credits list: its three rows and icons, the registration and network checks that
 * block a choice, the once-per-second click guard, and where each option leads, either the in-app
 * purchase screen for a result or a browser page for the account.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BuyCreditsActivityTest {

    @Test
    public void optionsNeedNetworkAndRegistrationThenOpenTheirFlowsOncePerSecond() {
        TestSupport.restartBackend();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
        // With this status the credit-card row only shows the registered message.
        HomeScreenActivity.registrationStatus = "Not Registered";
        BuyCreditsActivity activity = Robolectric.buildActivity(BuyCreditsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ListView list = activity.findViewById(R.id.lv_buy_credit);
        // populateItems lays out the ListView rows so getChildAt returns them.
        shadowOf(list).populateItems();
        String[] titles = {"In-app purchase", "Credit card", "Binance (USDT)"};
        int[] icons = {R.drawable.ic_google_purchase, R.drawable.ic_credit_card, R.drawable.cripto_icon};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            ImageView icon = list.getChildAt(i).findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Moving the clock 2 s ahead gets past the click guard before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.registered_message), ShadowToast.getTextOfLatestToast());
        HomeScreenActivity.registrationStatus = activity.getString(R.string.registered);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the screen sees no connection; the original is restored
        // afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(list).performItemClick(2);
        assertEquals(activity.getString(R.string.network_unavail_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        shadowOf(list).performItemClick(0);
        // This second click falls in the same second as the first and is ignored, so only one
        // activity starts.
        shadowOf(list).performItemClick(1);
        ShadowActivity.IntentForResult inApp = shadow.getNextStartedActivityForResult();
        assertEquals(InAppPurchaseActivity.class.getName(), inApp.intent.getComponent().getClassName());
        // The in-app purchase screen is opened with request code 4000.
        assertEquals(4000, inApp.requestCode);
        // Robolectric records a for-result start in the plain started list too, so it is drained
        // here and the list must then be empty.
        assertEquals(inApp.intent, shadow.getNextStartedActivity());
        assertNull(shadow.getNextStartedActivity());

        String[] pages = {"https://pay.democaller.example/buy-credits/?account=" + ALICE,
                "https://bpay.democaller.example/buy-credits/?account=" + ALICE};
        for (int i = 0; i < 2; i++) {
            // Each browser click first advances the clock 1 s to get past the guard.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(list).performItemClick(i + 1);
            Intent browser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // Card and Binance open fixed pages with the account number appended as the account
            // query value.
            assertEquals(pages[i], browser.getDataString());
        }

        activity.findViewById(R.id.ll_back).performClick();
        // The back row finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
