/*
 * Checks the video adapter inside a real host activity. Each row decodes its thumbnail file and
 * shows the duration text, and tapping a row reports that video's path to the host through
 * VideoSelectListener. Native graphics mode makes bitmaps hold real pixels, so the two thumbnails
 * can be told apart by color.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.listener.VideoSelectListener;
import com.app.fanytelbusiness.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAdapterTest {

    /** A screen that lists videos, as the adapter's host must be. */
    public static class Host extends Activity implements VideoSelectListener {
        /**
         * Created in onCreate, so it exists once setup returns. The test attaches the adapter
         * afterward.
         */
        RecyclerView list;
        /**
         * The last path passed to onVideoSelected, or null before any tap.
         */
        String selected;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }

        @Override
        public void onVideoSelected(String path) {
            selected = path;
        }
    }

    /**
     * Writes a solid 20 by 10 PNG into the cache directory and returns its path, so each thumbnail
     * is identified by its single color.
     */
    private static String thumbnail(Host host, String name, int color) throws Exception {
        File file = new File(host.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels keep the exact color. The quality value of
            // 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void rowsShowThumbnailAndDurationAndTapReportsPath() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(new VideoItem(thumbnail(host, "first", Color.RED), "0:42"));
        videos.add(new VideoItem(thumbnail(host, "second", Color.BLUE), "12:05"));
        host.list.setAdapter(new VideoAdapter(host, videos));
        // Waits for both rows and also for the second row's image, since the thumbnail can arrive
        // after the row is laid out.
        TestSupport.idleMainUntil(() -> host.list.getChildCount() == 2
                && ((ImageView) host.list.getChildAt(1).findViewById(R.id.display_img)).getDrawable() != null);

        assertEquals(2, host.list.getChildCount());
        assertEquals("12:05", ((TextView) host.list.getChildAt(1).findViewById(R.id.duration_tv)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.list.getChildAt(1).findViewById(R.id.display_img)).getDrawable()).getBitmap();
        // A blue center pixel shows that row 1 displays the second file, not the first.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        host.list.getChildAt(1).performClick();
        // Tapping row 1 must hand the host the second video's path through onVideoSelected.
        assertEquals(videos.get(1).getPath(), host.selected);
    }
}
