/*
 * Exercises the home screen's caller-id picker as Alice against a restarted stub backend. Setup
 * buys one extra number for her, so the picker holds five entries: the none row, three numbers and
 * the add row. The helpers start the activity and wait until callerIdOptions reaches an expected
 * size, read the bar's text, and open the picker dialog to read its rows. serverCallerId reads
 * back what the server stores. The static PrefHelper flags are reset before each test because the
 * resume test sets them to make the list reload.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.api;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.did.activities.DNDNumbersActivity;
import com.app.fanytelbusiness.utils.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityCallerIdTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.restartBackend();
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.purchaseNumber(u, h, "3225550104", "0"));
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
        // The chained assignment sets all four static flags to false; being static, a value left
        // over from an earlier test would otherwise reach this test's activity.
        PrefHelper.refreshCallerIds = PrefHelper.didNumberAdded = PrefHelper.didNumberRemoved = PrefHelper.dndActiveChanged = false;
    }

    private static HomeScreenActivity start(int options) {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // setup() returns before the numbers arrive from the backend, so this waits on the option
        // count; 5 is the none row, three numbers and the add row.
        idleMainUntil(() -> home.callerIdOptions.size() == options);
        return home;
    }

    private static String bar(HomeScreenActivity home) {
        return ((TextView) home.findViewById(R.id.tv_calletid)).getText().toString();
    }

    /** Taps the caller-id bar; returns the list it opens. */
    private static RecyclerView openList(HomeScreenActivity home) {
        home.findViewById(R.id.rl_callerid).performClick();
        // The click shows a dialog, and the latest dialog Robolectric recorded is the picker.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_callerid_data);
        // Rows are laid out after the dialog shows, and rows() reads only attached children, so
        // this waits until every adapter item has a child view.
        idleMainUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_callerid_new)).getText().toString());
        }
        return rows;
    }

    private static String serverCallerId() throws Exception {
        // Takes the callerId field of the first element of the getMyNumbers array; the test
        // expects the picked digits there after a pick and an empty string after choosing none.
        return api(ALICE, ALICE_PASSWORD, ApiService::getMyNumbers).getAsJsonArray().get(0).getAsJsonObject().get("callerId").getAsString();
    }

    @Test
    public void pickSetsCallerIdOnServerAndKeepsItOverRestartNoneClearsAddOpensNumbers() throws Exception {
        HomeScreenActivity home = start(5);
        assertEquals("No Caller ID", bar(home));
        RecyclerView list = openList(home);
        // The rows show numbers formatted for display, while callerIdOptions holds bare digits, as
        // the resume test checks.
        assertEquals(List.of("No Caller ID", "+1 (202) 555-0143", "+1 (312) 555-0178", "+32 2 555 01 04", "Add a new phone number!"), rows(list));

        // Row 3 is the purchased number; the non-empty IN_CALL_CALLER_ID preference marks that the
        // pick has been stored locally.
        list.getChildAt(3).performClick();
        idleMainUntil(() -> !home.prefs.getString("IN_CALL_CALLER_ID").isEmpty());
        assertEquals("+32 2 555 01 04", bar(home));
        assertEquals("3225550104", serverCallerId());

        // A new activity must read the stored choice back: the bar shows it and row 3 carries the
        // visible tick.
        HomeScreenActivity restarted = start(5);
        assertEquals("+32 2 555 01 04", bar(restarted));
        list = openList(restarted);
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.iv_callerid_tick).getVisibility());
        // Row 0 clears the choice both locally (empty preference) and on the server (empty
        // callerId).
        list.getChildAt(0).performClick();
        idleMainUntil(() -> restarted.prefs.getString("IN_CALL_CALLER_ID").isEmpty());
        assertEquals("No Caller ID", bar(restarted));
        assertEquals("", serverCallerId());

        // The last row sets no caller id; instead it starts DNDNumbersActivity.
        openList(restarted).getChildAt(4).performClick();
        assertEquals(DNDNumbersActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listReloadsOnResumeAfterPurchaseOrDeleteElsewhere() throws Exception {
        // The controller is kept so the same instance can be paused and resumed.
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        HomeScreenActivity home = controller.get();
        idleMainUntil(() -> home.callerIdOptions.size() == 5);
        // The number is bought through the API while the screen is paused, and didNumberAdded is
        // set before resume; the list is then expected to grow from five to six entries.
        controller.pause();
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.purchaseNumber(u, h, "12125550101", "0"));
        PrefHelper.didNumberAdded = true;
        controller.resume();
        idleMainUntil(() -> home.callerIdOptions.size() == 6);
        assertEquals("12125550101", home.callerIdOptions.get(3));

        controller.pause();
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.deleteNumber(u, h, "13125550178", 1));
        // Same pattern for a removal: the number shown as "+1 (312) 555-0178" is deleted while
        // paused, and didNumberRemoved is set before resume.
        PrefHelper.didNumberRemoved = true;
        controller.resume();
        idleMainUntil(() -> home.callerIdOptions.size() == 5);
        // After the removal the none row stays first and the add row stays last, with bare digits
        // in between.
        assertEquals(List.of("No Caller ID", "12025550143", "12125550101", "3225550104", "Add a new phone number!"), home.callerIdOptions);
    }
}
