/*
 * Bound service whose onBind gives every client the same static, plain Binder instance and offers
 * nothing else.
 */
package com.calvorio.fashion.views.browser;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {

    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
