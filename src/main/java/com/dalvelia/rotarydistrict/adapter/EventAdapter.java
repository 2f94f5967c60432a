/*
 * Lists district events and lets the member answer each one, with two overloads of
 * setAttendancePreference doing different jobs. onBindViewHolder hands each event to
 * EventHolder.bindDataToView, which fills the row, highlights the event whose id matches mSelectId
 * and shows the stored yes/no answer through the display overload (holder, preference, event). A
 * yes or no tap goes to the network overload (holder, event, value), which posts the member's
 * saved profile with the event id. On a "Success" reply it calls the display overload to repaint
 * the row. Mark attendance hands a QR scan to the IStartQr callback, and the "more" views open the
 * event details screen.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.EventDetailsActivity;
import com.dalvelia.rotarydistrict.activities.IStartQr;
import com.dalvelia.rotarydistrict.beans.DistrictEvent;
import com.dalvelia.rotarydistrict.common.CommonUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {

    private static final String TAG = EventAdapter.class.getSimpleName();
    private LayoutInflater mLInflater;
    private List<DistrictEvent> mDataList;
    private Context mContext;
    /**
     * Called only from the mark-attendance click to start the QR scan.
     */
    private IStartQr miStartQr;
    /**
     * Event id of the row to highlight; null or empty highlights nothing.
     */
    private String mSelectId;

    public EventAdapter(Context context, List<DistrictEvent> districtEvents, IStartQr istartQR, String selectedNtfId) {
        mContext = context;
        mDataList = districtEvents;
        miStartQr = istartQR;
        mSelectId = selectedNtfId;
        mLInflater = LayoutInflater.from(context);
        // The list's size is read here, so the constructor needs a non-null list even though the
        // other methods accept null.
        Log.i(TAG, "EventAdapter::Constructor::List_items::" + districtEvents.size());
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "EventAdapter::onCreateViewHolder");
        return new EventHolder(mLInflater.inflate(R.layout.list_item_events, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        Log.i(TAG, "EventAdapter::onBindViewHolder");
        if (null != mDataList && mDataList.size() > 0) {
            DistrictEvent districtEvent = mDataList.get(position);
            Log.i(TAG, "EventAdapter::onBindViewHolder::districtEvent::" + districtEvent);
            holder.bindDataToView(districtEvent);
            Log.i(TAG, "project::" + districtEvent);
        }
    }

    public void updateDataList(List<DistrictEvent> districtEvents) {
        mDataList = districtEvents;
        // Replaces the list reference and rebinds every visible row, with no per-item change
        // events.
        notifyDataSetChanged();
    }

    // RSVP Click or changed option
    private void setAttendancePreference(final EventHolder holder, final DistrictEvent districtEvent, final String value) {
        // Member details come from the login preferences, and a missing key is sent as an empty
        // string; RegType is always "A" and Acceptance is "Confirm" or "Reject".
        HashMap<String, String> mRequestMap = new HashMap<>();
        SharedPreferences sp = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        mRequestMap.put("MemberId", sp.getString("LOGIN_MEMBER_ID", ""));
        mRequestMap.put("FirstName", sp.getString("LOGIN_FIRST_NAME", ""));
        mRequestMap.put("LastName", sp.getString("LOGIN_LAST_NAME", ""));
        mRequestMap.put("Email", sp.getString("LOGIN_EMAIL_ID", ""));
        mRequestMap.put("Mobile", sp.getString("LOGIN_CONTACT_NO", ""));
        mRequestMap.put("ClubName", sp.getString("CLUB_NAME", ""));
        mRequestMap.put("ClubNumber", sp.getString("CLUB_NUMBER", ""));
        mRequestMap.put("EventId", districtEvent.getEventId());
        mRequestMap.put("Acceptance", value);
        mRequestMap.put("RegType", "A");

        WeakReference<NetworkRequests> networkRequestsWeakReference = new WeakReference<NetworkRequests>(new NetworkRequests());
        NetworkRequests networkRequests = networkRequestsWeakReference.get();

        // The post completes later through the listener, with a loading dialog. Until it does, the
        // row still shows the yes/no choice.
        networkRequests.webRequestPOSTString(mContext, "https://members.district-portal.example/member-login/android/iOSDisEventRes.php?", mRequestMap, mContext.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
            @Override
            public void networkResponse(Object result) {
                // The result is cast to String only after CommonUtil accepts it. Success is
                // detected by the substring "Success" anywhere in the reply.
                if (CommonUtil.validateStringResponse(result)) {
                    String response = (String) result;
                    if (response.contains("Success")) {
                        Toast.makeText(mContext, "Preference added", Toast.LENGTH_SHORT).show();
                        // The arguments are value then event, which selects the display overload;
                        // swapping them would call this network overload again and post another
                        // request.
                        setAttendancePreference(holder, value, districtEvent);
                    } else {
                        Toast.makeText(mContext, "Failed to add Comment", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "received invalid response", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Setting attendance - when yes/no/rsvp..
    private void setAttendancePreference(EventHolder holder, String attendPreference, DistrictEvent districtEvent) {
        Log.i(TAG, "setAttendancePreference::attendPreference::" + attendPreference);
        // Each call hides the yes/no choice and shows the status line. An unknown preference
        // string therefore leaves the status visible with its previous text and colours.
        holder.tvEventAttendStatus.setVisibility(View.VISIBLE);
        holder.vChildDivider1.setVisibility(View.GONE);
        holder.tvAttendYes.setVisibility(View.GONE);
        holder.tvAttendNo.setVisibility(View.GONE);
        Resources resources = mContext.getResources();
        // Setting the in-memory flag to "1" makes a later rebind of this row take the Confirm path
        // in bindDataToView without refetching.
        if (attendPreference.equalsIgnoreCase("Confirm")) {
            if (districtEvent != null) {
                districtEvent.setMemberAttending("1");
            }
            try {
                // Parses the raw "yyyy-MM-dd" date. An event today or later reads "you are
                // attending", an earlier one reads "you attended" with " EVENT" as the format
                // argument. If parsing fails the text keeps its old value, while the colours and
                // icon below are still applied.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en", "IN"));
                Date eventDate = dateFormat.parse(districtEvent.getEventDate());
                Log.i(TAG, "strDate::" + eventDate);
                if (eventDate.after(new Date(System.currentTimeMillis())) || DateUtils.isToday(eventDate.getTime())) {
                    Log.i(TAG, "Setting text ::inside if ");
                    holder.tvEventAttendStatus.setText(mContext.getString(R.string.text_you_are_attending));
                } else {
                    Log.i(TAG, "Setting text ::inside else");
                    holder.tvEventAttendStatus.setText(mContext.getString(R.string.text_you_attended, " EVENT"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvEventAttendStatus.setTextColor(resources.getColor(R.color.colorYourAttendingText));
            holder.tvEventAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yes_icon, 0, 0, 0);
            holder.rvAttend.setBackgroundColor(resources.getColor(R.color.colorYourAttendingBg));
        } else if (attendPreference.equalsIgnoreCase("Reject")) {
            if (districtEvent != null) {
                districtEvent.setMemberNotAttending("1");
            }
            holder.tvEventAttendStatus.setText(mContext.getString(R.string.text_you_are_not_attending));
            holder.tvEventAttendStatus.setTextColor(resources.getColor(R.color.colorTvNotAttendingClick));
            holder.tvEventAttendStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_icon, 0, 0, 0);
            holder.rvAttend.setBackgroundColor(resources.getColor(R.color.colorNotNowBG));
        } else if (attendPreference.equalsIgnoreCase("Complete")) {
            holder.tvEventAttendStatus.setText(mContext.getString(R.string.event_not_attend));
            holder.tvEventAttendStatus.setTextColor(resources.getColor(R.color.colorTvNotAttendingClick));
            holder.tvEventAttendStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.rvAttend.setBackgroundColor(resources.getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        // Both conditions reduce to the list size, or zero for a null or empty list.
        return (null != mDataList && mDataList.size() > 0 ? mDataList.size() : 0);
    }

    /**
     * The holder is the click listener for five views and dispatches on the clicked view's id.
     */
    class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvEventDate;
        private TextView tvEventDay;
        private TextView tvEventTitle;
        private TextView tvEventLocation;
        private TextView tvMarkAttendance;
        private TextView tvEventAttendingNumber;
        private TextView tvEventMore;
        private TextView tvAttendYes;
        private TextView tvAttendNo;
        private RelativeLayout rvAttend;
        private TextView tvEventAttendStatus;
        private View vChildDivider1;
        private LinearLayout llLiEvent;
        private LinearLayout llEventsMore;
        private TextView tvEventStatus;

        /**
         * Event last bound to this holder; onClick reads it, so clicks act on the current item
         * after the row is recycled.
         */
        private DistrictEvent mDistrictEvent;

        EventHolder(View view) {
            super(view);
            Log.i(EventAdapter.TAG, "holder initialized");
            llLiEvent = view.findViewById(R.id.ll_li_event);
            tvEventDate = view.findViewById(R.id.tv_event_date);
            tvEventDay = view.findViewById(R.id.tv_event_day);
            tvEventTitle = view.findViewById(R.id.tv_event_title);
            tvEventLocation = view.findViewById(R.id.tv_event_location);
            tvMarkAttendance = view.findViewById(R.id.tv_mark_attendance);
            tvEventAttendingNumber = view.findViewById(R.id.tv_event_attending_number);
            tvEventMore = view.findViewById(R.id.tv_event_more);
            llEventsMore = view.findViewById(R.id.ll_events_more);
            tvAttendYes = view.findViewById(R.id.tv_attend_yes);
            tvAttendNo = view.findViewById(R.id.tv_attend_no);
            tvEventAttendStatus = view.findViewById(R.id.tv_event_attend_status);
            vChildDivider1 = view.findViewById(R.id.v_child_divider1);
            rvAttend = view.findViewById(R.id.rv_attend);
            tvEventStatus = view.findViewById(R.id.tv_event_status);
        }

        void bindDataToView(DistrictEvent districtEvent) {
            if (districtEvent == null) {
                Log.i(EventAdapter.TAG, "Received Null Event");
                return;
            }
            mDistrictEvent = districtEvent;
            // getEventId is compared with equals, so a matching row must have a non-null id
            // whenever mSelectId is non-empty.
            if (!TextUtils.isEmpty(mSelectId) && mDistrictEvent.getEventId().equals(mSelectId)) {
                llLiEvent.setBackgroundColor(mContext.getResources().getColor(R.color.colorNtfSelectionBg));
            } else {
                llLiEvent.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            // Reformats the "yyyy-MM-dd" date to "dd-MMM-yyyy". The code below re-parses this
            // string with that same pattern, so the two patterns must stay in step.
            String strEventDate = CommonUtil.getDayFromDate(districtEvent.getEventDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
            tvEventDate.setText(mContext.getString(R.string.text_date, strEventDate));
            tvEventDay.setText(mContext.getString(R.string.txt_day_day, CommonUtil.getDayFromDate(districtEvent.getEventDate(), "yyyy-MM-dd")));
            if (!TextUtils.isEmpty(districtEvent.getEventLocation())) {
                Log.i(EventAdapter.TAG, "event location::" + districtEvent.getEventLocation());
                // Html.fromHtml turns the markup into plain text, then any literal "<br />" left
                // in it becomes a newline. Linkify afterwards makes web addresses tappable.
                tvEventLocation.setText(Html.fromHtml(mDistrictEvent.getEventLocation()).toString().replaceAll("<br />", "\n"));
                Linkify.addLinks(tvEventLocation, Linkify.WEB_URLS);
                tvEventLocation.setLinkTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous event's
                // location.
                tvEventLocation.setText("");
            }
            tvEventTitle.setText(districtEvent.getEventTitle());
            String strAttending = mContext.getString(R.string.text_members_attending, districtEvent.getTotalAttending());
            tvEventAttendingNumber.setText(strAttending);
            // The attending flag is checked first, so an event with both flags set to something
            // other than "0" shows as Confirm. Both flags must be non-null strings.
            if (!districtEvent.getMemberAttending().equals("0")) {
                setAttendancePreference(this, "Confirm", districtEvent);
            } else if (!districtEvent.getMemberNotAttending().equals("0")) {
                setAttendancePreference(this, "Reject", districtEvent);
            } else {
                // Unanswered events offer yes and no, and are marked "Complete" only once they
                // are in the past.
                tvEventAttendStatus.setVisibility(View.GONE);
                vChildDivider1.setVisibility(View.VISIBLE);
                tvAttendYes.setVisibility(View.VISIBLE);
                tvAttendNo.setVisibility(View.VISIBLE);
                rvAttend.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    Date eventDate = dateFormat.parse(strEventDate);
                    // An event dated D parses to D 00:00. At noon on D+1, now minus a day is noon
                    // on D, which is after the event date, so the event counts as complete. On D
                    // itself it never does.
                    Date oneDayAgo = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                    if (oneDayAgo.after(eventDate)) {
                        setAttendancePreference(this, "Complete", districtEvent);
                        Log.i(EventAdapter.TAG, "setAttendancePreference::You_did_not_attended");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Parses the date again to decide two controls for an event on day D. Before D, mark
            // attendance and the status label are both hidden. On D, mark attendance shows and the
            // label stays hidden. From D+1 on, mark attendance hides and the label shows. The date
            // parses to midnight, so after(now) is false on D itself and isToday covers that day.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                Date eventDate = dateFormat.parse(strEventDate);
                Log.i(EventAdapter.TAG, "strDate::" + eventDate);
                if (DateUtils.isToday(eventDate.getTime())) {
                    tvMarkAttendance.setVisibility(View.VISIBLE);
                    Log.i(EventAdapter.TAG, "current date and start date is equal.");
                } else {
                    tvMarkAttendance.setVisibility(View.GONE);
                    Log.i(EventAdapter.TAG, "current date and start date is not equal.");
                }
                if (eventDate.after(new Date(System.currentTimeMillis())) || DateUtils.isToday(eventDate.getTime())) {
                    tvEventStatus.setVisibility(View.GONE);
                } else {
                    tvEventStatus.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set on every bind. The listener is always this holder, so re-registering is
            // harmless, and onClick uses mDistrictEvent for the current row.
            tvEventMore.setOnClickListener(this);
            llEventsMore.setOnClickListener(this);
            tvAttendYes.setOnClickListener(this);
            tvAttendNo.setOnClickListener(this);
            tvMarkAttendance.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_mark_attendance:
                    // Passes "1" only when the not-attending flag is exactly "1", otherwise "0",
                    // together with the "DisEvent" scan type and the event id.
                    String strNotAttendingVal = "0";
                    if (mDistrictEvent.getMemberNotAttending().equals("1")) {
                        strNotAttendingVal = "1";
                    }
                    miStartQr.startQRScanIntent("DisEvent", strNotAttendingVal, mDistrictEvent.getEventId());
                    break;
                case R.id.tv_attend_yes:
                    // Yes and no go through the network overload (event before value), which
                    // repaints the row only after the server confirms.
                    setAttendancePreference(this, mDistrictEvent, "Confirm");
                    break;
                case R.id.tv_attend_no:
                    setAttendancePreference(this, mDistrictEvent, "Reject");
                    break;
                case R.id.tv_event_more:
                case R.id.ll_events_more:
                    Intent intent = new Intent(mContext, EventDetailsActivity.class);
                    // The event is put in the intent as an extra, which needs DistrictEvent to be
                    // Parcelable or Serializable.
                    intent.putExtra("PARCELABLE_EVENTS", mDistrictEvent);
                    // Uses the same "DisEvent" scan type as the mark-attendance click, so a scan
                    // from the details screen is tagged the same way.
                    intent.putExtra("SCAN_QR_FOR", "DisEvent");
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

}
