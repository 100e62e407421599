/*
 * Checks how the home screen routes launch extras that come from notifications and shares. These
 * extras open the promotions list, a one-to-one thread, a group thread, or a thread with a shared
 * file attached. Every test runs as Bob after a backend restart. startHome builds the activity
 * with the given extras and returns the first started intent that names a component. The
 * promotions test then opens that screen twice, to check how rows are coloured before and after
 * they are read.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.calling.core.SmsDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityNotificationsTest {

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        TestSupport.loginAs(BOB, BOB_PASSWORD);
    }

    /** Starts home with the extras and answers the first screen it opens that is not one of its own. */
    private static Intent startHome(Intent extras) {
        // setClass keeps the caller's extras and only fills in the target.
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), HomeScreenActivity.class);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup().get();
        Intent started;
        // getNextStartedActivity pops queued intents in order; ones without a component are
        // skipped, so the loop ends at the first explicit screen, or at null when the queue runs
        // empty.
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    @Test
    public void promotionalNotificationListsReceivedPromotionsReadOnesGrey() {
        // Bob's backend data delivers two promotions; waiting until both are stored means the list
        // screen has rows to show.
        idleMainUntil(() -> SmsDatabase.getPromotions().getCount() == 2);

        Intent promotions = startHome(new Intent().putExtra("PromotionalNotification", "Your balance is low"));
        assertEquals(ViewMyPromotionsActivity.class.getName(), promotions.getComponent().getClassName());
        String[] texts = {"Your balance is low: top up to keep calling.", "Get a second number: 20% off yearly plans this month."};
        // The screen is opened twice: on the first opening both rows are expected in the darker
        // colour, and on the second in grey. Viewing the list is therefore expected to mark its
        // promotions read.
        int[] colors = {Color.parseColor("#B3000000"), Color.parseColor("#b2b2b2")};
        for (int color : colors) {
            ActivityController<ViewMyPromotionsActivity> screen = Robolectric.buildActivity(ViewMyPromotionsActivity.class, promotions).setup();
            // The list is taken as the first child of the content frame rather than by id.
            ListView list = (ListView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            // populateItems makes the ListView create its row views, so getChildAt returns rows
            // without a layout pass.
            shadowOf(list).populateItems();
            assertEquals(texts.length, list.getChildCount());
            for (int i = 0; i < texts.length; i++) {
                TextView row = list.getChildAt(i).findViewById(R.id.comment_title);
                assertEquals(texts[i], row.getText().toString());
                assertEquals(color, row.getCurrentTextColor());
            }
            // The first screen is fully destroyed before the second opening, so each pass sees
            // only what the previous one stored.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void messageNotificationAndImageShareOpenTheSendersThread() {
        // A plain message notification forwards Sender unchanged to SmsAdvancedActivity.
        Intent thread = startHome(new Intent().putExtra("Notification", "New message").putExtra("Sender", "+15550100001"));
        assertEquals(SmsAdvancedActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("+15550100001", thread.getStringExtra("Sender"));

        // With IS_GROUP true the same notification goes to GroupChatAdvancedActivity, and the flag
        // is carried along.
        Intent group = startHome(new Intent().putExtra("Notification", "New message").putExtra("Sender", "Team")
                .putExtra("IS_GROUP", true));
        assertEquals(GroupChatAdvancedActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("Team", group.getStringExtra("Sender"));
        assertTrue(group.getBooleanExtra("IS_GROUP", false));

        // An image share opens the sender's one-to-one thread. It copies the file type and path,
        // sets isShareFileAvailable on the intent and is_file_share_available in preferences, and
        // adds no IS_GROUP extra.
        Intent share = startHome(new Intent().putExtra("ImageShare", "ImageShare").putExtra("Sender", "+15550100001")
                .putExtra("receivedFileType", "image").putExtra("receivedFilePath", "/sdcard/photo.jpg"));
        assertEquals(SmsAdvancedActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("+15550100001", share.getStringExtra("Sender"));
        assertTrue(share.getBooleanExtra("isShareFileAvailable", false));
        assertEquals("image", share.getStringExtra("receivedFileType"));
        assertEquals("/sdcard/photo.jpg", share.getStringExtra("receivedFilePath"));
        assertTrue(new PrefHelper(RuntimeEnvironment.getApplication()).getBoolean("is_file_share_available"));
        assertFalse(share.hasExtra("IS_GROUP"));
    }
}
