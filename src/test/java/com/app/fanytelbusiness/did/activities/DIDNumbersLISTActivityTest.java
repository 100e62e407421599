/*
 * Drives the number-shopping screen against the test backend while logged in as the first account.
 * One test checks the starting country, its flag, and the city and number spinners. It then picks
 * other countries through the zone picker and follows each reload, including a country with no
 * numbers. The other test buys the third listed number and checks that an OK from the purchase
 * screen is passed back and ends the screen.
 */
package com.app.fanytelbusiness.did.activities;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.ZoneSelectActivity;
import com.app.fanytelbusiness.model.DidNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDNumbersLISTActivityTest {
    /**
     * Built fresh for each test after the backend restart and login, so the first number load runs
     * against known data.
     */
    private DIDNumbersLISTActivity activity;

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
        activity = Robolectric.buildActivity(DIDNumbersLISTActivity.class).setup().get();
    }

    /**
     * Reads a spinner's items as strings. An empty result means the spinner's adapter has no
     * entries.
     */
    private List<String> items(int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    /**
     * Numbers load asynchronously. Waiting until the expected first number sits at index 0 keeps
     * the checks from reading the previous country's list.
     */
    private void awaitNumbers(String first) {
        idleMainUntil(() -> items(R.id.spinner_numbers).indexOf(first) == 0);
        assertEquals(first, items(R.id.spinner_numbers).get(0));
    }

    /** Opens the country list from the country row, picks the country there and hands its answer back. */
    private void pickCountry(String name) {
        // The country row starts ZoneSelectActivity for a result. The test builds that screen from
        // the same intent and replays its result by hand, because Robolectric does not run the
        // started activity.
        activity.findViewById(R.id.layout_country).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ZoneSelectActivity zones = Robolectric.buildActivity(ZoneSelectActivity.class, request.intent).setup().get();
        ListView list = zones.findViewById(R.id.lv_zones);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries read as the name followed by " (", so the match needs that suffix and cannot
            // hit a longer name with the same prefix.
            if (String.valueOf(list.getItemAtPosition(i)).startsWith(name + " (")) {
                shadowOf(list).performItemClick(i);
            }
        }
        assertTrue(zones.isFinishing());
        // Hands the picker's result code and intent back to the list screen, which must answer by
        // reloading cities and numbers.
        shadowOf(activity).receiveResult(request.intent, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
    }

    /**
     * Returns the resource id the flag drawable was created from, so flags compare as plain ids.
     */
    private int flag() {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnUnitedStatesAndCountryPickReloadsCitiesAndNumbers() {
        assertEquals("United States", ((TextView) activity.findViewById(R.id.tv_country_name)).getText().toString());
        assertEquals(R.drawable.flag_1, flag());
        awaitNumbers("+1 (212) 555-0101");
        assertEquals(List.of("All", "Los Angeles", "New York"), items(R.id.spinner_city));
        assertEquals(List.of("+1 (212) 555-0101", "+1 (212) 555-0102", "+1 (310) 555-0103"), items(R.id.spinner_numbers));

        pickCountry("United Kingdom");
        assertEquals("United Kingdom", ((TextView) activity.findViewById(R.id.tv_country_name)).getText().toString().trim());
        assertEquals(R.drawable.flag_44, flag());
        awaitNumbers("+44 20 7946 0001");
        assertEquals(List.of("All", "London", "Manchester"), items(R.id.spinner_city));
        assertEquals(2, items(R.id.spinner_numbers).size());

        pickCountry("India");
        // A country with no numbers shows a toast when it loads, and pressing buy then shows a
        // differently worded toast.
        idleMainUntil(() -> "No Numbers Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Numbers Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        activity.findViewById(R.id.btn_buy).performClick();
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), items(R.id.spinner_numbers));

        pickCountry("Canada");
        // Canada gets its own flag, not the United States one, although both use +1 numbers.
        assertEquals(R.drawable.flag_1587, flag());
        awaitNumbers("+1 (416) 555-0106");
        // A later country with numbers hides the no-data text again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void buyOpensPurchaseWithChosenNumberAndPassesOkBack() {
        awaitNumbers("+1 (212) 555-0101");
        ((Spinner) activity.findViewById(R.id.spinner_numbers)).setSelection(2);
        // The selection reaches the screen through the spinner's listener on the main looper. The
        // test waits until selectedIndex catches up before it buys.
        idleMainUntil(() -> activity.selectedIndex == 2);
        activity.findViewById(R.id.btn_buy).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchaseDIDNumberActivity.class.getName(), buy.intent.getComponent().getClassName());
        // The extra carries digits only, while the spinner shows the formatted form. Index 2 is
        // the third number.
        assertEquals("13105550103", ((DidNumber) buy.intent.getParcelableExtra("DIDData")).getNumber());

        // An OK result from the purchase screen must make this screen set OK as well and finish.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
