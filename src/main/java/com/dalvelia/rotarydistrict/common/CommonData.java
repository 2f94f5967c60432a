/*
 * Holds the string and integer constants the app uses as request field names, intent and parcel
 * extra keys, shared-preference keys, notification payload keys and fixed values compared against
 * server replies. As interface fields, every constant is implicitly public, static and final, so
 * the compiler inlines each value into the code that reads it. Several names share one value, such
 * as the three member-id keys that all equal "MemberId", so writing under one name and reading
 * under another reaches the same entry. Keys are case-sensitive: "ClubName" and "clubName" are
 * different.
 */
package com.dalvelia.rotarydistrict.common;

/**
 * This is a CommonData interface which contains all constant values which are used in the application with this it provides the centralised control for all contents used in the activity and methods
 */

public interface CommonData {
    String GLOBAL_TAG = "ROTARY 3131";

    //    Intent / parcelable / Extras
    String KEY_HEADER_LOGIN_TYPE = "LoginType";
    String KEY_HEADER_USER_ID = "userId";

    //    Registration
    String HEADER_KEY_NAME = "Name";
    String HEADER_KEY_EMAIL = "email";
    String HEADER_KEY_MEMBERID = "MemberId";
    String HEADER_KEY_USERID = "UserId";
    String HEADER_KEY_ACCESSLEVEL = "AccessLevel";
    String HEADER_KEY_FCM_TOKEN = "FCMToken";
    String HEADER_KEY_ROTARYID = "RotaryId";
    /**
     * Unlike most keys near it, this value starts with a lower-case letter and does not echo the
     * constant name, so it must be used exactly as written here.
     */
    String HEADER_KEY_CLUB_OFFICER = "positionName";
    String HEADER_KEY_POS_GROUP_NAME = "posGroupName";
    /**
     * HEADER_KEY_CLUBNAME and HEADER_KEY_CLUB_NAME, like the two club-number keys, differ only in
     * the case of the first letter; string keys compare case-sensitively, so each pair names two
     * separate fields and the names cannot be swapped.
     */
    String HEADER_KEY_CLUBNAME = "ClubName";
    String HEADER_KEY_CLUBNUMBER = "ClubNumber";
    String HEADER_KEY_CLUB_NAME = "clubName";
    String HEADER_KEY_CLUB_NUMBER = "clubNumber";

    String HEADER_KEY_PASSWORD = "password";
    String HEADER_KEY_FRGT_PASSWD_EMAIL = "Email";

    String HEADER_KEY_CLUB_ID = "ClubId";
    String HEADER_KEY_R_YEAR = "RYear";
    String HEADER_KEY_TYPE = "MeetingType";
    String HEADER_KEY_REPORT = "Report";
    String HEADER_KEY_MEETINGID = "MeetingId";

    //    Meeting type like days/club/Project/CLub committee meetings
    String HEADER_KEY_MEETINGNO = "MeetingNo";
    String HEADER_KEY_MEETINGDATE = "MeetingDate";
    String HEADER_KEY_MEETING_TIME = "MeetingTime";
    String HEADER_KEY_LOCATION = "Location";
    String HEADER_KEY_TOPIC = "Topic";
    String HEADER_KEY_VISITING_ROTARIANS = "VisitingRotarians";
    String HEADER_KEY_CHIEFGUEST = "ChiefGuest";
    String HEADER_KEY_CLUB_MEMBERS_PRESENT = "ClubMembersPresent";
    String HEADER_KEY_ANNET_PRESENT = "AnnetPresent";


    //    Project Like/Attending/Comments
    String HEADER_KEY_PROJECT_ID = "param1ProjectId";
    /**
     * HEADER_KEY_PROJECT_ID just above carries a "param1" prefix in its value, as do the other
     * project keys below, while this one is the unprefixed "ProjectId".
     */
    String HEADER_KEY_CLUB_PROJECT_ID = "ProjectId";
    String HEADER_KEY_NON_ROTARY_PARTNER = "param1NonRotaryPartner";
    String HEADER_KEY_PRO_VISITING_ROTRIANS = "param1VisitingRotarians";
    String HEADER_KEY_PRO_CLUB_MEMBERS_PRESENT = "param1ClubMembersPresent";
    String HEADER_KEY_ROTARY_VOLUNTEER_HOURS = "param1RotaryVolunteerHours";
    String HEADER_KEY_AMOUNT = "param1amount";
    String HEADER_KEY_BENEFICIARIES = "param1beneficieries";
    String HEADER_KEY_PRO_ANNET_PRESENT = "param1AnnetPresent";
    String HEADER_KEY_PARTNER_CLUBS = "param1PartnerClubs";

//    Project attending/comments/likes
    String HEADER_KEY_CLUB_P_ATTENDING = "PAttending";
    String HEADER_KEY_CLUB_P_LIKE = "PLike";
    String HEADER_KEY_CLUB_P_COMMENTS = "PComments";

    String HEADER_KEY_MONTH = "Month";

    String HEADER_KEY_PRE_MEETING_NOTES = "PreMeetingNotes";

    /// Attending /Commets/Likes on project
    String HEADER_ATTENDING = "Attending ";
    /**
     * This value, HEADER_ATTENDING above and HEADER_LIKES below all end with a space that is part
     * of the string, so text built from them keeps it and an equals check against the bare word
     * fails.
     */
    String HEADER_COMMENTS = "Comments ";
    String HEADER_LIKES = "Likes ";

    String CURRENT_MONTH = "CURRENT_MONTH";

    //    Member Meeting /club Attending/Commets/Likes
    String HEADER_KEY_CLUB_MEETING_ID = "MeetingId";
    /**
     * Equals HEADER_KEY_MEMBERID, and HEADER_KEY_CLUB_MEETING_ID above equals
     * HEADER_KEY_MEETINGID, so either name of each pair addresses the same field.
     */
    String HEADER_KEY_CLUB_MEMBER_ID = "MemberId";
    String HEADER_KEY_CLUB_M_ATTENDING = "MAttending";
    String HEADER_KEY_CLUB_M_LIKE = "MLike";
    String HEADER_KEY_CLUB_M_COMMENTS = "MComments";
    String HEADER_KEY_APPROVE_STATUS = "ApproveStatus";
    String KEY_SCAN_QR_FOR = "SCAN_QR_FOR";
    String KEY_CALLING_FOR = "CallFor";


    //    Club president/Club Treasure/ Club Secretary
    String CLUB_OFFICER_PRESIDENT = "President";
    String CLUB_OFFICER_DIRECTOR = "Director";
    /**
     * This value and the secretary and treasurer values below are lower-case, while President,
     * Director and the *_TITLE constants are capitalized; "secretary".equals("Secretary") is
     * false, so matching a name against its title needs equalsIgnoreCase. CLUB_OFFICER_DIRECTOR
     * and CLUB_OFFICER_PRESIDENT already equal their titles.
     */
    String CLUB_OFFICER_PRESIDENT_ELECT = "president elect";
    String CLUB_OFFICER_SECRETORY = "secretary";
    String CLUB_OFFICER_TREASURE = "treasurer";
    String CLUB_OFFICER_TREASURE_TITLE = "Treasurer";
    String CLUB_OFFICER_SECRETORY_TITLE = "Secretary";
    String CLUB_OFFICER_DIRECTOR_TITLE = "Director";
    /**
     * The lower-case "success" differs from RESPONSE_SUCCESS ("Success") below, so a
     * case-sensitive check against one will not match the other.
     */
    String RESPONSE_PROJECT_SUCCESS = "success";



    //    Club president/Club Treasure/ Club Secretary
    String CLUB_OFFICER_PRESIDENT_TITLE = "President";
    String CLUB_OFFICER_PRESIDENT_ELECT_TITLE = "President Elect";

    String MEETING_STATUS_PUBLISH = "Publish";
    String MEETING_STATUS_DRAFT = "Draft";
    String HEADER_KEY_TAG = "Tag";

    //Event attending
    String HEADER_KEY_EVENT_MEMBERID = "MemberId";
    /**
     * These event keys reuse values defined earlier: MemberId, ClubNumber, ClubName and Email
     * equal the matching registration keys.
     */
    String HEADER_KEY_EVENT_EVENTID = "EventId";
    String HEADER_KEY_EVENT_CLUBNUMBER = "ClubNumber";
    String HEADER_KEY_EVENT_CLUBNAME = "ClubName";
    String HEADER_KEY_EVENT_FIRSTNAME = "FirstName";
    String HEADER_KEY_EVENT_LASTNAME = "LastName";
    String HEADER_KEY_EVENT_MEMBER_EMAIL = "MemberEmail";
    String HEADER_KEY_EVENT_YEAR = "Year";
    String HEADER_KEY_EVENT_EMAIL = "Email";
    String HEADER_KEY_EVENT_MOBILE = "Mobile";
    String HEADER_KEY_EVENT_ACCEPTANCE = "Acceptance";

    //District Leader information
    String KEY_CLUB_OFFICER = "KEY_CLUB_OFFICER";
    String KEY_CLUB_OFFICER_TITLE = "KEY_CLUB_OFFICER_TITLE";



    //Bulletin
    String HEADER_KEY_BULLETIN_ID = "BulletinId";
    String HEADER_KEY_BULLETIN_TITLE = "BulletinTitle";
    String HEADER_KEY_BULLETIN_APPROVE_STATUS = "BulletinApproveStatus";
    String HEADER_KEY_BULLETIN_DATE = "BulletinDate";
    String HEADER_KEY_BULLETIN_CLUB_NUMBER = "BulletinClubNumber";
    String HEADER_KEY_BULLETIN_DESCRIPTION = "BulletinDescription";
    String HEADER_KEY_BULLETIN_THUMBNAIL = "Thumbnail";
    String HEADER_KEY_BULLETIN_DOCUMENT = "Document";


    //SharedPrefernce keys

    //Application Flow - Login and Register Flow
    //application id from share pref
    String KEY_SHARED_USER_ID = "LOGIN_USER_ID";
    //application firstname from share pref
    String KEY_SHARED_F_NAME = "LOGIN_FIRST_NAME";
    //application lastname from share pref
    String KEY_SHARED_L_NAME = "LOGIN_LAST_NAME";
    //application email from share pref
    String KEY_SHARED_EMAIL_ID = "LOGIN_EMAIL_ID";
    //application contact-no from share pref
    String KEY_SHARED_CONTACT_NO = "LOGIN_CONTACT_NO";
    //application member-id from share pref
    String KEY_SHARED_MEMBER_ID = "LOGIN_MEMBER_ID";
    //    user access level
    String KEY_SHARED_ACCESS_LEVEL = "ACCESS_LEVEL";
    /**
     * Like the LOGIN_ keys above, these name shared-preference entries, and a value written under
     * one key is found only by reading with the same key.
     */
    String KEY_SHARED_CLUB_NAME = "CLUB_NAME";
    String KEY_SHARED_CLUB_NUMBER = "CLUB_NUMBER";
    String KEY_SHARED_PROFILE_URL = "PROFILE_PICTURE_URL";

    //FCM token stored flag
    String KEY_SHARED_FCM_TOKEN_STORE = "FCM_TOKEN_STORED";


    //logout flag
    String KEY_REQUIRE_LOGOUT = "REQUIRE_LOGOUT";

    //roster / DG visit initialization
    String KEY_INITIALIZE_FOR = "roster or dg visit";
    /**
     * This and the next constant hold two distinct values; the key above them contains spaces,
     * which are part of that string.
     */
    String KEY_INITIALIZE_DG_VISIT = "initialize_for_dg_visit";
    String KEY_INITIALIZE_CLUB_MEETING = "initialize_for_roster";

    //FCM data keys
    String FCM_DATA_KEY_TYPE = "type";
    /**
     * FCM data field names are lower-case or camel-case and are matched exactly against the
     * incoming payload keys.
     */
    String FCM_DATA_KEY_TITLE = "title";
    String FCM_DATA_KEY_NTFN_TITLE = "notificationTitle";
    String FCM_DATA_KEY_NEW_ID = "newId";
    String FCM_DATA_KEY_DATE = "date";

    //Events - responsed to event
    String EVENT_ATTENDING_CONFIRM = "Confirm";
    String EVENT_ATTENDING_COMPLETE = "Complete";
    String EVENT_ATTENDING_REJECT = "Reject";

    String RESPONSE_NO_ACCOUNT = "no account";
    String RESPONSE_SUCCESS = "Success";
    String RESPONSE_FAILURE = "Failure";

    /**
     * "True" and "False" are capitalized, so they differ from Boolean.toString output ("true",
     * "false") and an equals check against that output fails; Boolean.parseBoolean("True") still
     * returns true because it ignores case.
     */
    String KEY_RESPONSE_TRUE = "True";
    String KEY_RESPONSE_FALSE = "False";

    String KEY_RESPONSE_DATA_FIRSTNAME = "FirstName";
    String KEY_RESPONSE_DATA_EMAIL = "Email";
    String KEY_STORE_MEMBER_DATA = "STORE_MEMBER_DETAILS";

    //User Role keys
    String ACCESS_LEVEL_SECRETARY = "Secretary";
    String ACCESS_LEVEL_PRESIDENT = "President";
    String ACCESS_LEVEL_ADMIN = "Admin";

    //Notification types
    String NOTIFICATION_TYPE_EVENT = "DistrictEvent";
    /**
     * "Meeting" and "Project" match their constant names, but the event, wedding and birthday
     * values are "DistrictEvent", "Anniversary" and "Birthdays", so compare against the constants
     * rather than words taken from the names.
     */
    String NOTIFICATION_TYPE_MEETING = "Meeting";
    String NOTIFICATION_TYPE_PROJECT = "Project";
    String NOTIFICATION_TYPE_CELEBRATION_WEDDING = "Anniversary";
    String NOTIFICATION_TYPE_CELEBRATION_BIRTHDAY = "Birthdays";
    String NOTIFICATION_CHANNEL = "rotary_3131_01";

    //parcelable key
    String PARCELABLE_KEY_NEW_MEETING_ADDED = "NEW_MEETING_ADDED";
    String PARCELABLE_KEY_NEW_PROJECT_ADDED = "NEW_PROJECT_ADDED";
    String KEY_PARCEL_ALL_PROJECT = "KEY_ALL_PROJECT_PARCEL";
    String KEY_PARCEL_PROJECT = "KEY_PROJECT_PARCEL";
    String PARCELABLE_KEY_CLUB_MEMBERS = "PARCELABLE_CLUB_MEMBERS";

    String PARCELABLE_KEY_MEETING = "PARCELABLE_MEETING";
    String PARCELABLE_KEY_PROJECT = "PARCELABLE_PROJECT";
    String PARCELABLE_KEY_BULLETIN = "bulletin";
    String PARCELABLE_KEY_EVENTS = "PARCELABLE_EVENTS";
    String PARCELABLE_KEY_CLUB_MEETING = "PARCELABLE_CLUB_MEETING";
    String PARCELABLE_VALUE_CLUB = "club";
    String PARCELABLE_VALUE_DISTRICT = "district";
    String PARCELABLE_KEY_DISTRICT_LIST_EXTRA = "PARCELABLE_DISTRICT_COMMITTEE";
    String PARCELABLE_KEY_LEADER_INFO = "PARCELABLE_LEADER_INFO";
    String PARCELABLE_KEY_CLUB_NAME = "PARCELABLE_CLUB_NAME";
    String PARCELABLE_KEY_CLUB_OFFICER = "PARCELABLE_CLUB_OFFICER";
    String PARCELABLE_MONTH = "MONTH";


    String KEY_SHARED_PREFERENCE = "ROTARY_LOGIN_DETAILS";
    String KEY_NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
    String HEADER_VALUE_LOGIN_TYPE = "A";
    String KEY_LOGIN_FLAG = "LOGIN_FLAG";
    String KEY_WEB_VIEW_DOC_URL = "WEB_VIEW_DOC_URL";


    //    Club meeting data
    String KEY_OPEN_FOR_ROSTER = "OPEN_FOR_CLUB_ROSTER";
    String KEY_YEAR = "YEAR";


    //key start of a service
    String KEY_START_SERVICE = "LOAD_DATA";

    String KEY_SHARED_PROFILE_UPDATE = "PROFILE_UPDATE";

    String VALUE_CLUB_MEETING_NOT_ATTEND = "You_did_not_attended";
    /**
     * Meeting and project attendance values differ in case ("Attending" and "Non attending" versus
     * "attending" and "Non Attending"), so each side must use its own pair.
     */
    String HEADER_VALUE_CLUB_M_ATTENDING = "Attending";
    String HEADER_VALUE_CLUB_M_NON_ATTENDING = "Non attending";
    String HEADER_VALUE_CLUB_P_ATTENDING = "attending";
    String HEADER_VALUE_CLUB_P_NON_ATTENDING = "Non Attending";
    String CHOOSER_TITLE = "Send mail";
    /**
     * MIME type of an e-mail message; set as an intent's type, it limits the chooser to apps that
     * accept that type.
     */
    String KEY_MAIL_TYPE_MESSAGE = "message/rfc822";


    /**
     * Each of these six request codes differs from the others, so a result callback can tell which
     * request it answers; a new code must not reuse one of them.
     */
    int REQUEST_CODE_STORAGE = 200;
    int REQUEST_CODE_CONTACTS = 204;
    int REQUEST_CODE_CONTACT = 208;
    int REQUEST_CODE_WRITE_CONTACT = 210;
    int REQUEST_CODE_SEND_SMS = 202;
    int REQUEST_CODE_APPLICATION = 201;

    //InitializeData
    String KEY_INITIALIZE_FOR_MEETING = "INITIALIZE_FOR_MEETING";
    /**
     * The double underscore in this value is part of the key and must be matched as written.
     */
    String KEY_INITIALIZE_FOR_PROJECT = "INITIALIZE_FOR__PROJECT";
    String KEY_INITIALIZE_FOR_MEETING_OR_PROJECT = "INITIALIZE_FOR_MEETING_OR_PROJECT";

    //Shared ids
    String SHARED_EVENT_ID = "Event_Id";
    String SHARED_MEETING_ID = "Meeting_Id";
    String SHARED_PROJECT_ID = "Project_Id";


    String HEADER_KEY_DG_VISIT_CLUB_NO = "ClubNo";

    /**
     * Several conference keys repeat values used elsewhere, namely UserId, Acceptance, ClubName,
     * ClubNumber, Name, Email and Mobile.
     */
    String SHARE_CONFERENCE_DETAILS = "CONFERENCE_DETAILS";
    String CONF_HEADER_KEY_MAINTYPE ="MainType";
    String CONF_HEADER_KEY_USER_ID ="UserId";
    String CONF_HEADER_KEY_PATRONTYPE ="PatronType";
    String CONF_HEADER_KEY_NUMBER_OF_GUESTS ="NumberofGuests";
    String CONF_HEADER_KEY_NUMBER_OF_CHILDREN_ABOVE ="NumberofChildrenAbove";
    String CONF_HEADER_KEY_NUMBER_OF_CHILDREN_BELOW ="NumberofChildrenBelow";
    String CONF_HEADER_KEY_PAYMENT_AMOUNT ="PaymentAmount";
    String CONF_HEADER_KEY_ACCEPTANCE ="Acceptance";
    String CONF_HEADER_KEY_CLUB_NAME ="ClubName";
    String CONF_HEADER_KEY_CLUB_NUMBER ="ClubNumber";
    String CONF_HEADER_KEY_NAME ="Name";
    String CONF_HEADER_KEY_EMAIL ="Email";
    String CONF_HEADER_KEY_MOBILE ="Mobile";
    String CONF_HEADER_KEY_SPOUSE_NAME ="SpouseName";
}
