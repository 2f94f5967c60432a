/*
 * Holds the server addresses the app calls, as string constants. Most are built by joining a base
 * address, a subdirectory prefix and a script name. Every value is a compile-time constant, so
 * Java copies it into each class that reads it. After changing one here, those classes must be
 * recompiled as well, or they keep the old text.
 */
package com.dalvelia.rotarydistrict.networkutil;

public interface IWebServices {

    /**
     * A single slash. BASE_URL and both prefixes already end in a slash, so a script name can be
     * appended to them without this separator.
     */
    public static final String URL_SEPARATOR ="/";

    /**
     * Root for both prefixes below. It must keep its trailing slash, because the prefixes append
     * their paths directly and would otherwise join two path segments into one.
     */
    public static final String BASE_URL = "https://portal.district-app.example/";

    /**
     * Written out in full instead of being built from BASE_URL, so changing the base address does
     * not move this image address.
     */
    public static final String IMAGE = "https://portal.district-app.example/member-login/android/image/ri-int-logo.jpg";

    /**
     * Holds the same text as URL_LOAD_PROFILE_IMAGE, but the two are built separately, so editing
     * one leaves the other unchanged.
     */
    public static final String SUB_DIR1 = BASE_URL + "member-login/";

    /**
     * Prefix for every script constant below. Each one is this prefix plus a file name, so a
     * change here moves all of them at once.
     */
    public static final String SUB_DIR2 = BASE_URL + "member-login/android/";

    /**
     * Ends in a slash, so a relative path appended to it forms a complete address without an extra
     * separator.
     */
    public static final String URL_LOAD_PROFILE_IMAGE = BASE_URL + "member-login/";

    public static final String URL_FRGT_PASSWORD = SUB_DIR2 +"forgot-password.php";

    /**
     * Constants that end in '?' are ready for a query string of name=value pairs to be
     * concatenated directly. Constants without it end at the script name.
     */
    public static final String URL_USER_LOGIN = SUB_DIR2 +"iOSLogin.php?";

    public static final String URL_USER_LOGIN_TRACK = SUB_DIR2 +"logintrack.php?";

    public static final String URL_LOGOUT = SUB_DIR2 +"logout.php?";

    public static final String URL_GET_QUIZ_LIST = SUB_DIR2 + "iOSGML.php?";

    public static final String URL_STORE_QUIZ_RESPONSE = SUB_DIR2 + "iOSGMLResponse.php?";

    public static final String URL_QUIZ_PREV_MONTH = SUB_DIR2 + "iOSGMLPrevMonth.php?";

    /**
     * No trailing '?'. To send parameters, a caller must add the '?' first. Appending "id=5" alone
     * would give "iOSUserProfile.phpid=5", which is a different path.
     */
    public static final String URL_USER_PROFILE = SUB_DIR2 + "iOSUserProfile.php";

    public static final String URL_DATA_DISTRICT_COMITTEE = SUB_DIR2 + "iOSComitteeListings.php";

    public static final String URL_DATA_PROJECT_NEW_APPROVE = SUB_DIR2 + "iOSProjectsDistrictNewApprove.php";

    public static final String URL_EDIT_PROFILE = SUB_DIR2 + "iOSEditProfile.php";

    public static final String URL_ALL_MEMBERS = SUB_DIR2 + "iOSMember.php";

    public static final  String URL_CLUB_CELEBRATION_BIRTHDAY = SUB_DIR2 +"iOSBirthDayNewA.php?";

    public static final  String URL_CLUB_CELEBRATION_WEDDING = SUB_DIR2 +"iOSWeddingDayNewA.php?";

    public static final String URL_DATA_PROJECT_OLD = SUB_DIR2 + "iOSProjectsDistrict.php";

    public static final String URL_DISTRICT_EVENT = SUB_DIR2 +"iOSDisEventNew.php?";

    public static final String URL_DISTRICT_WEDDING = SUB_DIR2 +"iOSWeddingDayNewADis.php?";

    public static final String URL_DISTRICT_BIRTHDAY = SUB_DIR2 +"iOSBirthDayNewADis.php?";

    public static final String URL_GET_PROJECT_REPORTING = SUB_DIR2 +"iOSClubProjectReport.php?";

    public static final String URL_PROJECT_ATTENDANCE = SUB_DIR2 +"iOSClubProjectAttendance.php?";

    public static final String URL_PROJECT_REPORTING = SUB_DIR2 + "AddProjectsReport.php?";

    public static final String URL_CLUB_ROSTER = SUB_DIR2 + "iOSClubRoaster1.php";

    public static final String URL_DATA_CLUB_OFFICER = SUB_DIR2 + "iOSClubOfficer.php";

    public static final String URL_DATA_CLUB_DISTRICT = SUB_DIR2 + "iOSclubListingsdetails.php";

    public static final String URL_DATA_DG_VISIT = SUB_DIR2 + "iOSAgDetails.php";

    public static final String URL_DATA_DISTRICT_COMITTEE_MEMBER = SUB_DIR2 + "iOSComitteeMembersNew.php";

    public static final String URL_ADD_DIS_CON_ATTENDANCE = SUB_DIR2 + "AddDisConAttendance.php?";

    public static final String URL_ADD_DIS_EVENT_ATTENDANCE = SUB_DIR2 + "AddDisEventAttendance.php?";


    public static final String URL_NEXT_MEETING_ID = SUB_DIR2 +"iOSClubNextMeetingId.php";

    public static final String URL_STORE_PROJECT_ADD_WITH_IMAGES = SUB_DIR2 + "AddProjectsWithImages.php";

    public static final String URL_PROJECT_COMMENTS = SUB_DIR2 +"iOSClubProjectComments.php";

    public static final String URL_PROJECT_ATTENDING = SUB_DIR2 + "iOSClubProjectAttending.php";

    public static final String URL_PROJECT_LIKE = SUB_DIR2 +"iOSClubProjectLike.php";

    public static final String URL_ADD_MEETING = SUB_DIR2 + "iOSAddMeeting.php";

    public static final String URL_ADD_MEETING_TAGS = SUB_DIR2 + "iOSClubMeetingTags.php";

    public static final String URL_GET_MEETING_REPORTING = SUB_DIR2 +"iOSClubMeetingReport.php?";

    public static final String URL_MEETING_ATTENDANCE = SUB_DIR2 + "iOSClubMeetingAttendance.php?";

    public static final String URL_MEETING_REPORTING = SUB_DIR2 + "iOSAddMeetingReport.php?";

    public static final String URL_CLUB_MEMBER_ATTENDING = SUB_DIR2 + "iOSClubMeetingAttending.php?";

    public static final String URL_CLUB_MEMBER_PRESIDENT = SUB_DIR2 + "iOSClubMemberInfoPre.php?";

    public static final String URL_CLUB_MEMBER_SECRATORY = SUB_DIR2 + "iOSClubMemberInfoSec.php?";

    public static final String URL_CLUB_MEMBER_LIKES = SUB_DIR2 +"iOSClubMeetingLike.php?";

    public static final String URL_CLUB_MEMBER_COMMENTS = SUB_DIR2 +"iOSClubMeetingComments.php?";

    public static final String URL_CLUB_MEETING_ADD_RES = SUB_DIR2 +"iOSClubMeetingAddRes.php";

    public static final String URL_CLUB_MEETING_ADD_LIKE = SUB_DIR2 +"iOSClubMeetingAddLike.php";

    public static final String URL_CLUB_MEETING_ADD_COMMENT = SUB_DIR2 +"iOSClubMeetingAddComment.php";

    public static final String URL_STORE_PROJECT_ADD_RES = SUB_DIR2 + "iOSProjectsDistrictNewAddRes.php";

    public static final String URL_STORE_PROJECT_ADD_LIKE = SUB_DIR2 +"iOSProjectsDistrictNewAddLike.php";

    public static final String URL_DATA_PROJECT_ADD_COMMENT = SUB_DIR2 + "iOSProjectsDistrictNewAddComment.php";

    public static final String URL_SPLASHSCREEN = SUB_DIR2 +"iOSSplashScreen.php?";

    public static final String URL_GML_QUIZ_ATTENDED = SUB_DIR2 + "iOSGMLRes.php?";

    public static final  String URL_DISTRICT_EVENT_RES = SUB_DIR2 +"iOSDisEventRes.php?";

    public static final String URL_FCM_TOKEN = SUB_DIR2 +"fcm-token.php?";

    public static final String URL_ALL_NOTIFICATIONS = SUB_DIR2 +"iOSAllNotifications.php?";

    public static final String URL_GET_ACCESS_LEVEL = SUB_DIR2 +"iOSGetAccessLevel.php?";

    public static final String URL_CLUB_BULLETIN_NEW = SUB_DIR2 +"iOSClubBulletinNew.php?";

    public static final String URL_CLUB_BULLETIN = SUB_DIR2 +"iOSClubBulletin.php?";

    public static final String URL_CLUB_E_GOV = SUB_DIR2 +"iOSe-gov.php?";

    /**
     * The script name starts with upper-case "IOS", unlike the "iOS" used elsewhere. Keep the
     * exact spelling when copying or renaming entries.
     */
    public static final String URL_ADD_CLUB_BULLETIN = SUB_DIR2 +"IOSAddClubBulletin.php?";

    public static final String URL_CLUB_MEETING_NEW_APPROVE = SUB_DIR2 +"iOSClubMeetingNewApprove.php?";

    public static final String URL_DIS_EVENT_SYMPHONY_RES = SUB_DIR2 +"iOSDisEventSymphonyRes.php?";

    public static final String URL_DIS_EVENT_SYMPHONY_SPOUSE_NAME = SUB_DIR2 +"iOSDisEventSymphonySpouseName.php?";

    public static final String URL_DIS_EVENT_SYMPHONY_REGISTRATION = SUB_DIR2 +"iOSDisEventSymphonyResponse.php?";

}
