/*
 * Runs the login screen. It wires the email, password, sign-up and forgot-password controls and
 * creates the app's notification channel, and on Android 6+ it asks for calendar and contacts
 * write access each time it starts. Login and forgot-password requests, and the later push-token
 * upload, all report back to networkResponse, which tells the replies apart by substrings in their
 * text. A login whose returned email matches the typed one fires a login-tracking request and
 * uploads the Firebase messaging token. It then copies the member's profile into RotaryApplication
 * and restarts at SplashActivity in a fresh task.
 */
package com.dalvelia.rotarydistrict.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.UserLogin;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.TextViewUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, IResponseListener {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Sent with the permission request and compared in onRequestPermissionsResult to recognise
     * this screen's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 201;
    private EditText        etUserId;
    private EditText        etPassword;
    private Button          btnLogin;
    /**
     * Set in onCreate; used as the context for permission checks, dialogs and network requests.
     */
    private Context         mContext;
    private static final    String KEY_USER_ID = "LOGIN_ID";
    private static final    String KEY_PASSWORD = "LOGIN_PASSWORD";
    private String          userId;
    private String          password;
    /**
     * Root layout found in initializeControls; every Snackbar on this screen is anchored to it, so
     * it must be set before networkResponse runs.
     */
    private View            mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_login_screen);
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Login");
        // Views are looked up and listeners attached on every onStart, not once, so coming back to
        // the screen repeats this work, including the notification channel call.
        initializeControls();
        // Runtime permission requests exist only from Android 6.0 (API 23); older versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            verifyPermission();
        }
        btnLogin.setOnClickListener(this);
    }

    public void initializeControls() {
        mLayout = findViewById(R.id.rl_main_activity);
        etUserId = (EditText) findViewById(R.id.et_user_id);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_user_login);

        Button btnSignup = (Button) findViewById(R.id.btn_user_signpu);
        TextView tvForgotPasswd = (TextView) findViewById(R.id.tv_forgot_password);
        // Loads the font from the app's assets on each call; if the file is missing,
        // createFromAsset throws.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/lao_ui.ttf");
        tvForgotPasswd.setTypeface(face);
        tvForgotPasswd.setOnClickListener(this);
        btnSignup.setOnClickListener(this);

        TextViewUtils.setTextChangeListener(etUserId);
        TextViewUtils.setTextChangeListener(etPassword);

        createNotificationChanel();
    }

    private void createNotificationChanel() {
        // NotificationChannel exists only from Android 8.0 (API 26), so earlier versions skip
        // channel setup entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// The id of the channel.
        String id = "rotary_3131_01";

// The user-visible name of the channel.
        CharSequence name = getString(R.string.notification_chanel_name);

// The user-visible description of the channel.
        String description = getString(R.string.notification_chanel_description);

        // High importance lets notifications on this channel make sound and show as heads-up
        // alerts.
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Once the channel exists, the system keeps its importance, lights and vibration settings;
        // later changes here affect only fresh installs, while name and description can still be
        // updated.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

// Configure the notification channel.
        mChannel.setDescription(description);

        mChannel.enableLights(true);
// Sets the notification light color for notifications posted to this
// channel, if the device supports this feature.
        mChannel.setLightColor(Color.RED);

        mChannel.enableVibration(true);

        mChannel.setShowBadge(true);

        mChannel.setShowBadge(true);

        // The array alternates off and on durations in milliseconds, starting with a pause before
        // the first vibration.
        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        if (mNotificationManager != null) {
            // Creating a channel whose id already exists does not add a second one, so the repeat
            // calls from onStart leave a single channel.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            userId = outState.getString(KEY_USER_ID);
            password = outState.getString(KEY_PASSWORD);
            if (userId != null || password != null) {
                etUserId.setText(userId);
                etPassword.setText(password);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void verifyPermission() {
        // Collects only the permissions not yet granted, so nothing is asked when both are already
        // held.
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "verifyPermission::WRITE_CALENDAR permission not granted");
            permissionsList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "verifyPermission::WRITE_CONTACTS permission not granted");
            permissionsList.add(Manifest.permission.WRITE_CONTACTS);
        }


        // Example: calendar granted but contacts not yields a one-element array holding
        // WRITE_CONTACTS.
        if (permissionsList.size() > 0) {
            //Do not have permissions, request them now

            String[] permissions = new String[permissionsList.size()];
            for (int i = 0; i < permissionsList.size(); i++) {
                permissions[i] = permissionsList.get(i);
            }
            requestPermission(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Requests the given permissions.
     */
    private void requestPermission(String[] permissions, int requestCode) {
        Log.i(TAG, "requestPermission::else::");
        // The answer arrives later in onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is only logged; nothing else in this class depends on whether access was
        // granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult:: Storage permission granted");
            } else {
                Log.i(TAG, "onRequestPermissionsResult:: Storage permission not granted");
            }
        } else {
            Log.e(TAG, "Invalid permission granted");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        if (userId != null || password != null) {
            bundle.putString(KEY_USER_ID, etUserId.getText().toString());
            bundle.putString(KEY_PASSWORD, etPassword.getText().toString());
            onSaveInstanceState(bundle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_login:
                // The typed values are copied into the fields before validation, whether or not it
                // passes.
                userId = etUserId.getText().toString();
                password = etPassword.getText().toString();
                // validateFields marks the bad field itself, so a failed check simply sends
                // nothing.
                if (validateFields()) {
                    //Authenticate user
                    Map<String, String> param = new HashMap<>();
                    param.put("email", etUserId.getText().toString());
                    param.put("password", etPassword.getText().toString());
                    // The reply comes back to networkResponse through the listener argument; a
                    // successful login reply is parsed there as a JSON array of member records.
                    new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(mContext, "https://club-portal.example/member-login/android/iOSLogin.php?", param, "Authenticating user...", true, this);
                }
                break;
            case R.id.btn_user_signpu:
                // Members cannot register in the app; this button only shows a message and fetches
                // the Firebase instance id, which is logged and not sent anywhere.
                Toast.makeText(mContext, getString(R.string.contact_president_to_signup), Toast.LENGTH_SHORT).show();

                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.i(TAG, "Firebase new id::" + FirebaseInstanceId.getInstance().getId());
                        Log.i(TAG, "Firebase new api Token::" + newToken);
                    }
                });
                break;
            case R.id.tv_forgot_password:
                frgtPasswordDlg(mContext);
                break;
        }
    }

    /**
     * Prompt user to enter valid email id
     */
    public void frgtPasswordDlg(final Context context) {
        // The dialog uses a custom layout whose own OK button replaces the standard dialog
        // buttons, so it stays open until dismissed in code.
        View container = View.inflate(mContext, R.layout.dialog_frgt_passwd, null);
        AlertDialog.Builder alertMsg = new AlertDialog.Builder(context);
        alertMsg.setView(container);
        final EditText etEmail = (EditText) container.findViewById(R.id.et_frgt_passwd);
        Button btnOk = (Button) container.findViewById(R.id.btn_frgt_passwd);
        final AlertDialog alertDialog = alertMsg.create();
        etEmail.setHint(getString(R.string.frgt_password_hint));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String mail = etEmail.getText().toString();
                    // Empty or malformed input, such as "a@b" which lacks a dotted domain, shows a
                    // toast and leaves the dialog open for correction.
                    if (TextUtils.isEmpty(mail) || !((Patterns.EMAIL_ADDRESS).matcher(mail)).matches()) {
                        Toast.makeText(context, getString(R.string.msg_valid_email_address), Toast.LENGTH_LONG).show();
                        return;
                    }

                    Map<String, String> param = new HashMap<>();
                    param.put("Email", mail);
                    // The server's reply reaches networkResponse, where its Success or Failure
                    // branch shows the returned message.
                    new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(mContext, "https://club-portal.example/member-login/android/forgot-password.php", param, "Sending Request...", true, MainActivity.this);

                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while sending still closes the dialog.
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Validate User Inputs
     *
     * @return true when the email id and password are valid
     */
    public boolean validateFields() {
        if (TextUtils.isEmpty(etUserId.getText().toString())
                || !Patterns.EMAIL_ADDRESS.matcher(etUserId.getText().toString()).matches()) {
            etUserId.requestFocus();
            etUserId.setError(getString(R.string.frgt_password_hint));
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.msg_valid_enter_password));
            return false;
        }
        return true;
    }

    /**
     * Copies the member profile into RotaryApplication and marks the user as logged in; the user
     * name joins first and last name with one space, e.g. "A" and "B" give "A B".
     */
    private void storeUserDetails(UserLogin userLogin) {
        RotaryApplication.setUserEmailId(userLogin.getEmail());
        RotaryApplication.setFirstName(userLogin.getFirstName());
        RotaryApplication.setLastName(userLogin.getLastName());
        RotaryApplication.setMemberId(userLogin.getMemberId());
        RotaryApplication.setUserId(userLogin.getUserId());
        RotaryApplication.setClubName(userLogin.getClubName());
        RotaryApplication.setClubNumber(userLogin.getClubNumber());
        RotaryApplication.setAccessLevel(userLogin.getAccessLevel());
        RotaryApplication.setContactNo(userLogin.getMobile());
        RotaryApplication.setLogedIn(true);
        RotaryApplication.setUserName(userLogin.getFirstName() + " " + userLogin.getLastName());
    }

    @Override
    public void networkResponse(Object response) {
        // Every request on this screen reports here, so the reply is classified by its text before
        // any parsing.
        if (null == response) {
            Log.e(TAG, "networkResponse::Received null response");
            return;
        } else if (!(response instanceof String)) {
            Log.e(TAG, "networkResponse::Received invalid response");
            return;
        }
        String strResponse = (String) response;
        if (TextUtils.isEmpty(strResponse)) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        } else {
            Log.e(TAG, "networkResponse::Received response::" + strResponse);
        }

        try {
            // The token reply must be tested before the plain Success check, because it also
            // contains "Success"; it only records FCM_TOKEN_STORED in the ROTARY_LOGIN_DETAILS
            // preferences.
            if (strResponse.contains("Success") && strResponse.contains("FCM token added successfully")) {
                SharedPreferences pref = getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("FCM_TOKEN_STORED", true);
                editor.apply();
                return;
            } else if (strResponse.contains("Success")) {

                // Any other reply containing "Success" is parsed as a Default object and its
                // message shown; a null parse falls back to a fixed message.
                Default aDefault = new Gson().fromJson(strResponse, Default.class);
                if (aDefault != null) {
                    Log.i(TAG, "Response : " + strResponse);
                    Toast.makeText(MainActivity.this, aDefault.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.msg_frgt_passwd), Toast.LENGTH_LONG).show();
                }
                return;
            } else if (strResponse.contains("Failure")) {

                // Failure replies are handled the same way as Success ones, showing the server's
                // message.
                Default aDefault = new Gson().fromJson(strResponse, Default.class);
                if (aDefault != null) {
                    Log.i(TAG, "Response : " + strResponse);
                    Toast.makeText(MainActivity.this, aDefault.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.msg_frgt_passwd), Toast.LENGTH_LONG).show();
                }
                return;
            } else if (strResponse.contains("no account")) {
                // The Snackbar stays until its action is pressed; the empty listener is needed
                // only to show the "ok" button, which dismisses it.
                Snackbar.make(mLayout, getString(R.string.invalid_mail_id), Snackbar.LENGTH_INDEFINITE)
                        .setAction("ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                return;
            }

            // Anything else is treated as a login reply: a JSON array of UserLogin records, of
            // which only the first is used. An empty array or unparsable text throws, and the
            // catch shows the login-failed Snackbar.
            UserLogin[] userLogins = new Gson().fromJson(strResponse, UserLogin[].class);
            UserLogin userLoginResponse = userLogins[0];
            if (null == userLoginResponse) {
                Log.e(TAG, "received null response");
                return;
            }


            if (etUserId.getText().toString().equalsIgnoreCase(userLoginResponse.getEmail())) {
                Map<String, String> params = new HashMap<>();
                params.put("ClubNumber", userLoginResponse.getClubNumber());
                params.put("ClubName", userLoginResponse.getClubName());
                params.put("MemberId", userLoginResponse.getMemberId());
                params.put("Email", userLoginResponse.getEmail());
                params.put("LoginType", "A");
                Log.i(TAG, "Email id : " + etUserId.getText().toString());
                // Login tracking is sent with no progress text and no listener, so its reply is
                // ignored.
                new WeakReference<>(new NetworkRequests()).get().webRequestGETString(this, "https://club-portal.example/member-login/android/logintrack.php?", params, "", false, null);
                // The token upload runs in the background; its reply returns to networkResponse
                // and lands in the first branch.
                sendFCMDetails(userLoginResponse);
                storeUserDetails(userLoginResponse);
                Intent intent = new Intent(this, SplashActivity.class);
                // Clear all previous and current Activities in the stack, As they will not be required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The new task replaces this one, so Back from the splash screen cannot return to
                // the login screen.
                startActivity(intent);
            } else {
                Snackbar.make(mLayout, getString(R.string.login_failed), Snackbar.LENGTH_INDEFINITE)
                        .setAction("ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors, an empty array or a missing field all end here with the same
            // login-failed message.
            Snackbar.make(mLayout, getString(R.string.login_failed), Snackbar.LENGTH_INDEFINITE)
                    .setAction("ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
            e.printStackTrace();
            Log.e(TAG, "Exception::" + e.getMessage());
        }
    }

    private void sendFCMDetails(UserLogin userLoginResponse) {
        Log.e(TAG, "userLoginResponse::" + userLoginResponse);
        final NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();
        final Map<String, String> params = new HashMap<>();
        // Name joins first and last name with a space; the email is sent under both "email" and
        // "Email".
        params.put("Name", userLoginResponse.getFirstName() + " " + userLoginResponse.getLastName());
        params.put("MemberId", userLoginResponse.getMemberId());
        params.put("UserId", userLoginResponse.getUserId());
        params.put("RotaryId", userLoginResponse.getRotaryId());
        params.put("ClubNumber", userLoginResponse.getClubNumber());
        params.put("ClubName", userLoginResponse.getClubName());
        params.put("email", userLoginResponse.getEmail());
        params.put("AccessLevel", userLoginResponse.getAccessLevel());
        params.put("Email", userLoginResponse.getEmail());


        // This first token value is overwritten in the callback below; the request is sent only
        // from that callback, so if fetching the instance id fails, nothing is uploaded.
        params.put("FCMToken", FirebaseInstanceId.getInstance().getToken());

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.i(TAG, "Firebase new api Token::" + newToken);
                params.put("FCMToken", newToken);
                // The reply, when it contains "FCM token added successfully", makes
                // networkResponse record that the token was stored.
                networkRequests.webRequestPOSTString(mContext, "https://club-portal.example/member-login/android/fcm-token.php?", params, "", false, MainActivity.this);
            }
        });


    }


}
