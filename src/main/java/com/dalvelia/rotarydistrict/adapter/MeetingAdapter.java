/*
 * Shows club meetings as rows in a RecyclerView and lets the signed-in member act on each one.
 * onBindViewHolder hands each non-null ClubMeeting to MeetingHolder.bindDataToView. That method
 * fills the text, then picks a layout from the approve status ("Draft" hides the interactive
 * parts, "Publish" shows them) and from how the meeting day compares with today. Taps go to
 * MeetingHolder.onClick, which opens other screens, starts a QR scan through IStartQr, posts
 * likes, comments and attendance answers, or adds a calendar event. Member id, club and access
 * level are read from the "ROTARY_LOGIN_DETAILS" preferences each time, and successful server
 * answers are written back onto the ClubMeeting objects in the list so a later bind shows them.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.AddMeetingActivity;
import com.dalvelia.rotarydistrict.activities.IStartQr;
import com.dalvelia.rotarydistrict.activities.MeetingDetailsActivity;
import com.dalvelia.rotarydistrict.activities.MeetingReportingActivity;
import com.dalvelia.rotarydistrict.beans.ClubMeeting;
import com.dalvelia.rotarydistrict.common.CommonUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The adapter keeps the list reference it is given and reads it on every bind, so changes made to
 * the ClubMeeting objects, by this class or elsewhere, appear the next time a row is bound.
 */
public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MeetingHolder>{

  private static final String TAG = MeetingAdapter.class.getSimpleName();

  /**
   * Used to inflate rows and dialogs, read resources and preferences, show toasts, start
   * activities and reach the calendar provider.
   */
  private Context mContext;
  private List<ClubMeeting> mDataList;
  private LayoutInflater mLInflater;
  /**
   * Id of the row to highlight. It is compared with ClubMeeting.getId only while a published
   * meeting is bound, so draft rows are never tinted.
   */
  private String mSelectedId;
  /**
   * Receives the scan request when the member taps "mark attendance".
   */
  private IStartQr miStartQr;

  public MeetingAdapter(Context context,List<ClubMeeting> dataList, IStartQr iStartQr, String selectedId){
    this.mContext = context;
    mDataList = dataList;
    mSelectedId = selectedId;
    miStartQr = iStartQr;
    mLInflater = LayoutInflater.from(mContext);
  }

  @NonNull
  @Override
  public MeetingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    return new MeetingHolder(mLInflater.inflate(R.layout.list_item_new_meeting,parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull MeetingHolder viewHolder, int i) {

    // With an empty or null list, getItemCount returns 0, so this guard only matters if the list
    // shrinks between the count and the bind.
    if(mDataList == null || mDataList.size() == 0){
      // nothing to handle
      return;
    }

    ClubMeeting clubMeeting = mDataList.get(i);
    Log.i(TAG,"Club meeting :: "+clubMeeting);
    // A null entry returns before binding, so the recycled row keeps whatever the previous bind
    // left in it.
    if(clubMeeting == null) return;
    viewHolder.bindDataToView(clubMeeting);
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    if(mDataList != null) return mDataList.size();
    return 0;
  }

  /**
   * A null or empty list is ignored, so the current rows stay and this method cannot clear the
   * list. Otherwise the whole list is replaced and every row is rebound.
   */
  public void updateDataList(List<ClubMeeting> dataList){
    if(dataList == null || dataList.size() == 0) return;
    mDataList = dataList;
    notifyDataSetChanged();
  }

  /**
   * Non-static, so it reads the adapter's context, selected id and helper methods. mClubMeeting is
   * set on each bind and is what every click works on.
   */
  class MeetingHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * The bean bound last. Clicks, network callbacks and the date helpers all read it, and it
     * changes when the row is recycled for another meeting.
     */
    private ClubMeeting mClubMeeting;
    private TextView tvMeetingDay, tvMeetingDate, tvMeetingTitle, tvMeetingDescription, tvComment, tvLike, tvCommentcount,
        tvLikecount, tvAttendingCount, tvAttendyes, tvAttendno, tvAttendStatus,tvChangePreference, tvLinmClubName,
        tvLinmMore,tvMeetingStatus, tvMarkAttendance, tvLinmMeetingReport;
    private ImageView ivLinmAddToCalendar, ivLinmMeetingFlag, ivLikeComment, ivLikeCount;
    private View vDivider1, vDivider3, vChildDivider1, vSubDivider1, vDivider2, vChildDivider3;
    private LinearLayout llAttend, llMembersAttending;
    private RelativeLayout llNewMeeting, rvLikeComment;

    /**
     * Private, so rows are only created by onCreateViewHolder. Every view is looked up once here
     * and reused across binds.
     */
    private MeetingHolder(View itemView){
      super(itemView);
      llNewMeeting = itemView.findViewById(R.id.ll_new_meeting);
      rvLikeComment = itemView.findViewById(R.id.rv_like_comment);
      tvMeetingDay = itemView.findViewById(R.id.tv_meeting_day);
      tvMeetingDate = itemView.findViewById(R.id.tv_meeting_date);
      tvMeetingTitle = itemView.findViewById(R.id.tv_meeting_title);
      tvMeetingDescription = itemView.findViewById(R.id.tv_meeting_description);
      tvComment = itemView.findViewById(R.id.tv_comment);
      tvLike = itemView.findViewById(R.id.tv_like);
      tvCommentcount = itemView.findViewById(R.id.tv_comment_count);
      tvLikecount = itemView.findViewById(R.id.tv_like_count);
      tvAttendingCount = itemView.findViewById(R.id.tv_attending_members);
      tvAttendyes = itemView.findViewById(R.id.tv_attend_yes);
      tvAttendno = itemView.findViewById(R.id.tv_attend_no);
      tvAttendStatus = itemView.findViewById(R.id.tv_attend_status);
      tvChangePreference = itemView.findViewById(R.id.tv_change_preference);
      tvLinmClubName = itemView.findViewById(R.id.tv_linm_club_name);
      tvLinmMore = itemView.findViewById(R.id.tv_linm_more);
      tvMeetingStatus = itemView.findViewById(R.id.tv_meeting_status);
      tvMarkAttendance = itemView.findViewById(R.id.tv_mark_attendance);
      ivLinmAddToCalendar = itemView.findViewById(R.id.iv_linm_add_to_calendar);
      ivLinmMeetingFlag = itemView.findViewById(R.id.iv_linm_meeting_flag);
      ivLikeComment = itemView.findViewById(R.id.iv_like_comment);
      ivLikeCount = itemView.findViewById(R.id.iv_like_count);
      tvLinmMeetingReport = itemView.findViewById(R.id.tv_linm_meeting_report);
      vDivider1 = itemView.findViewById(R.id.v_divider1);
      vDivider3 = itemView.findViewById(R.id.v_divider3);
      vChildDivider1 = itemView.findViewById(R.id.v_child_divider1);
      vSubDivider1 = itemView.findViewById(R.id.v_sub_divider1);
      vDivider2 = itemView.findViewById(R.id.v_divider2);
      vChildDivider3 = itemView.findViewById(R.id.v_child_divider3);
      llAttend = itemView.findViewById(R.id.ll_attend);
      llMembersAttending = itemView.findViewById(R.id.ll_members_attending);
    }

    /**
     * Order matters: texts first, then statusDraft or statusApproved, which set every listener and
     * visibility. A status other than "Draft" or "Publish" (compared ignoring case) runs neither,
     * so the row keeps the visibilities and listeners of its previous bind.
     */
    void bindDataToView(ClubMeeting clubMeeting){
      if(clubMeeting == null){
        return;
      }

      mClubMeeting = clubMeeting;


      // The stored date is passed with its source pattern yyyy-MM-dd and the display pattern
      // dd-MMM-yyyy. The date check in statusApproved parses this same display form back.
      tvMeetingDate.setText(mContext.getString(R.string.text_date,CommonUtil.getDayFromDate(clubMeeting.getMeetingDate(), "yyyy-MM-dd","dd-MMM-yyyy")));
      // The club name comes from the login preferences, not from the meeting, so every row shows
      // the signed-in member's club.
      tvLinmClubName.setText(mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("CLUB_NAME", ""));
      // The result of the two-argument getDayFromDate is appended directly after the txt_day
      // string.
      tvMeetingDay.setText(mContext.getString(R.string.txt_day) + CommonUtil.getDayFromDate(mClubMeeting.getMeetingDate(), "yyyy-MM-dd"));

      // Empty values are set to "" explicitly so that a recycled row does not keep the previous
      // meeting's topic or notes.
      if(!TextUtils.isEmpty(mClubMeeting.getTopic()))
        tvMeetingTitle.setText(mClubMeeting.getTopic());
      else
        tvMeetingTitle.setText("");

      if(!TextUtils.isEmpty(mClubMeeting.getPreMeetingNotes()))
        tvMeetingDescription.setText(mClubMeeting.getPreMeetingNotes());
      else
        tvMeetingDescription.setText("");

      // The status chooses between the draft and the published layout.
      String approveStatus = mClubMeeting.getApproveStatus();
      if(approveStatus.equalsIgnoreCase("Draft")){
        Log.i(TAG,"Draft Project::"+mClubMeeting.getApproveStatus());
        statusDraft();
      }
      else if (approveStatus.equalsIgnoreCase("Publish")){
        statusApproved();
      }

      // The "more" link is wired for every status, so a row can always be opened, whatever state
      // statusDraft or statusApproved left the other views in.
      tvLinmMore.setOnClickListener(this);

    }

    /**
     * Draft layout: removes the listeners from the interactive views and hides them. Only
     * llMembersAttending and tvLinmMore stay clickable, and onClick sends both to
     * AddMeetingActivity because the status is not "Publish".
     */
    private void statusDraft() {

      tvLike.setOnClickListener(null);
      tvComment.setOnClickListener(null);
      tvAttendno.setOnClickListener(null);
      tvAttendyes.setOnClickListener(null);
      llNewMeeting.setOnClickListener(null);
      tvMarkAttendance.setOnClickListener(null);
      tvChangePreference.setOnClickListener(null);
      ivLinmAddToCalendar.setOnClickListener(null);
      tvLinmMeetingReport.setOnClickListener(null);
      tvMeetingDescription.setOnClickListener(null);
      // On a draft the attendance area is clickable, and onClick opens the meeting for editing.
      llMembersAttending.setOnClickListener(this);

      tvAttendingCount.setVisibility(View.GONE);
      ivLinmAddToCalendar.setVisibility(View.GONE);
      tvMarkAttendance.setVisibility(View.GONE);
      vDivider3.setVisibility(View.GONE);
      rvLikeComment.setVisibility(View.GONE);
      tvComment.setVisibility(View.GONE);
      vSubDivider1.setVisibility(View.GONE);
      tvLike.setVisibility(View.GONE);
      tvCommentcount.setVisibility(View.GONE);
      ivLikeCount.setVisibility(View.GONE);
      tvLikecount.setVisibility(View.GONE);
      llAttend.setVisibility(View.GONE);
      tvAttendyes.setVisibility(View.GONE);
      tvAttendno.setVisibility(View.GONE);
      vChildDivider1.setVisibility(View.GONE);
      tvAttendStatus.setVisibility(View.GONE);
      tvChangePreference.setVisibility(View.GONE);
      vChildDivider3.setVisibility(View.GONE);
      tvLinmMeetingReport.setVisibility(View.GONE);
      ivLinmMeetingFlag.setVisibility(View.GONE);

      // A missing key gives "", which matches none of the roles, so the status text is hidden.
      String accessLevel = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getString("ACCESS_LEVEL", "");

      // Only these three roles see the "waiting for approval" note. Any other value, including an
      // empty one, hides it.
      if(accessLevel.equals("Admin") || accessLevel.equals("President") || accessLevel.equals("Secretary")){
        tvMeetingStatus.setText(mContext.getString(R.string.meeting_waiting_for_approval));
        tvMeetingStatus.setVisibility(View.VISIBLE);
      }
      else{
        tvMeetingStatus.setVisibility(View.GONE);
      }

    }

    /**
     * Published layout. It first makes everything interactive and visible, then narrows it down:
     * attendance answer, counts, highlight, like state, mark-attendance button, and last the date
     * phase. The date helpers run last so that their hides, such as the calendar icon and change
     * preference on past meetings, override the earlier VISIBLE settings.
     */
    private void statusApproved() {

      tvLike.setOnClickListener(this);
      tvComment.setOnClickListener(this);
      tvAttendno.setOnClickListener(this);
      tvAttendyes.setOnClickListener(this);
      llNewMeeting.setOnClickListener(this);
      tvMarkAttendance.setOnClickListener(this);
      tvChangePreference.setOnClickListener(this);
      ivLinmAddToCalendar.setOnClickListener(this);
      tvLinmMeetingReport.setOnClickListener(this);
      tvMeetingDescription.setOnClickListener(this);

      tvAttendingCount.setVisibility(View.VISIBLE);
      ivLinmAddToCalendar.setVisibility(View.VISIBLE);
      tvMarkAttendance.setVisibility(View.VISIBLE);
      vDivider3.setVisibility(View.VISIBLE);
      rvLikeComment.setVisibility(View.VISIBLE);
      tvComment.setVisibility(View.VISIBLE);
      vSubDivider1.setVisibility(View.VISIBLE);
      tvLike.setVisibility(View.VISIBLE);
      tvCommentcount.setVisibility(View.VISIBLE);
      ivLikeCount.setVisibility(View.VISIBLE);
      tvLikecount.setVisibility(View.VISIBLE);
      llAttend.setVisibility(View.VISIBLE);
      tvAttendyes.setVisibility(View.VISIBLE);
      tvAttendno.setVisibility(View.VISIBLE);
      vChildDivider1.setVisibility(View.VISIBLE);
      vChildDivider3.setVisibility(View.VISIBLE);

      // An empty total leaves whatever text the view last had, which on a recycled row can belong
      // to another meeting.
      if(!TextUtils.isEmpty(mClubMeeting.getTotalAttending()))
        tvAttendingCount.setText(mContext.getString(R.string.text_members_attending,mClubMeeting.getTotalAttending()));

      // A stored answer is drawn by the display overload of setAttendancePreference, which hides
      // the yes and no buttons and shows the status line instead.
      String memberAttending = mClubMeeting.getMemberAttending();
      if(!TextUtils.isEmpty(memberAttending)){
        setAttendancePreference(this, memberAttending,mClubMeeting.getMeetingDate());
      }
      else{
        tvAttendStatus.setVisibility(View.GONE);
        tvChangePreference.setVisibility(View.GONE);
        vChildDivider1.setVisibility(View.VISIBLE);
        tvAttendyes.setVisibility(View.VISIBLE);
        tvAttendno.setVisibility(View.VISIBLE);
      }

      // An empty total is shown as "0" instead of being left blank.
      if (!TextUtils.isEmpty(mClubMeeting.getTotalComment()))
        tvCommentcount.setText(mContext.getString(R.string.text_comments, mClubMeeting.getTotalComment()));
      else
        tvCommentcount.setText(mContext.getString(R.string.text_comments, "0"));

      if (!TextUtils.isEmpty(mClubMeeting.getTotalLike()))
        tvLikecount.setText(mContext.getString(R.string.text_likes, mClubMeeting.getTotalLike()));
      else
        tvLikecount.setText(mContext.getString(R.string.text_likes, "0"));


      // The tint below depends on mSelectedId, which is fixed when the adapter is built.
      Log.i(TAG,"bindDataToView::mClubMeeting::"+mClubMeeting.getId() +" selectedId::"+mSelectedId);

      // Only the row whose id equals the selectedId given to the constructor is tinted. A null
      // selectedId tints nothing, because equals(null) is false. An answer keeps its own colour.
      if(mClubMeeting.getId().equals(mSelectedId)){
        Log.i(TAG,"bindDataToView::mClubMeeting::"+mClubMeeting);
        Log.i(TAG,"bindDataToView::ID found");
        llNewMeeting.setBackgroundColor(mContext.getResources().getColor(R.color.colorNtfSelectionBg));
        if(TextUtils.isEmpty(memberAttending))
          llAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorNtfSelectionBg));
      }
      else {
        llNewMeeting.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        if(TextUtils.isEmpty(memberAttending))
          llAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
      }

      Log.i(TAG,"bindDataToView::getMemberLike::"+mClubMeeting.getMemberLike());
      // "1" marks a like by this member. The button is then disabled so a second like cannot be
      // sent, and the else branch resets colours, icon, text and the enabled state for a row
      // recycled from a liked meeting.
      if (mClubMeeting.getMemberLike() != null && mClubMeeting.getMemberLike().equals("1")){

        Log.i(TAG,"bindDataToView::inside if::"+mClubMeeting);

        tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
        tvLike.setBackgroundColor(mContext.getResources().getColor(R.color.colorBgUserLikeRedClicked));
        tvLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));
        // setBackground needs API 16. On older devices the plain background colour set just above
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          tvLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));

        tvLike.setEnabled(false);
      }
      else{
        Log.i(TAG,"bindDataToView::inside else::"+mClubMeeting);
        tvLike.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
        tvLike.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        tvLike.setTextColor(mContext.getResources().getColor(R.color.colorTvCommentLikeCount));
        tvLike.setText(mContext.getString(R.string.text_like));
        tvLike.setEnabled(true);
      }

      // Mark attendance is shown only on the meeting day. The parse gives local midnight of that
      // day, and isToday compares calendar days. If any exception is thrown, for example because
      // the display conversion returned null, the button stays VISIBLE as set earlier in this
      // method.
      try{
        String startDate = CommonUtil.getDayFromDate(mClubMeeting.getMeetingDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
        // The pattern must match the display pattern passed to getDayFromDate, or parse throws and
        // the catch below takes over.
        Date date = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).parse(startDate);
        Log.i(TAG, "strDate::"+date);

        if(DateUtils.isToday(date.getTime())){
          tvMarkAttendance.setVisibility(View.VISIBLE);
          vDivider1.setVisibility(View.VISIBLE);
          Log.i(TAG, "current date and start date is equal.");
        } else {
          tvMarkAttendance.setVisibility(View.GONE);
          vDivider1.setVisibility(View.GONE);
          Log.i(TAG, "current date and start date is not equal.");
        }
      } catch (Exception exp){
        exp.printStackTrace();
      }

      // Picks one of three phases. For example, at 10:00 on day D, oneDayAgo is D-1 at 10:00. A
      // meeting on D goes to dayOfDate. A meeting on D+1 has its midnight after oneDayAgo and goes
      // to beforeDate. A meeting on D-1 has its midnight before D-1 at 10:00 and goes to
      // afterDate. Only a ParseException is caught here.
      String meetingDate = mClubMeeting.getMeetingDate();
      try{
        String startDate = CommonUtil.getDayFromDate(meetingDate, "yyyy-MM-dd", "dd-MMM-yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = sdf.parse(startDate);
        // one day before now
        Date oneDayAgo = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);

        // Today is tested first, because today's midnight is also after oneDayAgo and would
        // otherwise count as upcoming.
        if(DateUtils.isToday(date.getTime())){
          dayOfDate();
        } else if(oneDayAgo.before(date)){
          beforeDate();
        } else if(oneDayAgo.after(date)){
          afterDate();
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }

    }

    /**
     * Upcoming meeting: flag and calendar icon shown, report link and status text hidden.
     */
    private void beforeDate() {

      ivLinmMeetingFlag.setVisibility(View.VISIBLE);
      ivLinmAddToCalendar.setVisibility(View.VISIBLE);
      tvLinmMeetingReport.setVisibility(View.GONE);
      tvMeetingStatus.setVisibility(View.GONE);
    }

    /**
     * Past meeting: flag, calendar icon and change preference hidden, "meeting is over" and the
     * report link shown.
     */
    private void afterDate() {

      ivLinmMeetingFlag.setVisibility(View.GONE);
      ivLinmAddToCalendar.setVisibility(View.GONE);
      tvChangePreference.setVisibility(View.GONE);
      tvMeetingStatus.setVisibility(View.VISIBLE);
      tvLinmMeetingReport.setVisibility(View.VISIBLE);
      tvMeetingStatus.setText(mContext.getString(R.string.text_meeting_is_over));

      // With no stored answer, the "did not attend" state is drawn. This hides the yes and no
      // buttons that statusApproved showed earlier, so a past meeting can no longer be answered
      // from this row.
      String memberAttending = mClubMeeting.getMemberAttending();
      if(memberAttending == null || TextUtils.isEmpty(memberAttending)){
        setAttendancePreference(this, "You_did_not_attended", mClubMeeting.getMeetingDate());
        Log.i(TAG,"setAttendancePreference::You_did_not_attended");
      }



      String accessLevel = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS",
          Context.MODE_PRIVATE).getString("ACCESS_LEVEL","");

      Log.i(TAG,"setAttendancePreference::displaying reporting option::"+ accessLevel);
      Log.i(TAG,"setAttendancePreference::accessLevel::"+ accessLevel);
      // Only the label differs by role. The tap opens MeetingReportingActivity in every case, and
      // "Admin" gets the view label here although it sees the draft note in statusDraft.
      if(accessLevel.equals("President") || accessLevel.equals("Secretary")){
        tvLinmMeetingReport.setText(mContext.getString(R.string.text_add_edit_report));
      }
      else {
        tvLinmMeetingReport.setText(mContext.getString(R.string.text_meeting_report));
      }


    }

    /**
     * Meeting day: the report link is shown and the flag hidden. The calendar icon keeps the
     * VISIBLE state that statusApproved gave it.
     */
    private void dayOfDate() {

      ivLinmMeetingFlag.setVisibility(View.GONE);
      tvLinmMeetingReport.setVisibility(View.VISIBLE);
      tvMeetingStatus.setVisibility(View.GONE);


      String accessLevel = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS",
          Context.MODE_PRIVATE).getString("ACCESS_LEVEL", "");

      Log.i(TAG,"setAttendancePreference::displaying reporting option::"+ accessLevel);
      Log.i(TAG,"setAttendancePreference::accessLevel::"+ accessLevel);
      if(accessLevel.equals("President") || accessLevel.equals("Secretary")){
        tvLinmMeetingReport.setText(mContext.getString(R.string.text_add_edit_report));
      }
      else {
        tvLinmMeetingReport.setText(mContext.getString(R.string.text_meeting_report));
      }

    }

    /**
     * Dispatches on the tapped view's id and always acts on the mClubMeeting of the current bind.
     */
    @Override
    public void onClick(View view) {

      switch (view.getId()){

        // All four views open the meeting. A published meeting goes to the details screen, and any
        // other status goes to the add or edit screen. The bean is passed under
        // "PARCELABLE_CLUB_MEETING", and both screens must read that key.
        case R.id.tv_linm_more:
        case R.id.ll_new_meeting:
        case R.id.ll_members_attending:
        case R.id.tv_meeting_description:

          Intent intent = new Intent();

          if (mClubMeeting.getApproveStatus().equalsIgnoreCase("Publish")){
            intent.setClass(mContext, MeetingDetailsActivity.class);
          } else {
            intent.setClass(mContext, AddMeetingActivity.class);
          }

          intent.putExtra("PARCELABLE_CLUB_MEETING", mClubMeeting);
          mContext.startActivity(intent);
          break;

        // Passes the context tag, the current answer (which may be null or empty) and the meeting
        // id. The scan itself and its result are handled by the IStartQr implementer.
        case R.id.tv_mark_attendance:
          String preference = mClubMeeting.getMemberAttending();
          miStartQr.startQRScanIntent("MeetingAndProject",preference, mClubMeeting.getId());

          break;

        // "Attending" and "Non attending" are sent as they are. The display overload compares
        // ignoring case, so "Non attending" still matches its "Non Attending" branch.
        case R.id.tv_attend_yes:
          setAttendancePreference(this, mClubMeeting, "Attending");

          break;

        case R.id.tv_attend_no:
          setAttendancePreference(this, mClubMeeting, "Non attending");

          break;

        // Nothing changes on screen until the server answers with a body containing "Success". The
        // member id and club come from the login preferences, with "" as the default.
        case R.id.tv_like:

          HashMap<String, String> likeRequestParams = new HashMap<>();
          likeRequestParams.put("MeetingId", mClubMeeting.getId());
          likeRequestParams.put("MLike","1");
          likeRequestParams.put("MemberId",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("LOGIN_MEMBER_ID", ""));
          likeRequestParams.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("CLUB_NUMBER", ""));
          likeRequestParams.put("ClubName",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("CLUB_NAME", ""));

          NetworkRequests clubLikeRequest = new WeakReference<>(new NetworkRequests()).get();
          clubLikeRequest.webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddLike.php", likeRequestParams,
              mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                @Override
                public void networkResponse(Object response) {
                  // On an invalid response the like button stays enabled, so the member can tap
                  // again.
                  if(!CommonUtil.validateStringResponse(response)){
                    Log.i(TAG,"received invalid response");
                    return;
                  }
                  // Success is detected by substring, so any body containing "Success" counts.
                  String responseString = (String) response;
                  if(responseString.contains("Success")) {
                    Log.i(TAG,"received success "+ response);
                    // update ui
                    tvLike.setTextColor(mContext.getResources().getColor(R.color.colorUserLikeRedClicked));

                    tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_icon, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                      tvLike.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_like));

                    // Disabled right away so the same member cannot send a second like from this
                    // row.
                    tvLike.setEnabled(false);

                    // The shown count is the stored total plus one, an empty total counting as 0. For
                    // example, "4" becomes "5". The bean keeps the like and the new total for a later bind.
                    int totalLike = TextUtils.isEmpty(mClubMeeting.getTotalLike()) ? 0 : Integer.parseInt(mClubMeeting.getTotalLike());
                    tvLikecount.setText(mContext.getString(R.string.text_likes, totalLike +1+""));
                    mClubMeeting.setMemberLike("1");
                    mClubMeeting.setTotalLike(totalLike +1+"");

                  }
                  else {
                    Log.i(TAG,"received failure "+ response);
                  }


                }
              });

          break;

        // Opens the comment dialog. The count on this holder is updated only after the server
        // confirms.
        case R.id.tv_comment:
          showDialogComment(this, mClubMeeting);
          break;

        // Only brings back the yes and no buttons on screen. Nothing is sent until one of them is
        // tapped, and the stored answer stays as it is.
        case R.id.tv_change_preference:
          vChildDivider1.setVisibility(View.VISIBLE);
          tvAttendno.setVisibility(View.VISIBLE);
          tvAttendyes.setVisibility(View.VISIBLE);
          tvAttendStatus.setVisibility(View.GONE);
          tvChangePreference.setVisibility(View.GONE);
          break;

        // Writes the event straight into the calendar provider, without opening a calendar screen.
        case  R.id.iv_linm_add_to_calendar:
          addEvent(mContext, mClubMeeting);
          break;

        // The bean is passed under "PARCELABLE_MEETING", a different key from the one the details
        // screens use.
        case R.id.tv_linm_meeting_report:
          Intent reportIntent = new Intent(mContext, MeetingReportingActivity.class);
          reportIntent.putExtra("PARCELABLE_MEETING", mClubMeeting);
          mContext.startActivity(reportIntent);
          break;

      }

    }
  }

  /**
   * Builds an event from the meeting's "yyyy-MM-dd" date and "HH:mm" time and inserts it into
   * calendar id 1. A missing date or time returns early. Bad parts, such as a time without ":",
   * throw an exception that the outer catch prints, and no event is added.
   */
  private void addEvent(Context context, ClubMeeting clubMeeting) {
    Log.i(TAG,"addEvent");
    if(clubMeeting==null){
      Log.e(TAG,"received empty meeting");
      return;
    }
    ContentResolver cr = context.getContentResolver();
    ContentValues values = new ContentValues();
    try {

      Calendar beginTime = Calendar.getInstance();

      String meetingDate = clubMeeting.getMeetingDate();
      String meetingTime = clubMeeting.getMeetingTime();

      if(meetingDate == null || TextUtils.isEmpty(meetingDate) || meetingTime == null || TextUtils.isEmpty(meetingTime)){
        Log.e(TAG,"invalid date or time");
        return;
      }

      // The date splits into year, month and day, and the time into hour and minute. Any parts
      // after the first two time parts, such as seconds, are ignored.
      String[] meetingDateParts = meetingDate.split("-");
      String[] meetingTimeParts = meetingTime.split(":");

      // Calendar months start at zero, so the month is reduced by one, for example "07" becomes 6.
      // Seconds and milliseconds are not set and keep the values of the moment getInstance was
      // called.
      beginTime.set(Integer.parseInt(meetingDateParts[0]), Integer.parseInt(meetingDateParts[1])-1, Integer.parseInt(meetingDateParts[2]),
          Integer.parseInt(meetingTimeParts[0]), Integer.parseInt(meetingTimeParts[1]));

      Log.i(TAG,"start Date ::"+ beginTime);
      long startDate = beginTime.getTimeInMillis();
      Log.i(TAG,"start Date in milliseconds::"+startDate);



      Calendar endTime = Calendar.getInstance();

      endTime.set(Integer.parseInt(meetingDateParts[0]), Integer.parseInt(meetingDateParts[1])-1, Integer.parseInt(meetingDateParts[2]),
          Integer.parseInt(meetingTimeParts[0]), Integer.parseInt(meetingTimeParts[1]));
      long endDate = endTime.getTimeInMillis();


      Log.i(TAG,"End Date ::"+ endTime);
      Log.i(TAG,"end Date in milliseconds::"+endDate);

      values.put(CalendarContract.Events.TITLE, clubMeeting.getTopic());
      values.put(CalendarContract.Events.DESCRIPTION, clubMeeting.getPreMeetingNotes());
      values.put(CalendarContract.Events.DTSTART, startDate);
      values.put(CalendarContract.Events.DTEND, endDate);
      // The zone stored with the event is the device's default. It is also the zone
      // Calendar.getInstance used to turn the fields into milliseconds.
      values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
      values.put(CalendarContract.Events.EVENT_LOCATION,clubMeeting.getLocation());
      values.put(CalendarContract.Events.ORGANIZER,   context.getSharedPreferences("ROTARY_LOGIN_DETAILS",
          Context.MODE_PRIVATE).getString("CLUB_NAME", ""));
      // Calendar id 1 is fixed, so the event goes to whichever calendar has that id on the device.
      values.put(CalendarContract.Events.CALENDAR_ID, 1);
      values.put(CalendarContract.Events.HAS_ALARM,1);

      Log.i(TAG,"values::" + values.toString());

      // The permission is only checked here, after the values are built. It is not requested, so
      // without it the member only gets a toast.
      if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
          != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(mContext,"Grant calendar permission from app settings to use this feature.",Toast.LENGTH_SHORT).show();
        return;
      }
      // insert returns the new event's content Uri, whose last segment is the event id, or null
      // when no row was written.
      Uri url = cr.insert(CalendarContract.Events.CONTENT_URI, values);
      Log.i(TAG,"Url::"+url);
      if(url != null) {
        Toast.makeText(context, "new Event added", Toast.LENGTH_SHORT).show();
        Log.i(TAG,"Url::getLastPathSegment::"+url.getLastPathSegment());
      }
    } catch (Exception exp){
      exp.printStackTrace();
    }

  }


  /**
   * Posts the attendance answer. After a "Success" reply it stores the answer on the bean and
   * redraws the given holder with the display overload. On other replies it only shows a toast, so
   * the yes and no buttons stay on screen.
   */
  private void setAttendancePreference(final MeetingHolder holder, final ClubMeeting clubMeeting, final String preference) {

    HashMap<String, String> attendanceRequestParams = new HashMap<>();
    attendanceRequestParams.put("MeetingId", clubMeeting.getId());
    attendanceRequestParams.put("MAttending",preference);
    attendanceRequestParams.put("MemberId",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
        .getString("LOGIN_MEMBER_ID", ""));
    attendanceRequestParams.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
        .getString("CLUB_NUMBER", ""));
    attendanceRequestParams.put("ClubName",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
        .getString("CLUB_NAME", ""));



    NetworkRequests clubAttendanceRequest = new WeakReference<>(new NetworkRequests()).get();
    clubAttendanceRequest.webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddRes.php", attendanceRequestParams,
        mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
          @Override
          public void networkResponse(Object response) {
            if(!CommonUtil.validateStringResponse(response)){
              Toast.makeText(mContext,"received invalid response", Toast.LENGTH_SHORT).show();
              return;
            }
            String responseString = (String) response;
            if(responseString.contains("Success")) {
              Toast.makeText(mContext,"Preference added", Toast.LENGTH_SHORT).show();
              // The bean is updated before the redraw, so a later bind of this meeting shows the
              // same answer.
              clubMeeting.setMemberAttending(preference);
              setAttendancePreference(holder, preference, clubMeeting.getMeetingDate());
            }
            else {
              Toast.makeText(mContext,"Failed to add Comment", Toast.LENGTH_SHORT).show();
            }


          }
        });

  }

  /**
   * Draws an answer. It first shows the status line and hides the yes and no buttons, then styles
   * by a case-insensitive match. An unmatched string leaves the status line visible with its
   * previous text. A null meetingDate in the first two branches returns after only hiding the
   * buttons.
   */
  private void setAttendancePreference(final MeetingHolder holder, String attendPreference, String meetingDate){
    Log.i(TAG, "setAttendancePreference::attendPreference::"+attendPreference);
    holder.tvAttendStatus.setVisibility(View.VISIBLE);
    holder.vChildDivider1.setVisibility(View.GONE);
    holder.tvAttendyes.setVisibility(View.GONE);
    holder.tvAttendno.setVisibility(View.GONE);

    Resources resources = mContext.getResources();
    SimpleDateFormat sdf;
    Date date;

    // The wording depends on the meeting day, parsed as local midnight. Today or a later day gives
    // the present-tense text, and any earlier day gives the past-tense text with " MEETING" as its
    // argument.
    if (attendPreference.equalsIgnoreCase("attending")){

      if(meetingDate == null) return;
      try{
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = sdf.parse(meetingDate);
        Log.i(TAG, "strDate::"+date);

        // Today's midnight is not after now, so isToday is needed to keep today in the present
        // tense. Yesterday is neither after now nor today, so it gets the past tense.
        if (!date.after(new Date(System.currentTimeMillis())) && !DateUtils.isToday(date.getTime())) {
          Log.i(TAG,"Setting text meeting::inside else");
          holder.tvAttendStatus.setText(mContext.getString(R.string.text_you_attended, " MEETING"));
        }
        else{
          Log.i(TAG,"Setting text meeting::inside if ");
          holder.tvAttendStatus.setText(mContext.getString(R.string.text_you_are_attending));
        }
      }catch (Exception e){
        e.printStackTrace();
      }

      // Colours, icon and the change-preference link are applied even when the parse above fails,
      // so only the status text may be left over from an earlier bind.
      holder.tvAttendStatus.setTextColor(resources.getColor(R.color.colorYourAttendingText));
      holder.tvAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yes_icon, 0, 0, 0);
      holder.llAttend.setBackgroundColor(resources.getColor(R.color.colorYourAttendingBg));
      holder.tvChangePreference.setVisibility(View.VISIBLE);
    }
    else if(attendPreference.equalsIgnoreCase("Non Attending")){

      // Same rule as the attending branch, with the not-attending texts and colours.
      if(meetingDate == null) return;
      try{
        sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        date = sdf.parse(meetingDate);
        Log.i(TAG, "strDate::"+date);

        if (!date.after(new Date(System.currentTimeMillis())) && !DateUtils.isToday(date.getTime())) {
          Log.i(TAG,"Setting text meeting::inside else");
          holder.tvAttendStatus.setText(mContext.getString(R.string.text_you_are_not_attend," MEETING"));
        }
        else{
          Log.i(TAG,"Setting text meeting::inside if ");
          holder.tvAttendStatus.setText(mContext.getString(R.string.text_you_are_not_attending));
        }
      } catch (Exception e){
        e.printStackTrace();
      }

      holder.tvAttendStatus.setTextColor(resources.getColor(R.color.colorTvNotAttendingClick));
      holder.tvAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_icon, 0, 0, 0);
      holder.llAttend.setBackgroundColor(resources.getColor(R.color.colorNotNowBG));
      holder.tvChangePreference.setVisibility(View.VISIBLE);
    }
    else if(attendPreference.equalsIgnoreCase("You_did_not_attended")){

      holder.tvAttendStatus.setText(mContext.getString(R.string.text_you_did_not_attend));
      holder.tvAttendStatus.setTextColor(resources.getColor(R.color.colorTvNotAttendingClick));
      holder.tvAttendStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      holder.llAttend.setBackgroundColor(resources.getColor(R.color.colorWhite));
      holder.tvChangePreference.setVisibility(View.GONE);


    }

  }

  /**
   * Comment dialog. An empty comment keeps the dialog open and shows a toast. Otherwise the
   * comment is posted and the dialog closes without waiting for the reply. After a "Success" reply
   * the count on the given holder goes up by one.
   */
  private void showDialogComment(final MeetingHolder holder, final ClubMeeting clubMeeting){

    View dialogView = View.inflate(mContext, R.layout.dialog_enter_comment, null);
    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
    dialogBuilder.setView(dialogView);
    dialogBuilder.setCancelable(true);

    final AlertDialog alertDialog = dialogBuilder.create();

    final EditText etComment = dialogView.findViewById(R.id.et_comment);
    final Spinner spinner = dialogView.findViewById(R.id.spinner_comment);
    Button buttonSubmit = dialogView.findViewById(R.id.btn_comment_submit);
    Button buttonCancel = dialogView.findViewById(R.id.btn_comment_cancel);

    // The spinner is not used for meeting comments, so it is hidden.
    spinner.setVisibility(View.GONE);

    buttonCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });

    buttonSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The comment is read when Submit is tapped, not when the dialog opens.
        final String comment = etComment.getText().toString();
        if(!TextUtils.isEmpty(comment)){

          HashMap<String, String> commentRequestParams = new HashMap<>();
          commentRequestParams.put("MeetingId", clubMeeting.getId());
          commentRequestParams.put("MComments",comment);
          commentRequestParams.put("MemberId",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("LOGIN_MEMBER_ID", ""));
          commentRequestParams.put("ClubId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("CLUB_NUMBER", ""));
          commentRequestParams.put("ClubName",mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
              .getString("CLUB_NAME", ""));



          NetworkRequests clubCommentRequest = new WeakReference<>(new NetworkRequests()).get();
          clubCommentRequest.webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubMeetingAddComment.php", commentRequestParams,
              mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                @Override
                public void networkResponse(Object response) {
                  if(!CommonUtil.validateStringResponse(response)){
                    Toast.makeText(mContext,"received invalid response", Toast.LENGTH_SHORT).show();
                    return;
                  }
                  String responseString = (String) response;
                  if(responseString.contains("Success")) {

                    String totalComment = clubMeeting.getTotalComment();
                    // An empty total counts as 0, so "" becomes "1" and "7" becomes "8". The new
                    // total is also stored on the bean so a rebind shows it.
                    int commentCount = TextUtils.isEmpty(totalComment) ? 0 : Integer.parseInt(totalComment);
                    holder.tvCommentcount.setText(mContext.getString(R.string.text_comments, (commentCount +1+"") ));
                    // The member's comment and the new total are stored on the bean.
                    clubMeeting.setMemberComment(comment);
                    clubMeeting.setTotalComment(commentCount +1+"");
                    Toast.makeText(mContext,"Comment added", Toast.LENGTH_SHORT).show();
                  }
                  else {
                    Toast.makeText(mContext,"Failed to add Comment", Toast.LENGTH_SHORT).show();
                  }


                }
              });


          // The dialog closes right after the request is sent, and the result is reported only by
          // toast.
          alertDialog.dismiss();
        }
        else {
          Toast.makeText(mContext,"Enter your comment", Toast.LENGTH_SHORT).show();
        }



      }
    });

    // The dialog is shown after both buttons are wired.
    alertDialog.show();



  }

}
