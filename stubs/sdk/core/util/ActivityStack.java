// Stand-in for the outside calling/messaging SDK (can't be had): counts the app's live activities.
package sdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityStack {
    private static Application attached;
    private static int count;

    private ActivityStack() {
    }

    /** Activities created and not yet destroyed since the SDK found the application. */
    public static int getStackCount() {
        SdkClient.context();
        return count;
    }

    static synchronized void attach(Application app) {
        if (app == attached) return;
        attached = app;
        count = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { count++; }
            public void onActivityDestroyed(Activity a) { count--; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }
}
