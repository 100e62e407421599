/*
 * Tests the do-not-disturb list against the stub server: each row's icon flips that number's
 * status on the server, a deleted number makes the toggle fail, delete asks before removing, and
 * adding reloads after the purchase screen returns. The server is read back through api to confirm
 * each change.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.api;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.did.activities.DIDNumbersLISTActivity;
import com.app.fanytelbusiness.model.DidNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbActivityTest {
    private DoNotDisturbActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
        activity = Robolectric.buildActivity(DoNotDisturbActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_do_not_disturb);
        // Setup waits for both seed rows and for no shown dialog to remain open.
        idleMainUntil(() -> list.getChildCount() == 2 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private String status(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Reads the status the server now holds for the number at that index; 1 means active and 0
     * inactive, per the assertions below.
     */
    private static int dndStatus(int index) throws Exception {
        return api(ALICE, ALICE_PASSWORD, ApiService::getDoNotDisturbNumbers).getAsJsonArray()
                .get(index).getAsJsonObject().get("status").getAsInt();
    }

    private void toggle(int row) {
        // Clearing toasts first makes the wait end on this toggle's toast, not an older one.
        ShadowToast.reset();
        list.getChildAt(row).findViewById(R.id.iv_dnd_toggle).performClick();
        idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void eachRowIconTogglesItsOwnDndOnTheServer() throws Exception {
        // Seed numbers are shown formatted, e.g. 12025550143 as +1 (202) 555-0143.
        assertEquals("+1 (202) 555-0143", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("Active", status(0));
        // "DeActiveted" is the screen's own text for an inactive number.
        assertEquals("DeActiveted", status(1));
        assertEquals(R.drawable.flag_1, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId());

        toggle(1);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Active", status(1));
        assertEquals(1, dndStatus(1));
        // Two toggles on row 0 take it from active to inactive and back, each confirmed on the
        // server.
        toggle(0);
        assertEquals("DeActiveted", status(0));
        assertEquals(0, dndStatus(0));
        toggle(0);
        assertEquals(1, dndStatus(0));

        // Deleting the first number on the server behind the screen's back makes its next toggle
        // answer Fail.
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.deleteNumber(u, h, "12025550143", 1));
        toggle(0);
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndDeletesThenAddReloads() throws Exception {
        for (int left = 1; left >= 0; left--) {
            // didNumbers is the activity's private list; the same list object is watched while
            // rows are removed.
            List<DidNumber> rows = ReflectionHelpers.getField(activity, "didNumbers");
            activity.onDeleteClicked(rows.get(0), 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure want to delete this number?",
                    ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
            dialog.findViewById(R.id.btn_alert_ok).performClick();
            // The lambda needs an effectively final copy of left.
            int expected = left;
            // List children are only required while rows remain; once none are left only the
            // backing list is checked.
            idleMainUntil(() -> rows.size() == expected && (expected == 0 || list.getChildCount() == expected));
            assertEquals(left, api(ALICE, ALICE_PASSWORD, ApiService::getDoNotDisturbNumbers).getAsJsonArray().size());
        }
        // With no numbers left the empty-state text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());

        activity.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DIDNumbersLISTActivity.class.getName(), add.intent.getComponent().getClassName());
        // The number is bought on the server before the result arrives, so the reload has
        // something to show.
        api(ALICE, ALICE_PASSWORD, (s, u, h) -> s.purchaseNumber(u, h, "12125550101", "0"));
        // Delivering RESULT_OK for the add request is what triggers the reload.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        idleMainUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("+1 (212) 555-0101", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
