/*
 * Shows club members in a RecyclerView, one roster row each, and turns taps on a row into actions.
 * onCreateViewHolder inflates the roster row, and onBindViewHolder passes the member at that
 * position to MemberView.placeDataToView. That method fills in the name, club, position, contact
 * text and photo, and registers the holder as the click listener. onClick then reads the member
 * stored in the holder. The info and close icons toggle a hidden contact panel, the phone, SMS and
 * mail views start dialer, messaging or mail apps, and a tap on the row builds a ClubOfficer with
 * parseMemberToOfficer and opens OfficerProfileActivity.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.OfficerProfileActivity;
import com.dalvelia.rotarydistrict.beans.ClubMember;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberSearchAdapter extends RecyclerView.Adapter<MemberSearchAdapter.MemberView> {

    private static final String TAG = DistrictCommitteeAdapter.class.getSimpleName();

    /**
     * mContext also starts the dial, SMS, mail and profile activities, and none of these intents
     * adds FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity context.
     */
    private Context mContext;
    /**
     * The list is kept by reference and not copied, so the rows show whatever the caller's list
     * holds.
     */
    private List<ClubMember> mDataList;
    private LayoutInflater mLInflater;

    public MemberSearchAdapter(Context mContext, List<ClubMember> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        // Built once from the context and reused for every row inflation.
        mLInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MemberView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row layout params that fit it.
        return new MemberView(mLInflater.inflate(R.layout.list_item_club_roster, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberView holder, int position) {
        // The check guards get(position); RecyclerView only binds positions below getItemCount, so
        // with a null list no row is bound at all.
        if (mDataList != null && mDataList.size() > 0) {
            holder.placeDataToView(mDataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the row's main views, its contact panel and the member last bound, which onClick
     * reads; this one holder is the click listener for all six clickable views.
     */
    class MemberView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout rlLiClubOfficer;
        private ImageView ivPresidentimage;
        private TextView tvPresidentname;
        private TextView tvClubname;
        private TextView tvOfficerPosition;
        private ImageView ivPresidentinfo;

        private RelativeLayout rlLiClubOfficerContact;
        private TextView tvLicoCall;
        private ImageView ivLicoSms;
        private TextView tvLicoMail;
        private ImageView ivLicoClose;

        /**
         * Set on each bind that has data, so a click acts on the member the row is showing.
         */
        private ClubMember mClubMember;

        MemberView(View itemView) {
            super(itemView);
            rlLiClubOfficer = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster);
            ivPresidentimage = (ImageView) itemView.findViewById(R.id.iv_roster_image);
            tvPresidentname = (TextView) itemView.findViewById(R.id.tv_roster_name);
            tvClubname = (TextView) itemView.findViewById(R.id.tv_roster_club_name);
            tvOfficerPosition = (TextView) itemView.findViewById(R.id.tv_roster_position);
            ivPresidentinfo = (ImageView) itemView.findViewById(R.id.iv_roster_president_info);

            rlLiClubOfficerContact = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster_contact);
            tvLicoCall = (TextView) itemView.findViewById(R.id.tv_licr_call);
            ivLicoSms = (ImageView) itemView.findViewById(R.id.iv_licr_sms);
            tvLicoMail = (TextView) itemView.findViewById(R.id.tv_licr_mail);
            ivLicoClose = (ImageView) itemView.findViewById(R.id.iv_roster_close);
        }

        void placeDataToView(ClubMember clubMember) {
            // A null member is only logged, and the row keeps its earlier content, member and
            // listeners.
            if (clubMember == null) {
                Log.e(TAG, "null club member data");
                return;
            }
            mClubMember = clubMember;
            // The default image is set first on every bind, and an earlier member's photo still
            // loading is cancelled. A recycled row then shows it, not an earlier member's photo,
            // when this member has none or while Picasso is loading.
            Picasso.with(mContext).cancelRequest(ivPresidentimage);
            ivPresidentimage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
            // The contact panel starts closed, also on a recycled row that showed it open.
            rlLiClubOfficerContact.setVisibility(View.GONE);
            tvPresidentname.setText(clubMember.getFirstName() + " " + clubMember.getLastName());
            tvClubname.setText(clubMember.getClubName());

            tvOfficerPosition.setText(clubMember.getPositionName());

            // Empty or null numbers show placeholder text; onClick checks the member again instead
            // of this text, so the placeholder is never dialled or messaged.
            if (clubMember.getMobile() != null && !TextUtils.isEmpty(clubMember.getMobile())) {
                tvLicoCall.setText(clubMember.getMobile());
            } else {
                tvLicoCall.setText(mContext.getString(R.string.text_not_available));
            }

            if (clubMember.getEmail() != null && !TextUtils.isEmpty(clubMember.getEmail())) {
                tvLicoMail.setText(clubMember.getEmail());
            } else {
                tvLicoMail.setText(mContext.getString(R.string.text_email_not_available));
            }

            // TextUtils.isEmpty is also true for null, so a member with no photo path keeps the
            // default image; a bitmap already held by the member is used before any download.
            if (!TextUtils.isEmpty(clubMember.getUser_Photo())) {
                if (clubMember.getUserPhoto() != null) {
                    ivPresidentimage.setImageBitmap(clubMember.getUserPhoto());
                } else {
                    // The stored photo path is relative; its first character is dropped before appending
                    Picasso.with(mContext).load("https://members.club-portal.example/member-login/" + clubMember.getUser_Photo().replaceFirst(".", "")).into(ivPresidentimage);
                }
            }

            // Listeners are set again on every bind; setting the same holder replaces the earlier
            // listener instead of adding a second one.
            rlLiClubOfficer.setOnClickListener(this);
            tvLicoCall.setOnClickListener(this);
            ivLicoSms.setOnClickListener(this);
            tvLicoMail.setOnClickListener(this);
            ivLicoClose.setOnClickListener(this);
            ivPresidentinfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id, so each case id has to match an id looked up in
            // the constructor.
            switch (view.getId()) {
                case R.id.iv_roster_president_info:
                    rlLiClubOfficerContact.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_roster_close:
                    rlLiClubOfficerContact.setVisibility(View.GONE);
                    break;
                case R.id.tv_licr_call:
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed; a failure to start it
                    // is only logged.
                    if (mClubMember.getMobile() != null && !TextUtils.isEmpty(mClubMember.getMobile())) {
                        try {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            Log.i(TAG, "mobile no::" + mClubMember.getMobile());
                            dialIntent.setData(Uri.parse("tel:" + mClubMember.getMobile()));
                            mContext.startActivity(dialIntent);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception :: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_licr_sms:
                    // Opens a messaging app on an sms: URI for the member's number; any exception
                    // is only logged.
                    if (mClubMember.getMobile() != null && !TextUtils.isEmpty(mClubMember.getMobile())) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.setData(Uri.parse("sms:" + mClubMember.getMobile()));
                            mContext.startActivity(sendIntent);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception :: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_licr_mail:
                    // EXTRA_EMAIL takes a String array of recipients, and the message/rfc822 type
                    // limits the chooser to apps that accept mail. The inner catch turns a missing
                    // mail app into a toast, and the outer catch logs anything else.
                    if (mClubMember.getEmail() != null && !TextUtils.isEmpty(mClubMember.getEmail())) {
                        try {
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{mClubMember.getEmail()});
                            emailIntent.setType("message/rfc822");

                            try {
                                mContext.startActivity(Intent.createChooser(emailIntent, "Send mail"));
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception :: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_email), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_li_club_roster:
                    // The profile screen receives a ClubOfficer built from this member, not the
                    // member itself.
                    ClubOfficer clubOfficer = parseMemberToOfficer(mClubMember);
                    Intent intent = new Intent(mContext, OfficerProfileActivity.class);
                    intent.putExtra("PARCELABLE_CLUB_OFFICER", clubOfficer);
                    mContext.startActivity(intent);
                    break;
            }

        }
    }

    /**
     * Copies the member's fields one by one into a new ClubOfficer. The bitmap from getUserPhoto
     * is not copied, only the User_Photo path, so the profile gets the photo path alone.
     */
    private ClubOfficer parseMemberToOfficer(ClubMember clubMember) {
        ClubOfficer clubOfficer = new ClubOfficer();
        clubOfficer.setPositionName(clubMember.getPositionName());
        clubOfficer.setClubName(clubMember.getClubName());
        clubOfficer.setFirstName(clubMember.getFirstName());
        clubOfficer.setLastName(clubMember.getLastName());
        clubOfficer.setEmail(clubMember.getEmail());
        clubOfficer.setMobile(clubMember.getMobile());
        clubOfficer.setClubNumber(clubMember.getClubNumber());
        clubOfficer.setMiddleName(clubMember.getMiddleName());
        clubOfficer.setAddress(clubMember.getAddress());
        clubOfficer.setCity1(clubMember.getCity1());
        clubOfficer.setState1(clubMember.getState1());
        clubOfficer.setBloodGroup(clubMember.getBloodGroup());
        clubOfficer.setBirthDate(clubMember.getBirthDate());
        clubOfficer.setWeddingDate(clubMember.getWeddingDate());
        clubOfficer.setClassification(clubMember.getClassification());
        clubOfficer.setS_Name(clubMember.getS_Name());
        clubOfficer.setS_BirthDate(clubMember.getS_BirthDate());
        clubOfficer.setUser_Photo(clubMember.getUser_Photo());

        Log.i(TAG, "clubMember::" + clubMember);
        Log.i(TAG, "clubOfficer::" + clubOfficer);

        return clubOfficer;

    }

}
