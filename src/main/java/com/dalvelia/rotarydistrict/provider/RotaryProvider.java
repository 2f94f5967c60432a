/*
 * Exposes a SQLite database to other components through the Android content provider interface,
 * turning each request URI into a table and, for item URIs, a row id. Every entry point asks the
 * helper created in onCreate for a database, then matches the URI against the shared static
 * matcher to get an integer code. Reads and updates/deletes turn that code into a SelectionBuilder
 * naming the table and any `_id` condition; inserts pick the table directly by code. Every write
 * ends with notifyChange on the request URI, and query registers its cursor on the same URI, so
 * open cursors learn of later writes. Unmatched URIs throw UnsupportedOperationException in every
 * method except getType, which returns null.
 */
package com.dalvelia.rotarydistrict.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dalvelia.rotarydistrict.database.RotaryContract;
import com.dalvelia.rotarydistrict.database.RotaryDatabaseHelper;
import com.dalvelia.rotarydistrict.provider.util.SelectionBuilder;

import java.util.Arrays;

public class RotaryProvider extends ContentProvider{
    /**
     * Set in onCreate, which the platform calls before any request reaches the provider. Every
     * data method asks it for a database on each call rather than keeping one open in a field.
     */
    private RotaryDatabaseHelper mDatabaseHelper;

    /**
     * Codes returned by the matcher: the hundreds digit picks a table and the item code is the
     * collection code plus one. The switches below dispatch on these values, so each must stay
     * distinct and none may equal UriMatcher.NO_MATCH, which is -1.
     */
    private static final int CELEBRATION = 100;
    private static final int CELEBRATION_ID = 101;
    private static final int CLUB_DISTRICT = 200;
    private static final int CLUB_DISTRICT_ID = 201;
    private static final int CLUB_MEMBER = 300;
    private static final int CLUB_MEMBER_ID = 301;
    private static final int DG_VISIT = 400;
    private static final int DG_VISIT_ID = 401;
    private static final int DISTRICT_COMMITTEE_MEMBER = 500;
    private static final int DISTRICT_COMMITTEE_MEMBER_ID = 501;
    private static final int PROJECT = 600;
    private static final int PROJECT_ID = 601;
    private static final int USER = 700;
    private static final int USER_ID = 701;
    private static final int USER_DETAILS = 800;
    private static final int USER_DETAILS_ID = 801;
    private static final int NOTIFICATION = 900;
    private static final int NOTIFICATION_ID = 901;

    /*
     * Build and return a {@link UriMatcher} that catches all {@link Uri}
     * variations supported by this {@link ContentProvider}.
     */
    private static UriMatcher buildUriMatcher() {
        // With NO_MATCH as the root code, a URI that fits no pattern below matches -1 and falls to
        // the default branches.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.dalvelia.rotarydistrict.r3060.RotaryProvider";

        matcher.addURI(authority, "celebration", CELEBRATION);
        // "*" matches any text in a single path segment, so both "celebration/42" and
        // "celebration/abc" give CELEBRATION_ID; the id is never checked as a number at this
        // point.
        matcher.addURI(authority, "celebration/*", CELEBRATION_ID);

        matcher.addURI(authority, "club_district", CLUB_DISTRICT);
        matcher.addURI(authority, "club_district/*", CLUB_DISTRICT_ID);

        matcher.addURI(authority, "club_member", CLUB_MEMBER);
        matcher.addURI(authority, "club_member/*", CLUB_MEMBER_ID);

        matcher.addURI(authority, "dg_visit", DG_VISIT);
        matcher.addURI(authority, "dg_visit/*", DG_VISIT_ID);

        matcher.addURI(authority, "district_committee_member", DISTRICT_COMMITTEE_MEMBER);
        matcher.addURI(authority, "district_committee_member/*", DISTRICT_COMMITTEE_MEMBER_ID);

        matcher.addURI(authority, "project", PROJECT);
        matcher.addURI(authority, "project/*", PROJECT_ID);

        matcher.addURI(authority, "user_details", USER_DETAILS);
        matcher.addURI(authority, "user_details/*", USER_DETAILS_ID);

        matcher.addURI(authority, "notification", NOTIFICATION);
        matcher.addURI(authority, "notification/*", NOTIFICATION_ID);
        return matcher;
    }

    /**
     * Built once when the class loads and shared by every instance; after construction it is only
     * read through match.
     */
    private static final UriMatcher mUriMatcher = buildUriMatcher();

    @Override
    public boolean onCreate() {
        // Only the helper object is created here; the database is requested from it separately in
        // each method. Returning true reports that the provider loaded.
        mDatabaseHelper = new RotaryDatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // The code is matched once and passed on, so buildExpandedSelection does not match the URI
        // again.
        final int match = mUriMatcher.match(uri);
        Log.v("ROTARY_DATABASE", "Uri = " + uri + " match : " + match + "projection : " +
                projection + " select: " + selection + " args : " + Arrays.toString(selectionArgs)
                + " sort by : " + sortOrder);

        final SelectionBuilder builder = buildExpandedSelection(uri, match);
        // Any non-empty value turns on DISTINCT: "club_member?distinct=1" gives true, while a
        // missing parameter or "distinct=" gives false, since TextUtils.isEmpty treats null and ""
        // alike.
        boolean distinct = !TextUtils.isEmpty(uri.getQueryParameter("distinct"));
        // The caller's selection and arguments are added to the table and `_id` condition the
        // builder already holds; how the two are joined is up to SelectionBuilder.
        Cursor cursor = builder.where(selection, selectionArgs).query(db, distinct, projection, sortOrder, null);
        Context context = getContext();
        // Registering the cursor on the request URI lets the notifyChange calls made by later
        // writes to that URI reach it. Without a context the cursor is returned unregistered.
        if (null != context) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Each collection code and its item code map to the same type string. Any code not listed,
        // including -1 for an unmatched URI, gives null instead of an exception.
        final int match = mUriMatcher.match(uri);
        switch (match) {
            case CLUB_DISTRICT:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_district";
            case CLUB_DISTRICT_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_district";
            case CLUB_MEMBER:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_member";
            case CLUB_MEMBER_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_member";
            case DG_VISIT:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_dgvisit";
            case DG_VISIT_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.club_dgvisit";
            case DISTRICT_COMMITTEE_MEMBER:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.district_dommittee_member";
            case DISTRICT_COMMITTEE_MEMBER_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.district_dommittee_member";
            case PROJECT:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.project";
            case PROJECT_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.project";
            case USER_DETAILS:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.user_details";
            case USER_DETAILS_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.user_details";
            case NOTIFICATION:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.notification";
            case NOTIFICATION_ID:
                return "vnd.android.cursor.dir/vnd.com.dcpl.rotarydistrict.notification";
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.i("ROTARY_DATABASE", "insert(uri=" + uri + " values = " + values.toString());
        final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        final int match = mUriMatcher.match(uri);
        // Only collection codes are accepted here; an item URI such as "project/5" falls to
        // default and throws, because the new row id comes from the database.
        switch (match) {
            case CLUB_DISTRICT: {
                // insertOrThrow raises SQLException when the row breaks a constraint instead of
                // returning -1. The branch therefore either returns a row URI or throws before
                // notifyChange, so failed inserts send no notification.
                long id = db.insertOrThrow("ClubDistrict", null, values);
                notifyChange(uri);
                // The returned uri is the new row's.
                return RotaryContract.ClubDistrict.buildClubDistrictUri(String.valueOf(id));
            }
            case CLUB_MEMBER: {
                long id = db.insertOrThrow("ClubMember", null, values);
                notifyChange(uri);
                return RotaryContract.ClubMember.buildClubMemberUri(String.valueOf(id));
            }
            case DG_VISIT: {
                long id = db.insertOrThrow("DGVisit", null, values);
                notifyChange(uri);
                return RotaryContract.DGVisit.buildDGVisitUri(String.valueOf(id));
            }
            case DISTRICT_COMMITTEE_MEMBER: {
                long id = db.insertOrThrow("DistrictCommitteeMember", null, values);
                notifyChange(uri);
                return RotaryContract.DistrictCommitteeMember.buildDistrictCommitteeMemberUri(String.valueOf(id));
            }
            case PROJECT: {
                long id = db.insertOrThrow("project", null, values);
                notifyChange(uri);
                return RotaryContract.Project.buildProjectUri(String.valueOf(id));
            }
            case USER_DETAILS: {
                long id = db.insertOrThrow("UserDetails", null, values);
                notifyChange(uri);
                return RotaryContract.UserDetails.buildUserDetailsUri(String.valueOf(id));
            }
            case NOTIFICATION: {
                long id = db.insertOrThrow("fcm_notification", null, values);
                notifyChange(uri);
                // The row URI is built from the id the database assigned, for example id 12
                // becomes a notification URI ending in that id, which buildSimpleSelection and
                // buildExpandedSelection can later resolve.
                return RotaryContract.FcmNotification.buildNotificationUri(String.valueOf(id));
            }
            default: {
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
            }
        }
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        Log.i("ROTARY_DATABASE", "bulkInsert(uri=" + uri + "No of records = " + values.length);
        final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        final int match = mUriMatcher.match(uri);
        // Every branch returns values.length, the number of rows handed in, not a count read back
        // from the database; an empty array inserts nothing, returns 0 and still notifies.
        switch (match) {
            case CLUB_DISTRICT:
                // Rows are written one by one; when insertOrThrow throws partway, the rows before
                // it stay written, the exception leaves the method and notifyChange is skipped.
                for (int i = 0; i < values.length; i++) {
                    long id = db.insertOrThrow("ClubDistrict", null, values[i]);
                    Log.i("ROTARY_DATABASE","bulkInsert :: CLUB_DISTRICT:: rows inserted::"+id);
                }
                // Observers are told once the rows are written.
                notifyChange(uri);
                return values.length;
            case CLUB_MEMBER:
                // Both counters exist only for the log lines below; neither affects the return
                // value.
                long lastRowId = 0;
                long unInsertedRecordCount = 0;
                for (int i = 0; i < values.length; i++) {
                    // With CONFLICT_IGNORE a row that breaks a constraint is skipped and -1 is
                    // returned instead of an exception, so the loop continues. For five rows with
                    // two conflicts, unInsertedRecordCount ends at 2 while the method still
                    // returns 5.
                    long id = db.insertWithOnConflict("ClubMember", null, values[i],SQLiteDatabase.CONFLICT_IGNORE);
                    // Overwritten on every pass, so after the loop it holds only the last row's
                    // result, which is -1 if that final row was skipped.
                    lastRowId = id;
                    if(id == -1)unInsertedRecordCount++;
                }
                Log.i("ROTARY_DATABASE","bulkInsert :: CLUB_DISTRICT::rows inserted::count::"+lastRowId);
                Log.i("ROTARY_DATABASE","bulkInsert :: CLUB_DISTRICT::unInsertedRecordCount::"+unInsertedRecordCount);
                notifyChange(uri);
                return values.length;
            // These branches behave like CLUB_DISTRICT without per-row logging: the first failing
            // row throws and ends the batch.
            case DG_VISIT:
                for (int i = 0; i < values.length; i++) {
                    db.insertOrThrow("DGVisit", null, values[i]);
                }
                notifyChange(uri);
                return values.length;
            case DISTRICT_COMMITTEE_MEMBER:
                for (int i = 0; i < values.length; i++) {
                    db.insertOrThrow("DistrictCommitteeMember", null, values[i]);
                }
                notifyChange(uri);
                return values.length;
            case PROJECT:
                for (int i = 0; i < values.length; i++) {
                    db.insertOrThrow("project", null, values[i]);
                }
                notifyChange(uri);
                return values.length;
            case USER_DETAILS:
                for (int i = 0; i < values.length; i++) {
                    db.insertOrThrow("UserDetails", null, values[i]);
                }
                notifyChange(uri);
                return values.length;
            case NOTIFICATION:
                for (int i = 0; i < values.length; i++) {
                    db.insertOrThrow("fcm_notification", null, values[i]);
                }
                notifyChange(uri);
                return values.length;
            default:
                // Item URIs reach this branch as well, since a batch insert only accepts
                // collection codes.
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.v("ROTARY_DATABASE", "delete::Uri : " + uri +
                " selection : " + selection + " args : " + Arrays.toString(selectionArgs));
        final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        // buildSimpleSelection throws for an unknown URI before the database is touched. For an
        // item URI the caller's selection further narrows the single-row `_id` condition.
        int count = buildSimpleSelection(uri).where(selection, selectionArgs).delete(db);
        // Observers are notified even when count is 0 and no row changed.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.v("ROTARY_DATABASE", "uri=" + uri + ", values=" + values.toString() + " selection=" + selection + " args=" + Arrays.toString(selectionArgs) + ")");
        final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        // The same selection path as delete is used, so "project/5" with selection null updates at
        // most the row whose `_id` is 5.
        int count = buildSimpleSelection(uri).where(selection, selectionArgs).update(db, values);
        notifyChange(uri);
        return count;
    }

    /**
     * Build a simple {@link SelectionBuilder} to match the requested
     * {@link Uri}, used by {@link #update} and {@link #delete}.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        // Matches the URI itself, unlike buildExpandedSelection, which receives the code query
        // already matched. A fresh builder per call keeps conditions from one request out of
        // another.
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = mUriMatcher.match(uri);
        switch (match) {
            case CLUB_DISTRICT: {
                return builder.table("ClubDistrict");
            }
            case CLUB_DISTRICT_ID: {
                // The id is read from the URI by the contract class and bound to the "?"
                // placeholder as an argument, so its text is passed as a parameter rather than
                // pasted into the SQL. For "club_district/7" the builder holds "_id=?" with
                // argument "7".
                final String clubDistrictId = RotaryContract.ClubDistrict.getClubDistrictId(uri);
                return builder.table("ClubDistrict")
                        .where("_id=?", clubDistrictId);
            }
            case CLUB_MEMBER: {
                return builder.table("ClubMember");
            }
            case CLUB_MEMBER_ID: {
                final String clubMemberId = RotaryContract.ClubMember.getClubMemberId(uri);
                return builder.table("ClubMember")
                        .where("_id=?", clubMemberId);
            }
            case DG_VISIT: {
                return builder.table("DGVisit");
            }
            case DG_VISIT_ID: {
                final String dgVisitId = RotaryContract.DGVisit.getDGVisitId(uri);
                return builder.table("DGVisit")
                        .where("_id=?", dgVisitId);
            }
            case DISTRICT_COMMITTEE_MEMBER: {
                return builder.table("DistrictCommitteeMember");
            }
            case DISTRICT_COMMITTEE_MEMBER_ID: {
                final String districtCommitteeMemberId = RotaryContract.DistrictCommitteeMember.getDistrictCommitteeMemberId(uri);
                return builder.table("DistrictCommitteeMember")
                        .where("_id=?", districtCommitteeMemberId);
            }
            case PROJECT: {
                // Table names here must stay identical to those used in insert and bulkInsert,
                // including the lowercase "project" and "fcm_notification".
                return builder.table("project");
            }
            case PROJECT_ID: {
                final String projectId = RotaryContract.Project.getProjectId(uri);
                return builder.table("project")
                        .where("_id=?", projectId);
            }
            case USER_DETAILS: {
                return builder.table("UserDetails");
            }
            case USER_DETAILS_ID: {
                final String userDetailsId = RotaryContract.UserDetails.getUserDetailsId(uri);
                return builder.table("UserDetails")
                        .where("_id=?", userDetailsId);
            }
            case NOTIFICATION: {
                return builder.table("fcm_notification");
            }
            case NOTIFICATION_ID: {
                final String notificationId = RotaryContract.FcmNotification.getNotificationId(uri);
                return builder.table("fcm_notification")
                        .where("_id=?", notificationId);
            }

            default: {
                // Collection codes that have no branch here, and -1, end in this exception, so
                // query, update and delete reject them.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    /**
     * Build a {@link SelectionBuilder} for an already matched uri code, used by {@link #query}.
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        // Gives the same table and `_id` mapping as buildSimpleSelection branch for branch;
        // changing a table name or id condition means changing both methods.
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case CLUB_DISTRICT: {
                return builder.table("ClubDistrict");
            }
            case CLUB_DISTRICT_ID: {
                final String clubDistrictId = RotaryContract.ClubDistrict.getClubDistrictId(uri);
                return builder.table("ClubDistrict")
                        .where("_id=?", clubDistrictId);
            }
            case CLUB_MEMBER: {
                return builder.table("ClubMember");
            }
            case CLUB_MEMBER_ID: {
                final String clubMemberId = RotaryContract.ClubMember.getClubMemberId(uri);
                return builder.table("ClubMember")
                        .where("_id=?", clubMemberId);
            }
            case DG_VISIT: {
                return builder.table("DGVisit");
            }
            case DG_VISIT_ID: {
                final String dgVisitId = RotaryContract.DGVisit.getDGVisitId(uri);
                return builder.table("DGVisit")
                        .where("_id=?", dgVisitId);
            }
            case DISTRICT_COMMITTEE_MEMBER: {
                return builder.table("DistrictCommitteeMember");
            }
            case DISTRICT_COMMITTEE_MEMBER_ID: {
                final String districtCommitteeMemberId = RotaryContract.DistrictCommitteeMember.getDistrictCommitteeMemberId(uri);
                return builder.table("DistrictCommitteeMember")
                        .where("_id=?", districtCommitteeMemberId);
            }
            case PROJECT: {
                return builder.table("project");
            }
            case PROJECT_ID: {
                // For "project/9" this yields the project table with "_id=?" bound to "9", to
                // which query then adds the caller's selection.
                final String projectId = RotaryContract.Project.getProjectId(uri);
                return builder.table("project")
                        .where("_id=?", projectId);
            }
            case USER_DETAILS: {
                return builder.table("UserDetails");
            }
            case USER_DETAILS_ID: {
                final String userDetailsId = RotaryContract.UserDetails.getUserDetailsId(uri);
                return builder.table("UserDetails")
                        .where("_id=?", userDetailsId);
            }
            case NOTIFICATION: {
                return builder.table("fcm_notification");
            }
            case NOTIFICATION_ID: {
                final String notificationId = RotaryContract.FcmNotification.getNotificationId(uri);
                return builder.table("fcm_notification")
                        .where("_id=?", notificationId);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    private void notifyChange(Uri uri) {
        // Passing null as the observer means no registered observer is left out, so every cursor
        // registered on this URI in query is told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
