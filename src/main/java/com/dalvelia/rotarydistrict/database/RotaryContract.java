/*
 * Builds and reads the content uris through which the app's provider addresses a single row of
 * each table, and holds the notification table's uri and column names. Every row uri is the base
 * uri with the table's path and then the row's id appended, so the id is always the second path
 * segment, which is what each getter reads back. The notification column names are shared by
 * RotaryDatabaseHelper, which creates the table from them, and by UniversalHandler, which writes
 * and reads rows by them.
 */
package com.dalvelia.rotarydistrict.database;

import android.net.Uri;

/**
 * The uris of {@link com.dalvelia.rotarydistrict.provider.RotaryProvider}'s tables: the uri of a
 * table's row by its id and back, and the stored notifications' uri and columns.
 */
public class RotaryContract {

    public static final String CONTENT_AUTHORITY = "com.dalvelia.rotarydistrict.r3060.RotaryProvider";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private static Uri buildRowUri(String path, String id) {
        return BASE_CONTENT_URI.buildUpon().appendPath(path).appendPath(id).build();
    }

    /**
     * Reads the id back from a uri built by buildRowUri: segment 0 is the table path and segment 1
     * the id, so .../club_member/42 gives "42"; a uri with fewer than two segments, such as
     * FcmNotification.CONTENT_URI, makes get(1) throw IndexOutOfBoundsException.
     */
    private static String getRowId(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    public static class ClubDistrict {
        public static Uri buildClubDistrictUri(String id) {
            return buildRowUri("club_district", id);
        }

        public static String getClubDistrictId(Uri uri) {
            return getRowId(uri);
        }
    }

    public static class ClubMember {
        public static Uri buildClubMemberUri(String id) {
            return buildRowUri("club_member", id);
        }

        public static String getClubMemberId(Uri uri) {
            return getRowId(uri);
        }
    }

    public static class DGVisit {
        public static Uri buildDGVisitUri(String id) {
            return buildRowUri("dg_visit", id);
        }

        public static String getDGVisitId(Uri uri) {
            return getRowId(uri);
        }
    }

    public static class DistrictCommitteeMember {
        public static Uri buildDistrictCommitteeMemberUri(String id) {
            return buildRowUri("district_committee_member", id);
        }

        public static String getDistrictCommitteeMemberId(Uri uri) {
            return getRowId(uri);
        }
    }

    public static class Project {
        public static Uri buildProjectUri(String id) {
            return buildRowUri("project", id);
        }

        public static String getProjectId(Uri uri) {
            return getRowId(uri);
        }
    }

    public static class UserDetails {
        public static Uri buildUserDetailsUri(String id) {
            return buildRowUri("user_details", id);
        }

        public static String getUserDetailsId(Uri uri) {
            return getRowId(uri);
        }
    }

    /** The stored push notifications; their columns are named as the bean's fields. */
    public static class FcmNotification {
        /**
         * The table's uri with no row id; buildNotificationUri appends an id to the same
         * "notification" path.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("notification").build();
        public static final String TITLE = "Title";
        public static final String NEW_ID = "NewId";
        public static final String TYPE = "Type";
        public static final String DATE = "Date";
        public static final String TIME = "Time";
        public static final String NOTIFICATION_TITLE = "NotificationTitle";

        public static Uri buildNotificationUri(String id) {
            return buildRowUri("notification", id);
        }

        public static String getNotificationId(Uri uri) {
            return getRowId(uri);
        }
    }
}
