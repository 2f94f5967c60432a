/*
 * Forwards content-change notifications to an optional UI listener and asks it to refresh. An
 * observer built with only a Handler just logs each change.
 */
package com.dalvelia.rotarydistrict.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dalvelia.rotarydistrict.listener.IUpdateUIListener;

public class NotificationObserver extends ContentObserver {

    private static final String TAG = NotificationObserver.class.getSimpleName();

    private IUpdateUIListener callback;

    public NotificationObserver(Handler handler) {
        super(handler);
        Log.i(TAG,"NotificationObserver::Constructor");
    }

    public NotificationObserver(Handler handler, IUpdateUIListener callback){
        super(handler);
        Log.i(TAG,"NotificationObserver::Constructor");
        this.callback=callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Passes the older callback on to the two-argument form, so both paths reach the listener.
        // The two-argument form must never call back here, or the two methods would recurse.
        this.onChange(selfChange , null);
        Log.i(TAG,"onChange::without uri");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.i(TAG,"onChange::with url");

        if (callback != null) {
            // Sends true regardless of selfChange or uri.
            callback.performUpdate(true);
        }
    }
}
