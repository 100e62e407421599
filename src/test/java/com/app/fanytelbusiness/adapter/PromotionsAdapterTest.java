/*
 * Checks that a promotions row shows the message text colored by its read flag: light grey when
 * read, semi-transparent black when unread.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.fanytelbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAdapterTest {

    @Test
    public void readPromotionsAreGreyUnreadDark() {
        Context context = RuntimeEnvironment.getApplication();
        // A MatrixCursor stands in for the database. The adapter finds columns by these names, and
        // _id is needed as for any CursorAdapter.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "promotionalmessagemessage", "promotionalmessageread"});
        // The read flag is the string 1 or 0. Row 0 is read and row 1 is unread.
        cursor.addRow(new Object[]{1, "Half price calls", "1"});
        cursor.addRow(new Object[]{2, "New numbers", "0"});
        // Flag 0 asks for no automatic requery and no content observer.
        PromotionsAdapter adapter = new PromotionsAdapter(context, cursor, 0);
        FrameLayout parent = new FrameLayout(context);

        TextView read = adapter.getView(0, null, parent).findViewById(R.id.comment_title);
        TextView unread = adapter.getView(1, null, parent).findViewById(R.id.comment_title);
        assertEquals("Half price calls", read.getText().toString());
        assertEquals(Color.parseColor("#b2b2b2"), read.getCurrentTextColor());
        assertEquals("New numbers", unread.getText().toString());
        assertEquals(Color.parseColor("#B3000000"), unread.getCurrentTextColor());
    }
}
