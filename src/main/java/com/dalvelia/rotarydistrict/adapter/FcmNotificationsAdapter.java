/*
 * Feeds a RecyclerView with push-notification rows. Each row's holder fills in the date, time,
 * title and description, plus a type label coloured by notification type. Tapping "read more"
 * opens a screen chosen by that type, passing string extras built from the row's item. The list
 * given to the constructor is kept as-is: addNewListToDataSet prepends to it and clearList empties
 * it, and neither calls a notify method, so the rows on screen change only once the caller
 * notifies the adapter.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.ClubCelebrationActivity;
import com.dalvelia.rotarydistrict.activities.ClubMeetingActivity;
import com.dalvelia.rotarydistrict.activities.ClubProjectsActivity;
import com.dalvelia.rotarydistrict.activities.EventsActivity;
import com.dalvelia.rotarydistrict.beans.FcmNotification;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcmNotificationsAdapter extends RecyclerView.Adapter<FcmNotificationsAdapter.NotificationHolder>{
    private static final String TAG = "FcmNotificationsAdapter";

    private Context mContext;
    private List<FcmNotification> mDataList;

    /**
     * The list is stored by reference, not copied, and later gets addAll and clear calls, so it
     * must be mutable; a null list simply makes getItemCount return 0.
     */
    public FcmNotificationsAdapter(Context mContext, List<FcmNotification> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public @NonNull
    NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new NotificationHolder(inflater.inflate(R.layout.list_item_fcm_notification,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        // A null or empty list leaves the recycled holder showing whatever it displayed before,
        // and only logs.
        if(mDataList != null && mDataList.size() > 0){
            holder.placeDataToControls(mDataList.get(position));
        }else {
            Log.i(TAG,"Invalid notification list");
        }
    }

    @Override
    public int getItemCount() {
        if(mDataList != null){
            return mDataList.size();
        }
        return 0;
    }

    /**
     * New items are inserted at index 0, so existing [A, B] plus new [C, D] becomes [C, D, A, B].
     * Returns false for null input; otherwise it returns addAll's result, which is false only when
     * the given list is empty.
     */
    public boolean addNewListToDataSet(List<FcmNotification> mDataList) {
        if (mDataList == null) {
            return false;
        } else {
            Log.i(TAG, "addNewListToDataSet::" + mDataList.toString());
            return this.mDataList.addAll(0, mDataList);
        }

    }


    public void clearList() {
        mDataList.clear();
    }

    /**
     * The holder is its own click listener, shared by the read-more and type views.
     */
    class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvLifnDate,
                tvLifnTime,
                tvLifnTitle,
                tvLifnDescription,
                tvLifnReadMore,
                tvLifnNotifnType;
        /**
         * Holds the item from the latest bind, so a click acts on the data now in this recycled
         * row.
         */
        private FcmNotification mFcmNotification;
        NotificationHolder(View itemView) {
            super(itemView);
            tvLifnDate = itemView.findViewById(R.id.tv_lifn_date);
            tvLifnTime = itemView.findViewById(R.id.tv_lifn_time);
            tvLifnTitle = itemView.findViewById(R.id.tv_lifn_title);
            tvLifnDescription = itemView.findViewById(R.id.tv_lifn_description);
            tvLifnReadMore = itemView.findViewById(R.id.tv_lifn_read_more);
            tvLifnNotifnType = itemView.findViewById(R.id.tv_lifn_notifn_type);
        }

        void placeDataToControls(FcmNotification fcmNotification) {
            if(fcmNotification == null){
                Log.e(TAG,"Received invalid notification");
                return;
            }
            mFcmNotification = fcmNotification;
            Log.e(TAG,"notification::"+fcmNotification);

            // Spaces become line breaks and letters are upper-cased, e.g. "12 Mar" shows as
            // "12\nMAR" on two lines.
            if (!TextUtils.isEmpty(fcmNotification.getDate())) {
                tvLifnDate.setText(fcmNotification.getDate().replace(" ", "\n").toUpperCase());
            } else {
                // Blanking is needed because holders are reused; otherwise the previous row's date
                // would remain.
                tvLifnDate.setText("");
            }
            if(!TextUtils.isEmpty(fcmNotification.getTime())){
                tvLifnTime.setText(fcmNotification.getTime());
                tvLifnTime.setVisibility(View.VISIBLE);
            }else {
                tvLifnTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fcmNotification.getNotificationTitle())) {
                tvLifnTitle.setText(fcmNotification.getNotificationTitle());
            } else {
                // With no notification title, the row shows the club name stored in the login
                // preferences, or an empty string if none is stored.
                tvLifnTitle.setText(mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS",
                        Context.MODE_PRIVATE).getString("CLUB_NAME",""));
            }
            // The description view shows getTitle, which is separate from getNotificationTitle
            // used just above.
            if (!TextUtils.isEmpty(fcmNotification.getTitle())) {
                tvLifnDescription.setText(fcmNotification.getTitle());
            } else {
                tvLifnDescription.setText("");
            }
            tvLifnNotifnType.setText(fcmNotification.getType());
            // The type label's background in the row layout must be a GradientDrawable, or this
            // cast throws ClassCastException. It is mutated so that its colour is this row's alone.
            GradientDrawable gradientDrawable = (GradientDrawable)
                    tvLifnNotifnType.getBackground().mutate();
            // The label is made visible before the switch because an earlier bind of this recycled
            // holder may have hidden it in the default branch.
            tvLifnNotifnType.setVisibility(View.VISIBLE);
            // Matching is exact and case-sensitive; "Birthdays" and "Anniversary" share the
            // celebration colour.
            switch (fcmNotification.getType()) {
                case "Meeting":
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorNtfNmeeting));
                    break;
                case "Birthdays":
                case "Anniversary":
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorNtfNcelebration));
                    break;
                case "Project":
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorNtfNproject));
                    break;
                case "DistrictEvent":
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorNtfNEvent));
                    break;
                // Any other type string hides the label entirely.
                default:
                    tvLifnNotifnType.setVisibility(View.GONE);
                    Log.e(TAG,"no Type found");
            }
            // Both views get this listener, but onClick only acts on the read-more view, so
            // tapping the type label does nothing.
            tvLifnReadMore.setOnClickListener(this);
            tvLifnNotifnType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Map<String, String> tmpMap = new HashMap<>();
            if(v.getId() == R.id.tv_lifn_read_more){
                switch (mFcmNotification.getType()){
                    case "Meeting":
                        tmpMap.put("Meeting_Id",
                                mFcmNotification.getNewId());
                        openActivity(ClubMeetingActivity.class,tmpMap);
                        break;
                    // Both celebration types open the same screen with CallFor set to "club" and
                    // pass no item id.
                    case "Birthdays":
                        tmpMap.put("CallFor", "club");
                        openActivity(ClubCelebrationActivity.class,tmpMap);
                        break;
                    case "Anniversary":
                        tmpMap.put("CallFor", "club");
                        openActivity(ClubCelebrationActivity.class,tmpMap);
                        break;
                    case "Project":
                        tmpMap.put("Project_Id",
                                mFcmNotification.getNewId());
                        openActivity(ClubProjectsActivity.class, tmpMap);
                        break;
                    case "DistrictEvent":
                        tmpMap.put("Event_Id",
                                mFcmNotification.getNewId());
                        // The year is the device calendar's current year as a string, sent
                        // alongside the event id.
                        tmpMap.put("YEAR",String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                        openActivity(EventsActivity.class,tmpMap);
                        break;
                    default:
                        tvLifnNotifnType.setVisibility(View.GONE);
                        Log.e(TAG,"no Type found");
                }
            }
        }

        /**
         * Every map entry becomes a String extra under the same key. A null or empty map starts
         * the screen with no extras.
         */
        private void openActivity(Class activityClass, Map<String, String> params) {
            Intent tmpInte = new Intent(mContext,activityClass);
            Log.i(TAG,"openActivity::params::"+params);
            if(params != null && params.size() > 0){
                for (String key : params.keySet()) {
                    Log.i(TAG,"key::" + key +" value::"+params.get(key));
                    tmpInte.putExtra(key, params.get(key));
                }
            }
            mContext.startActivity(tmpInte);
        }
    }
}
