package com.dalvelia.rotarydistrict;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dalvelia.rotarydistrict.common.CommonData;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/**
 * Application class. Keeps the logged-in member's details in the ROTARY_LOGIN_DETAILS shared
 * preferences, where the screens read them, and holds the analytics tracker. It installs the
 * Picasso instance that the screens load photos with, which moves each photo onto portal.url.
 */
public class RotaryApplication extends Application {

    private static final String TRACKING_ID = "UA-3131-1";
    private static final String KEY_SHARED_USER_NAME = "LOGIN_USER_NAME";
    private static SharedPreferences sharedPreferences;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE);
        Picasso picasso = new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
            @Override
            public Request transformRequest(Request request) {
                return request.uri == null ? request
                        : request.buildUpon().setUri(Uri.parse(portalUrl(request.uri.toString()))).build();
            }
        }).build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException installed) {
            // Picasso keeps one instance per process. An application made again in the same
            // process, as a test runner does, keeps the one installed first.
        }
    }

    /**
     * The URL to load: the given one, or its path and query on the portal.url setting when that
     * is set (a system property, as the network library reads it).
     */
    public static String portalUrl(String url) {
        String portal = System.getProperty("portal.url");
        if (portal == null || portal.isEmpty()) {
            return url;
        }
        return portal.replaceAll("/+$", "") + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
    }

    /**
     * The tracker is made on first use and shared by every screen.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    private static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void setUserEmailId(String emailId) {
        putString(CommonData.KEY_SHARED_EMAIL_ID, emailId);
    }

    public static void setFirstName(String firstName) {
        putString(CommonData.KEY_SHARED_F_NAME, firstName);
    }

    public static void setLastName(String lastName) {
        putString(CommonData.KEY_SHARED_L_NAME, lastName);
    }

    public static void setMemberId(String memberId) {
        putString(CommonData.KEY_SHARED_MEMBER_ID, memberId);
    }

    public static void setUserId(String userId) {
        putString(CommonData.KEY_SHARED_USER_ID, userId);
    }

    public static void setClubName(String clubName) {
        putString(CommonData.KEY_SHARED_CLUB_NAME, clubName);
    }

    public static void setClubNumber(String clubNumber) {
        putString(CommonData.KEY_SHARED_CLUB_NUMBER, clubNumber);
    }

    public static void setAccessLevel(String accessLevel) {
        putString(CommonData.KEY_SHARED_ACCESS_LEVEL, accessLevel);
    }

    public static String getAccessLevel() {
        return sharedPreferences.getString(CommonData.KEY_SHARED_ACCESS_LEVEL, "");
    }

    public static void setContactNo(String contactNo) {
        putString(CommonData.KEY_SHARED_CONTACT_NO, contactNo);
    }

    public static void setUserName(String userName) {
        putString(KEY_SHARED_USER_NAME, userName);
    }

    public static void setLogedIn(boolean logedIn) {
        sharedPreferences.edit().putBoolean(CommonData.KEY_LOGIN_FLAG, logedIn).apply();
    }
}
