package com.dalvelia.rotarydistrict.common;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.dalvelia.rotarydistrict.RotaryApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsUtil {
    public static final String TAG = "AnalyticsUtil";

    /*
     * To send a category and action flags for the google analytics.
     * @Params Activity activity, String category, String action
     */
    public synchronized static void sendCategoryNAction(Activity activity, String category, String action) {
        Log.i(TAG, "category::"+category+", action::"+action);
        // The cast assumes the activity's application is RotaryApplication; any other type throws
        // ClassCastException.
        Tracker t = ((RotaryApplication) activity.getApplication()).getDefaultTracker();
        // A missing tracker raises NullPointerException instead of dropping the event.
        if(t==null)
            throw new NullPointerException("Found Null Activity.");

        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    /*
     * Sets the screen name on the tracker and sends a screen view hit.
     * @Params Activity activity, String screenName
     */
    public synchronized static void setScreenName(Activity activity, String screenName) {
        Tracker t = ((RotaryApplication) activity.getApplication()).getDefaultTracker();
        if(t==null)
            throw new NullPointerException("Found Null Activity.");

        // The screen name is state on the shared tracker. The class-wide lock keeps this set and
        // the send below from interleaving with another caller's screen name.
        t.setScreenName(screenName);
        // This map is built only for logging; the hit actually sent comes from a fresh builder
        // below.
        Map<String, String> map = new HitBuilders.ScreenViewBuilder().build();
        Log.i(TAG, "Map data::"+map.toString());
        for(String key : map.keySet()){
            Log.i(TAG, "key::"+key+", value::"+map.get(key));
        }

        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
     * Sets the screen name on the tracker and sends a screen view hit.
     * @Params Application application, String screenName
     */
    public synchronized static void setServiceName(Application application, String screenName) {
        Log.i(TAG, "setServiceName::start");
        // Same cast assumption, applied to the Application passed in.
        Tracker t = ((RotaryApplication) application).getDefaultTracker();
        if(t==null)
            throw new NullPointerException("Found Null Activity.");

        t.setScreenName(screenName);
        Map<String, String> map = new HitBuilders.ScreenViewBuilder().build();
        Log.i(TAG, "Map data::"+map.toString());
        for(String key : map.keySet()){
            Log.i(TAG, "key::"+key+", value::"+map.get(key));
        }
        t.send(new HitBuilders.ScreenViewBuilder().build());
        Log.i(TAG, "setServiceName::finish");
    }
}
