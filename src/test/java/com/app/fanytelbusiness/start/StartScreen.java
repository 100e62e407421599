/*
 * Launches one activity of the app inside Robolectric with native graphics and reports what it
 * shows. start() restarts the stub backend, resolves the activity and builds its intent from
 * system properties, then idles the main looper for a settle period. printTexts and writePng run
 * only after that, so they see views built by posted work. printTexts walks the visible view tree
 * for text, and writePng renders the window, with any dialog still showing, into a PNG.
 */
package com.app.fanytelbusiness.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.fanytelbusiness.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric plays the host's part. It starts the stub server that the app's
 * settings point at (pom.xml), then launches the manifest's launcher
 * activity, or the one named by -Dstart.activity (with -Dstart.extras="key=value,..." as string
 * extras), lets it settle, prints the texts on screen and writes a PNG to -Dstart.png.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // The backend is restarted before launch so the activity finds the server already
        // answering.
        TestSupport.restartBackend();
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // With no start.activity, the first launcher activity that the package manager resolves is
        // used; get(0) throws if the manifest declares none.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        } else {
            // A short name matches by its "." suffix and the last match wins; with no match, the
            // name is left as given and Class.forName then needs a full class name.
            for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    name = info.name;
                }
            }
        }
        // Only the first '=' splits an entry, so "a=b=c" gives a → "b=c"; entries with no '=' or
        // with an empty key (eq ≤ 0) are skipped, and so is the single "" entry an empty property
        // produces.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        // asSubclass throws a ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        intent.setClassName(packageName, name);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // The settle time is wall-clock time, 3000 ms unless start.settleMs is set; idling every
        // 20 ms runs work that background threads post to the main looper during that time.
        long settleUntil = System.currentTimeMillis() + Long.getLong("start.settleMs", 3000);
        while (System.currentTimeMillis() < settleUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, and only if it is still showing.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            printTexts(dialogView);
        }
        writePng(activity.getWindow().getDecorView(), dialogView, new File(System.getProperty("start.png", "target/start/screen.png")));
    }

    private static void printTexts(View view) {
        // A subtree that is INVISIBLE or GONE is skipped whole, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws the screen, and a dialog on it centred over a dimmed screen, as a device shows them. */
    private static void writePng(View root, View dialog, File file) throws Exception {
        // The screen is drawn at a fixed 1080×1920 whatever the emulated display is.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // The dialog may use up to 90% of the width (972px) and the full height, and then
            // takes its own measured size.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            // Alpha 0x99 black dims the screen underneath the dialog.
            canvas.drawColor(0x99000000);
            // This centres the dialog; for a 972×600 dialog the offset is (54, 660).
            canvas.translate((width - dialog.getMeasuredWidth()) / 2f, (height - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The absolute form guarantees a parent directory even for a bare relative name such as
        // "screen.png".
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }
}
