/*
 * Shows one club meeting received through the intent as a parcelable, and lets the member like it,
 * comment on it, set attendance and copy it into the device calendar. onCreate reads the meeting,
 * initControls binds the views and listeners and builds the three-tab pager, and
 * placeDataToControls fills in the text and decides from the meeting date whether the meeting is
 * past or upcoming. Like, comment and attendance each post a form with member and club values from
 * the login shared preferences. When the response contains "Success", they update the views and
 * call placeAdapter so the tabs reload. mMeetingDetails is the state every handler reads.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.MeetingALCPagerAdapter;
import com.dalvelia.rotarydistrict.beans.ClubMeeting;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Serves as the one click listener for every view registered in initControls, and onClick
 * dispatches on the view id.
 */
public class MeetingDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = MeetingDetailsActivity.class.getSimpleName();
    private TextView tvDetailsMeetingDate, tvDetailsMeetingDay, tvDetailsClubName, tvDetailsMeetingTopic,
            tvDetailsChiefGuestName, tvDetailsPreMeetNotesDes,
            tvDetailsLike, tvDetailsAttendYes, tvDetailsAttendNo,
            tvDetailsAttendStatus, tvDetailsChangePreference,tvMeetingDetailsStatus;

    private ImageView ivMeetingFlag, ivAddToCalendar;
    private ViewPager vpDetailsAlc;
    private Context mContext;
    /**
     * The meeting on display, set once in onCreate from the intent extra. If the extra is absent
     * it stays null, and then placeDataToControls and placeAdapter do nothing.
     */
    private ClubMeeting mMeetingDetails;
    /**
     * Tab titles in fixed order: Attending, Comments, Likes. Each placeAdapter call rewrites them
     * and hands them to a new pager adapter.
     */
    private String tabsTitle[] = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_details);
        mContext = this;
        // The extra key must match the one the launching screen used when it put the ClubMeeting
        // parcelable.
        if (getIntent() != null && getIntent().hasExtra("PARCELABLE_CLUB_MEETING"))
            mMeetingDetails = getIntent().getParcelableExtra("PARCELABLE_CLUB_MEETING");
        Log.i(TAG, mMeetingDetails.toString());
        // initControls must run before placeDataToControls, because placing data writes into the
        // view fields that initControls binds.
        initControls();
        if (mMeetingDetails != null)
            placeDataToControls();

    }

    private void placeDataToControls() {
        if (mMeetingDetails != null) {
            // This date text is replaced further down by the reformatted date, so the user sees
            // this value only if that later step is never reached.
            tvDetailsMeetingDate.setText(getString(R.string.text_meeting_date_add, mMeetingDetails.getMeetingDate()));
            // The meeting date is expected in the yyyy-MM-dd pattern, the same layout that
            // addEvent splits on "-".
            tvDetailsMeetingDay.setText(getString(R.string.txt_day) + CommonUtil.getDayFromDate(mMeetingDetails.getMeetingDate(), "yyyy-MM-dd"));
            // The club name comes from the login preferences, and is empty when nothing was stored
            // under CLUB_NAME.
            tvDetailsClubName.setText(getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NAME", ""));

            //place meeting details
            tvDetailsMeetingTopic.setText(mMeetingDetails.getTopic());
            tvDetailsChiefGuestName.setText(mMeetingDetails.getChiefGuest());
            tvDetailsPreMeetNotesDes.setText(mMeetingDetails.getPreMeetingNotes());

            //applying like
            if (mMeetingDetails.getMemberLike() != null) {
                // A stored like of "1" means this member already liked the meeting. The button
                // gets the liked style and is disabled so a second like cannot be sent. A null or
                // any other value leaves the default style.
                if (mMeetingDetails.getMemberLike().equals("1")) {
                    tvDetailsLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));
                    tvDetailsLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
                    tvDetailsLike.setEnabled(false);
                    // View.setBackground exists only from API 16, so on older devices the default
                    // background stays.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        tvDetailsLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));
                    }
                }
            }
            // The result is parsed below with the dd-MMM-yyyy pattern, so it must come back in
            // that form. Otherwise parse throws, and the catch skips all the past/upcoming logic.
            String meeting_date = CommonUtil.getDayFromDate(mMeetingDetails.getMeetingDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
            tvDetailsMeetingDate.setText(mContext.getString(R.string.text_date, meeting_date));
            String meetingAttendanceStatus = mMeetingDetails.getMemberAttending();
            try {
                // MMM month names depend on the locale, so parsing with the default locale only
                // succeeds if the string was produced under the same locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                // The parsed date is midnight of the meeting day in the default time zone. Take a
                // meeting dated the 5th, checked at 10:00 on the 6th: now minus 24 hours is 10:00
                // on the 5th, which is after midnight on the 5th, so the meeting counts as past.
                Date date = sdf.parse(meeting_date);
                // A saved choice is applied before the past check, so the past branch overrides
                // the status only when nothing was recorded.
                if (meetingAttendanceStatus != null && !TextUtils.isEmpty(meetingAttendanceStatus))
                    setAttendancePreference(meetingAttendanceStatus);
                // meetings older than one day are treated as past
                if (new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS).after(date)) {
                    // A past meeting can no longer be flagged, added to the calendar or have its
                    // attendance changed, so those controls are hidden and the status line is
                    // shown.
                    ivMeetingFlag.setVisibility(View.GONE);
                    ivAddToCalendar.setVisibility(View.GONE);
                    tvDetailsChangePreference.setVisibility(View.GONE);
                    tvMeetingDetailsStatus.setVisibility(View.VISIBLE);
                    // When no attendance was recorded for a past meeting, the "did not attend"
                    // state is shown. That state also hides the change-preference link.
                    if ((meetingAttendanceStatus == null) || (TextUtils.isEmpty(meetingAttendanceStatus))) {
                        setAttendancePreference("You_did_not_attended");
                        Log.i(TAG,"setAttendancePreference::You_did_not_attended");
                    }

                } else {
                    ivMeetingFlag.setVisibility(View.VISIBLE);
                    ivAddToCalendar.setVisibility(View.VISIBLE);
                    tvMeetingDetailsStatus.setVisibility(View.GONE);
                    // An upcoming meeting whose approve status is not "Publish" (compared
                    // case-insensitively) shows an approval notice. Only users whose stored access
                    // level is Admin, President or Secretary see it; everyone else sees no status
                    // line.
                    if (!mMeetingDetails.getApproveStatus().equalsIgnoreCase("Publish")) {
                        String access_level = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("ACCESS_LEVEL", "");
                        if (access_level.equals("Admin") || access_level.equals("President") || access_level.equals("Secretary")) {
                            tvMeetingDetailsStatus.setText(mContext.getString(R.string.meeting_waiting_for_approval));
                            tvMeetingDetailsStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup exception is printed, and the remaining visibility setup is
                // skipped, so the controls keep their layout defaults.
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view, installs the toolbar with an up arrow, registers click listeners and
     * builds the pager. Only the like, comment, attend yes/no, change-preference and calendar ids
     * have a case in onClick. Clicks on the other registered views match no case and do nothing.
     */
    private void initControls() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_meeting_details);
        tvDetailsMeetingDate = (TextView) findViewById(R.id.tv_details_meeting_date);
        tvDetailsMeetingDay = (TextView) findViewById(R.id.tv_details_meeting_day);
        tvDetailsClubName = (TextView) findViewById(R.id.tv_details_club_name);
        tvDetailsMeetingTopic = (TextView) findViewById(R.id.tv_details_meeting_topic);
        TextView tvDetailsChiefGuest = (TextView) findViewById(R.id.tv_details_chief_guest);
        tvDetailsChiefGuestName = (TextView) findViewById(R.id.tv_details_chief_guest_name);
        TextView tvDetailsPreMeetNotesTitle = (TextView) findViewById(R.id.tv_details_pre_meet_notes_title);
        tvDetailsPreMeetNotesDes = (TextView) findViewById(R.id.tv_details_pre_meet_notes_des);
        TextView tvDetailsComment = (TextView) findViewById(R.id.tv_details_comment);
        tvDetailsLike = (TextView) findViewById(R.id.tv_details_like);
        tvDetailsAttendYes = (TextView) findViewById(R.id.tv_details_attend_yes);
        tvDetailsAttendNo = (TextView) findViewById(R.id.tv_details_attend_no);
        tvDetailsAttendStatus = (TextView) findViewById(R.id.tv_details_attend_status);
        tvDetailsChangePreference = (TextView) findViewById(R.id.tv_details_change_preference);
        tvMeetingDetailsStatus = (TextView) findViewById(R.id.tv_meeting_details_status);
        ivMeetingFlag = (ImageView) findViewById(R.id.iv_meeting_flag);
        ivAddToCalendar = (ImageView) findViewById(R.id.iv_add_to_calendar);
        vpDetailsAlc = (ViewPager) findViewById(R.id.vp_details_alc);


        TabLayout tlDetailsAlc = (TabLayout) findViewById(R.id.tl_details_alc);
        // The tabs take their labels from the pager's adapter. placeAdapter sets that adapter at
        // the end of this method and again after each successful post.
        tlDetailsAlc.setupWithViewPager(vpDetailsAlc);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        tvDetailsMeetingDate.setOnClickListener(this);
        tvDetailsMeetingDay.setOnClickListener(this);
        tvDetailsClubName.setOnClickListener(this);
        tvDetailsMeetingTopic.setOnClickListener(this);
        tvDetailsChiefGuest.setOnClickListener(this);
        tvDetailsChiefGuestName.setOnClickListener(this);
        tvDetailsPreMeetNotesTitle.setOnClickListener(this);
        tvDetailsPreMeetNotesDes.setOnClickListener(this);
        tvDetailsComment.setOnClickListener(this);
        tvDetailsLike.setOnClickListener(this);
        tvDetailsAttendYes.setOnClickListener(this);
        tvDetailsAttendNo.setOnClickListener(this);
        tvDetailsAttendStatus.setOnClickListener(this);
        tvDetailsChangePreference.setOnClickListener(this);
        ivAddToCalendar.setOnClickListener(this);
        placeAdapter();
    }

    /**
     * Builds the three tab titles with counts and installs a fresh adapter. For example, a total
     * attending of "12" gives "Attending  12" with two spaces, because the base already ends in a
     * space. A null or empty count leaves just "Attending ". A new adapter instance on each call
     * makes the tab pages rebuild for the meeting id.
     */
    public void placeAdapter() {
        if (mMeetingDetails != null) {
            tabsTitle[0] = "Attending ";
            if (!TextUtils.isEmpty(mMeetingDetails.getTotalAttending()))
                tabsTitle[0] = tabsTitle[0] + " " + mMeetingDetails.getTotalAttending();

            tabsTitle[1] = "Comments ";
            if (!TextUtils.isEmpty(mMeetingDetails.getTotalComment()))
                tabsTitle[1] = tabsTitle[1] + " " + mMeetingDetails.getTotalComment();

            tabsTitle[2] = "Likes ";
            if (!TextUtils.isEmpty(mMeetingDetails.getTotalLike()))
                tabsTitle[2] = tabsTitle[2] + " " + mMeetingDetails.getTotalLike();
            Log.i(TAG, "tabsTitle[0]::" + tabsTitle[0] + " tabsTitle[1]::" + tabsTitle[1] + " tabsTitle[2]::" + tabsTitle[2]);
            MeetingALCPagerAdapter meetingALCPagerAdapter = new MeetingALCPagerAdapter(getSupportFragmentManager(), tabsTitle, mMeetingDetails.getId(), "INITIALIZE_FOR_MEETING");
            vpDetailsAlc.setAdapter(meetingALCPagerAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, not just on first creation.
        AnalyticsUtil.setScreenName(MeetingDetailsActivity.this, "Android_Meeting_Details");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_details_like:
                addUserLike();
                break;
            case R.id.tv_details_comment:
                showDialogComment(mMeetingDetails);
                break;

            case R.id.tv_details_attend_yes:

                // "Attending" and "Non attending" are sent as MAttending and, on success, passed
                // unchanged to the one-argument setAttendancePreference, which matches them
                // case-insensitively.
                setAttendancePreference(mMeetingDetails, "Attending");
                break;
            case R.id.tv_details_attend_no:
                setAttendancePreference(mMeetingDetails, "Non attending");
                break;

            case R.id.tv_details_change_preference:
                // This shows the Yes/No choices again and hides the current status. Nothing is
                // sent until one of them is tapped.
                tvDetailsAttendNo.setVisibility(View.VISIBLE);
                tvDetailsAttendYes.setVisibility(View.VISIBLE);
                tvDetailsAttendStatus.setVisibility(View.GONE);
                tvDetailsChangePreference.setVisibility(View.GONE);
                break;
            case R.id.iv_add_to_calendar:
                addEvent(mMeetingDetails);
                break;

        }

    }

    /**
     * Builds a one-hour calendar event from the meeting and inserts it into the calendar provider.
     * The date "2017-03-05" with time "19:30" gives year 2017, month 2 (Calendar months start at
     * zero, hence the minus 1), day 5, hour 19 and minute 30. This set call takes an hour of day
     * from 0 to 23, and seconds keep their value from the current time.
     */
    public void addEvent(ClubMeeting clubMeeting) {
        Log.i(TAG, "addEvent");
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        long startMillis, endMillis;
        try {
            Calendar calendar = Calendar.getInstance();
            String meetingDate[] = clubMeeting.getMeetingDate().split("-");
            String meetingTime[] = clubMeeting.getMeetingTime().split(":");
            calendar.set(Integer.parseInt(meetingDate[0]), Integer.parseInt(meetingDate[1]) - 1, Integer.parseInt(meetingDate[2]), Integer.parseInt(meetingTime[0]), Integer.parseInt(meetingTime[1]));
            Log.i(TAG, "start Date ::" + calendar);
            startMillis = calendar.getTimeInMillis();
            Log.i(TAG, "start Date in milliseconds::" + startMillis);

            // the event ends one hour after it starts
            Calendar endCalendar = Calendar.getInstance();
            // Calendar is lenient by default, so a start at 23:15 plus one hour gives hour 24,
            // which rolls to 00:15 on the next day.
            endCalendar.set(Integer.parseInt(meetingDate[0]), Integer.parseInt(meetingDate[1]) - 1, Integer.parseInt(meetingDate[2]), Integer.parseInt(meetingTime[0]) + 1, Integer.parseInt(meetingTime[1]));
            endMillis = endCalendar.getTimeInMillis();
            Log.i(TAG, "End Date ::" + endCalendar);
            Log.i(TAG, "end Date in milliseconds::" + endMillis);
            values.put(CalendarContract.Events.TITLE, clubMeeting.getTopic());
            values.put(CalendarContract.Events.DESCRIPTION, clubMeeting.getPreMeetingNotes());
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);

            // The event's time zone is the device default, the same zone Calendar.getInstance used
            // to compute the start and end millis.
            TimeZone timeZone = TimeZone.getDefault();
            Log.i(TAG, "timeZone#getID::" + timeZone.getID());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
            values.put(CalendarContract.Events.EVENT_LOCATION, clubMeeting.getLocation());
            values.put(CalendarContract.Events.ORGANIZER, mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).
                    getString("CLUB_NAME", ""));
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            // The event is stored as tentative and flagged as having an alarm.
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            Log.i(TAG, "values::" + values.toString());
            // Permission is only checked here, not requested. Without WRITE_CALENDAR the member
            // gets a toast pointing to app settings and no event is written.
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "Grant calendar permission from app settings to use this feature.", Toast.LENGTH_SHORT).show();
                return;
            }

            // insert returns the new event's URI, or null if the provider added nothing. The
            // success toast appears only for a non-null URI, and a null result shows nothing.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            Log.i(TAG, "Url::" + uri);
            if (uri != null) {
                Log.i(TAG, "Url::getLastPathSegment::" + uri.getLastPathSegment());
                Toast.makeText(mContext, "new Event added", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A malformed date or time, such as a missing "-" or ":" part or a non-numeric field,
            // ends up here. No event is added and the user sees no message.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow closes this screen rather than navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a like for this meeting. The parameters follow the same shape as the comment and
     * attendance posts: MeetingId, the member id, the club number under ClubId, and the club name,
     * each an empty string when absent from preferences.
     */
    private void addUserLike() {
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("MeetingId", mMeetingDetails.getId());
        postParameters.put("MLike", "1");
        postParameters.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
        postParameters.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
        postParameters.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NAME", ""));
        new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddLike.php", postParameters, mContext.getString(R.string.dialog_msg_loading_data),
                true, new IResponseListener() {

                    @Override
                    public void networkResponse(Object stringResponse) {
                        // Responses that fail CommonUtil's validation are only logged, so the like
                        // button stays enabled for another try.
                        if (!CommonUtil.validateStringResponse(stringResponse)) {
                            Log.i(TAG, "received invalid response");
                            return;
                        }
                        // Success is detected by substring, so any body containing "Success"
                        // counts. The liked styling from placeDataToControls is repeated, and the
                        // pager is rebuilt so the Likes tab reloads.
                        if (((String) stringResponse).contains("Success")) {
                            Log.i(TAG, "received success " + stringResponse);
                            tvDetailsLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));
                            tvDetailsLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
                            tvDetailsLike.setEnabled(false);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                tvDetailsLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));
                            }
                            placeAdapter();
                        } else
                            Log.i(TAG, "received failure " + stringResponse);
                    }

                });
    }

    /**
     * Posts the chosen attendance for the meeting. On success it shows the same string through the
     * one-argument overload and rebuilds the pager so the Attending tab reloads.
     */
    private void setAttendancePreference(ClubMeeting clubMeeting, String attendanceStatus) {
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("MeetingId", clubMeeting.getId());
        postParameters.put("MAttending", attendanceStatus);
        postParameters.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
        postParameters.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
        postParameters.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NAME", ""));
        new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddRes.php", postParameters, mContext.getString(R.string.dialog_msg_loading_data),
                true, new IResponseListener() {

                    @Override
                    public void networkResponse(Object stringResponse) {
                        if (!CommonUtil.validateStringResponse(stringResponse)) {
                            // An invalid response leaves the Yes/No choices visible, so the member
                            // can tap again.
                            Toast.makeText(mContext, "received invalid response", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (((String) stringResponse).contains("Success")) {
                            Toast.makeText(mContext, "Preference added", Toast.LENGTH_SHORT).show();
                            setAttendancePreference(attendanceStatus);
                            placeAdapter();
                        } else
                            Toast.makeText(mContext, "Failed to add Comment", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Updates only the views, with no network call. It always shows the status line and hides
     * Yes/No. Matching ignores case, so "NON ATTENDING" and "Non attending" take the same branch.
     * Any other value leaves the status text as it was. attendanceStatus must not be null.
     */
    private void setAttendancePreference(String attendanceStatus) {

        tvDetailsAttendStatus.setVisibility(View.VISIBLE);
        tvDetailsChangePreference.setVisibility(View.VISIBLE);

        tvDetailsAttendYes.setVisibility(View.GONE);
        tvDetailsAttendNo.setVisibility(View.GONE);
        if (attendanceStatus.equalsIgnoreCase("attending") || attendanceStatus.equalsIgnoreCase("Attending"))

        {
            tvDetailsAttendStatus.setText(getString(R.string.text_attending));
            tvDetailsAttendStatus.setTextColor(getResources().getColor(R.color.colorYourAttendingText));
            tvDetailsAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yes_icon, 0, 0, 0);

        } else if (attendanceStatus.equalsIgnoreCase("Non Attending") || attendanceStatus.equalsIgnoreCase("Non attending")) {
            tvDetailsAttendStatus.setText(getString(R.string.text_you_are_not_attending));
            tvDetailsAttendStatus.setTextColor(getResources().getColor(R.color.colorTvNotAttendingClick));
            tvDetailsAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_icon, 0, 0, 0);

        } else if (attendanceStatus.equalsIgnoreCase("You_did_not_attended")) {
            tvDetailsAttendStatus.setText(getString(R.string.text_you_did_not_attend));
            tvDetailsAttendStatus.setTextColor(getResources().getColor(R.color.colorTvNotAttendingClick));
            tvDetailsAttendStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvDetailsChangePreference.setVisibility(View.GONE);
        }
        Log.i(TAG, "Invalid entry");
    }

    /**
     * Shows a comment dialog with the spinner hidden. An empty comment keeps the dialog open with
     * a toast. A non-empty one is posted, and the dialog closes immediately without waiting for
     * the reply, whose result arrives later as a toast.
     */
    private void showDialogComment(final ClubMeeting clubMeeting) {
        View dialogView = View.inflate(mContext, R.layout.dialog_enter_comment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        final EditText etComment = (EditText) dialogView.findViewById(R.id.et_comment);
        final Spinner spinnerComment = (Spinner) dialogView.findViewById(R.id.spinner_comment);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_comment_submit);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_comment_cancel);
        spinnerComment.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String comment = etComment.getText().toString();
                if (!TextUtils.isEmpty(comment)) {

                    HashMap<String, String> postParameters = new HashMap<>();
                    postParameters.put("MeetingId", clubMeeting.getId());
                    postParameters.put("MComments", comment);
                    postParameters.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
                    postParameters.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
                    postParameters.put("ClubName", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NAME", ""));

                    new WeakReference<>(new NetworkRequests()).get().webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddComment.php", postParameters, mContext.getString(R.string.dialog_msg_loading_data),
                            true, new IResponseListener() {

                                @Override
                                public void networkResponse(Object stringResponse) {
                                    if (!CommonUtil.validateStringResponse(stringResponse)) {
                                        Toast.makeText(mContext, "received invalid response", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (((String) stringResponse).contains("Success")) {
                                        // The comment is stored on the meeting object passed in,
                                        // which onClick supplies as mMeetingDetails, before the
                                        // pager is rebuilt to reload the Comments tab.
                                        clubMeeting.setMemberComment(comment);
                                        placeAdapter();
                                        Toast.makeText(mContext, "Comment added", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(mContext, "Failed to add Comment", Toast.LENGTH_SHORT).show();

                                }
                            });
                    // Dismissing here means a failed post loses the typed text, and the member
                    // must reopen the dialog to retry.
                    alertDialog.dismiss();
                } else
                    Toast.makeText(mContext, "Enter your comment", Toast.LENGTH_SHORT).show();

            }
        });
        alertDialog.show();
    }
}
