/*
 * Creates the SQLite database file that holds received push notifications, with one table whose
 * columns take their names from RotaryContract.FcmNotification.
 */
package com.dalvelia.rotarydistrict.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvelia.rotarydistrict.database.RotaryContract.FcmNotification;

/**
 * The app's database on the device. It holds the push notifications received.
 */
public class RotaryDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "rotary.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a database created with an
     * older one.
     */
    private static final int DATABASE_VERSION = 1;

    public RotaryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id rises with each insert, which is what UniversalHandler sorts on to
        // list the newest notification first.
        db.execSQL("CREATE TABLE fcm_notification ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FcmNotification.TITLE + " TEXT, "
                + FcmNotification.NEW_ID + " TEXT, "
                + FcmNotification.TYPE + " TEXT, "
                + FcmNotification.DATE + " TEXT, "
                + FcmNotification.TIME + " TEXT, "
                + FcmNotification.NOTIFICATION_TITLE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table together with every stored notification and recreates it empty, so an
        // upgrade keeps no rows.
        db.execSQL("DROP TABLE IF EXISTS fcm_notification");
        onCreate(db);
    }
}
