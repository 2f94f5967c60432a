/*
 * Stand-in for Firebase Instance ID, which needs Google's servers to issue ids and push tokens.
 * The id and the token are made once per install on this device and kept in the app's
 * SharedPreferences; no server is asked and no push message can reach them.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        if (!preferences.contains("id")) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            preferences.edit().putString("id", id)
                    .putString("token", id + ":" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            try {
                // Like the real library, it finds the application by itself.
                Context application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new FirebaseInstanceId(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application to keep the instance id in", e);
            }
        }
        return instance;
    }

    public String getId() {
        return preferences.getString("id", null);
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
