/*
 * Static, stateless helpers: a type check on a raw response object, two conversions of date
 * strings through SimpleDateFormat, and a file-path lookup for a media Uri through MediaStore.
 * None of these methods calls another.
 */
package com.dalvelia.rotarydistrict.common;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All commonly used generic methods should go here.
 */
public class CommonUtil {
    public static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Returns true only for a non-null String, so an empty String passes; null or any other type
     * is logged and rejected.
     */
    public static boolean validateStringResponse(Object response) {
        if (response == null) {
            Log.e(TAG, "Received null response");
            return false;
        } else if (!(response instanceof String)) {
            Log.e(TAG, "Received invalid response");
            return false;
        }
        return true;
    }

    // Returns the weekday name of the given date, or null if it cannot be parsed
    public static String getDayFromDate(String dateRequired, String simpleDateFormat) {
        String day = null;

        // An invalid pattern throws from this constructor before the try block. Parsing then uses
        // the default locale and lenient mode, so out-of-range fields roll over instead of failing
        // and trailing text after a match is ignored. A mismatch or null input is caught and
        // leaves day null.
        SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        Date date1;

        try {
            date1 = sdf.parse(dateRequired);
            Log.i(TAG, "Date::" + dateRequired);
            Log.i(TAG, "Date1::" + date1);
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            c.get(Calendar.DAY_OF_WEEK);
            // "EEEE" gives the full weekday name in the device language, for example "Tuesday" in
            // English.
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE", Locale.getDefault());
            day = sdf1.format(date1);
            Log.i(TAG, "Day :: " + day);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    // Reformats the given date into the output format, or returns null if it cannot be parsed
    public static String getDayFromDate(String dateRequired, String simpleDateFormat, String outputDateFormat) {
        String day = null;
        SimpleDateFormat inputSdf = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputDateFormat, Locale.getDefault());
        Date date1;

        try {
            // With input pattern "dd/MM/yyyy" and output pattern "MMM yyyy", the result is the
            // abbreviated month name followed by the year; a failed parse returns null as above.
            date1 = inputSdf.parse(dateRequired);
            day = outputSdf.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * loadInBackground runs the query on the calling thread, so this call blocks. The DATA column
     * of the first row is returned, and the finally block closes the cursor even if reading
     * throws.
     */
    public static String getImagePath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }

    }
}
