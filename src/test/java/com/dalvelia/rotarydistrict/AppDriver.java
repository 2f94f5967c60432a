package com.dalvelia.rotarydistrict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android would: launches the launcher activity, follows the activities it
 * starts, and waits on the main looper for replies of the server replacement.
 */
public class AppDriver {

    /**
     * Starts the activity that the manifest names as the launcher, on a device whose clock shows
     * the real time (Android's date checks, as DateUtils.isToday, then agree with the server's today).
     */
    public static Activity launch() throws ClassNotFoundException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /**
     * Starts the app's activity that the given one started first, or returns null when it started
     * none. Requests to the system, such as the permission prompt, are passed over.
     */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return start(next);
            }
        }
        return null;
    }

    /** Logs in on the login screen that the launcher shows and returns the home screen it opens. */
    public static Activity home(String email, String password) throws Exception {
        Activity login = follow(launch());
        ((EditText) login.findViewById(R.id.et_user_id)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_user_login).performClick();
        Activity[] home = new Activity[1];
        if (!waitFor(() -> (home[0] = follow(login)) != null)) {
            throw new AssertionError("The login of " + email + " did not reach the home screen");
        }
        return home[0];
    }

    /** Taps the home screen's tile at the position and returns the screen it opens, or null. */
    public static Activity openTile(Activity home, int position) throws ClassNotFoundException {
        GridView tiles = (GridView) home.findViewById(R.id.gv_district);
        tiles.performItemClick(tiles.getChildAt(position), position, tiles.getAdapter().getItemId(position));
        return follow(home);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** An address on which the server answers every script with an HTML page, as a Wi-Fi sign-in page does. */
    public static String htmlPage(PortalServer portal) {
        return portal.url() + "member-login/uploads/bulletins/club-bulletin.html?";
    }

    /** Runs the main looper until the latest toast holds the text, for at most ten seconds. */
    public static boolean toastShown(String text) throws Exception {
        return waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    /** The list of the attending, comments or likes tab (FrgALC) that the details screen shows. */
    public static RecyclerView shownTab(Activity details) {
        for (Fragment tab : ((FragmentActivity) details).getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && tab.getView() != null) {
                return (RecyclerView) tab.getView().findViewById(R.id.rv_avl);
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file (the test class needs GraphicsMode NATIVE). */
    public static void picture(Activity activity, File png) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts (or hints of empty fields) that the visible views under the root show. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            CharSequence text = view.getText().length() == 0 && view instanceof EditText ? view.getHint() : view.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The device's camera in a QR scan: takes the scanner that the host started, hands it a photo
     * of a QR code holding the text (a blank photo when the text is null), and hands the scanner's
     * result back to the host.
     */
    public static void scanQr(Activity host, String text) throws Exception {
        Intent scan = shadowOf(host).getNextStartedActivity();
        Activity scanner = start(scan);
        Intent camera = shadowOf(scanner).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError("The scanner did not ask the camera for a photo: " + camera);
        }
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrPhoto(text)));
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** A photo of a QR code holding the text, drawn with ZXing's encoder; blank when the text is null. */
    public static Bitmap qrPhoto(String text) throws WriterException {
        int size = 240;
        Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return photo;
    }
}
