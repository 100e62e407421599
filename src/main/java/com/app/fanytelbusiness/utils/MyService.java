/*
 * A started Service with no behaviour of its own; onBind returns null, so clients cannot bind to
 * it.
 */
package com.app.fanytelbusiness.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service home starts so the app keeps running in the background; it does no work of its own.
 */
public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
