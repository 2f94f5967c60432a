/*
 * Robolectric tests of the launcher, login, forgot-password and sign-up flows. Before each test, a
 * fresh portal server is started and the launcher is followed to the activity it opens. Tests type
 * into the login fields, then check the login preferences the app writes, the toasts and field
 * errors shown, whether a progress dialog (and so a request) appeared, and the login and
 * push-token records the portal received.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher, the login screen and the home screen, driven from the launcher against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private PortalServer portal;
    /**
     * The activity the launcher opened, set again in `setUp` for every test.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        // `launch` returns the launcher activity, and `follow` returns the activity it started.
        login = AppDriver.follow(AppDriver.launch());
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private SharedPreferences preferences() {
        // Mode 0 is `MODE_PRIVATE`; this is the file where the app keeps its login state.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ROTARY_LOGIN_DETAILS", 0);
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.et_user_id)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_user_login).performClick();
    }

    @Test
    public void launcherRoutesToLoginWhenLoggedOut() {
        assertTrue(login instanceof MainActivity);
    }

    @Test
    public void launcherShowsHomeWhenLoggedIn() throws Exception {
        // `commit` writes the flag synchronously, so the launcher already reads it as logged in.
        preferences().edit().putBoolean("LOGIN_FLAG", true).commit();
        Activity home = AppDriver.launch();
        assertFalse(home.isFinishing());
        // The home screen shows 16 tiles.
        assertEquals(16, ((GridView) home.findViewById(R.id.gv_district)).getAdapter().getCount());
    }

    @Test
    public void seedMemberLogsInAndReachesHome() throws Exception {
        // The address is given in mixed case; it is stored lowercased (see the LOGIN_EMAIL_ID
        // check).
        logIn("Bruno.Tallis@riverside.example", "river-sec");
        // The progress dialog shows that a login request was sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Activity[] home = new Activity[1];
        assertTrue(AppDriver.waitFor(() -> (home[0] = AppDriver.follow(login)) != null));

        assertTrue(home[0] instanceof SplashActivity);
        GridView tiles = (GridView) home[0].findViewById(R.id.gv_district);
        assertEquals(16, tiles.getAdapter().getCount());
        SharedPreferences preferences = preferences();
        assertTrue(preferences.getBoolean("LOGIN_FLAG", false));
        assertEquals("bruno.tallis@riverside.example", preferences.getString("LOGIN_EMAIL_ID", ""));
        assertEquals("102", preferences.getString("LOGIN_MEMBER_ID", ""));
        assertEquals("Secretary", preferences.getString("ACCESS_LEVEL", ""));
        assertEquals("Rotary Club of Riverside", preferences.getString("CLUB_NAME", ""));
        assertEquals("31011", preferences.getString("CLUB_NUMBER", ""));
        // The login is tracked and the push token registered for this member.
        assertTrue(AppDriver.waitFor(() -> portal.data().getAsJsonArray("fcmTokens").size() == 1
                && portal.data().getAsJsonArray("logins").size() == 1));
        JsonObject token = portal.data().getAsJsonArray("fcmTokens").get(0).getAsJsonObject();
        assertEquals("102", token.get("MemberId").getAsString());
        assertFalse(token.get("FCMToken").getAsString().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        logIn("asha.fernwood@riverside.example", "not-her-password");
        assertTrue(AppDriver.toastShown("The password is incorrect, please try again"));
        assertFalse(preferences().getBoolean("LOGIN_FLAG", false));
    }

    @Test
    public void unknownEmailShowsNoAccountSnackbar() throws Exception {
        logIn("nobody@nowhere.example", "whatever");
        String noAccount = login.getString(R.string.invalid_mail_id);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(login.getWindow().getDecorView()).contains(noAccount)));
    }

    @Test
    public void invalidFieldsShowErrorAndSendNothing() {
        logIn("not-an-address", "secret");
        // An address that is not valid puts the hint text as an error on the email field.
        assertEquals(login.getString(R.string.frgt_password_hint), ((EditText) login.findViewById(R.id.et_user_id)).getError().toString());

        logIn("asha.fernwood@riverside.example", "");
        // Once the address is valid its error is cleared, and the empty password gets its own
        // error.
        assertNull(((EditText) login.findViewById(R.id.et_user_id)).getError());
        assertEquals(login.getString(R.string.msg_valid_enter_password), ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        // No progress dialog means no request was sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    private AlertDialog forgotPassword(String email) {
        // The forgot-password dialog is the latest dialog after the click; the address is typed
        // into it and sent.
        login.findViewById(R.id.tv_forgot_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_frgt_passwd)).setText(email);
        dialog.findViewById(R.id.btn_frgt_passwd).performClick();
        return dialog;
    }

    @Test
    public void forgotPasswordShowsServerMessage() throws Exception {
        forgotPassword("keiko.anand@lakeview.example");
        assertTrue(AppDriver.toastShown("A link to reset your password has been sent to keiko.anand@lakeview.example"));

        forgotPassword("stranger@nowhere.example");
        assertTrue(AppDriver.toastShown("This e-mail id is not registered with the district"));
    }

    @Test
    public void forgotPasswordRejectsInvalidAddress() {
        Dialog dialog = forgotPassword("keiko.anand");
        assertEquals(login.getString(R.string.msg_valid_email_address), ShadowToast.getTextOfLatestToast());
        // An invalid address only shows a toast: the dialog stays open and no request is sent.
        assertTrue(dialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void signUpAsksToContactThePresident() {
        login.findViewById(R.id.btn_user_signpu).performClick();
        assertEquals(login.getString(R.string.contact_president_to_signup), ShadowToast.getTextOfLatestToast());
    }
}
