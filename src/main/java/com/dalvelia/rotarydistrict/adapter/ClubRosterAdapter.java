/*
 * Lists club roster members in a RecyclerView, each row with photo, name, position, a
 * group-or-club line and a contact panel opened on demand. The adapter hands the officer at each
 * position to the row's holder, which fills the views, remembers the officer and handles clicks on
 * the row and its contact controls. A flag given to the constructor is passed unchanged to the
 * profile screen when a row is tapped. Because rows are recycled, each bind resets the photo and
 * closes the contact panel before showing new data.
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

import com.dalvelia.rotarydistrict.CircleImageView;
import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.OfficerProfileActivity;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClubRosterAdapter extends RecyclerView.Adapter<ClubRosterAdapter.RosterHolder>{

    /**
     * getName gives the fully qualified class name, so log lines carry the package as well.
     */
    private static final String TAG = ClubRosterAdapter.class.getName();

    private Context mContext;
    private LayoutInflater mLInflater;
    private List<ClubOfficer> mDataList;
    /**
     * Set once in the constructor and sent as the OPEN_FOR_CLUB_ROSTER extra on every row tap;
     * nothing else in the adapter reads it.
     */
    private boolean mOpenFor;

    /**
     * The list is kept by reference, so later changes reach the rows only once the adapter is
     * notified.
     */
    public ClubRosterAdapter(Context context, List<ClubOfficer> dataList, boolean mOpenFor){
        this.mContext = context;
        this.mDataList = dataList;
        this.mOpenFor = mOpenFor;
        mLInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the same list_item_club_roster layout as the officer list. attachToRoot is
        // false because RecyclerView attaches the row itself.
        return new RosterHolder(mLInflater.inflate(R.layout.list_item_club_roster,parent,false));
    }

    @Override
    public void onBindViewHolder(RosterHolder holder, int position) {

        Log.i(TAG, "onBindViewHolder::records count::" + mDataList.size());
        // Only a non-empty list is read. A null officer at the position is dropped inside
        // placeData, and the row keeps its last contents.
        if(mDataList != null && mDataList.size() > 0){
            Log.i(TAG, "onBindViewHolder::records count::" + "contains data");
            holder.placeData(mDataList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(mDataList!=null){
            return mDataList.size();
        }else
            return 0;
    }


    /**
     * One holder per row view: it looks up the views once, keeps the bound officer, and handles
     * every click in the row by switching on the clicked view's id.
     */
    class RosterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView ivRosterImage;
        private TextView tvRosterName;
        private TextView tvRosterPosition;
        private TextView tvOfficerPositionName;
        private RelativeLayout rlLiClubRoster;

        private RelativeLayout rlLiClubRosterContact;
        private TextView tvLicrCall;
        private ImageView ivLicrSms;
        private TextView tvLicrMail;
        private ImageView ivRosterClose;
        private ImageView ivRosterPresidentInfo;

        /**
         * The officer from the latest placeData call; onClick reads it, so actions follow whatever
         * the row currently shows.
         */
        private ClubOfficer mClubOfficer;

        RosterHolder(View itemView) {
            super(itemView);

            ivRosterImage = (CircleImageView) itemView.findViewById(R.id.iv_roster_image);
            tvRosterName = (TextView)itemView.findViewById(R.id.tv_roster_name);
            tvRosterPosition = (TextView) itemView.findViewById(R.id.tv_roster_position);
            // Despite its name, this field holds the view with the club-name id, which placeData
            // fills with the position group or the club name.
            tvOfficerPositionName = (TextView) itemView.findViewById(R.id.tv_roster_club_name);
            rlLiClubRoster = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster);
            rlLiClubRosterContact = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster_contact);
            tvLicrCall = (TextView)itemView.findViewById(R.id.tv_licr_call);
            ivLicrSms = (ImageView) itemView.findViewById(R.id.iv_licr_sms);
            tvLicrMail = (TextView) itemView.findViewById(R.id.tv_licr_mail);
            ivRosterClose = (ImageView) itemView.findViewById(R.id.iv_roster_close);
            ivRosterPresidentInfo = (ImageView) itemView.findViewById(R.id.iv_roster_president_info);
        }

        //profile image,name, position,club
        void placeData(ClubOfficer clubOfficer){

            // A null officer returns before any view changes, so the row keeps its previous
            // contents.
            if(clubOfficer==null)
                return;

            mClubOfficer = clubOfficer;
            // First and last names are joined with one space; concatenation prints a null part as
            // "null".
            tvRosterName.setText(clubOfficer.getFirstName() + " " + clubOfficer.getLastName());

            // The second line prefers the position group name and falls back to the club name when
            // the group name is null or empty. For example, group "" with club "Central" shows
            // "Central".
            if(!TextUtils.isEmpty(clubOfficer.getPositionGroupName()))
                tvOfficerPositionName.setText(clubOfficer.getPositionGroupName());
            else
                tvOfficerPositionName.setText(clubOfficer.getClubName());

            // An officer without a position name is labelled with the committee-members string.
            if (!TextUtils.isEmpty(clubOfficer.getPositionName()))
                tvRosterPosition.setText(clubOfficer.getPositionName());
            else
                tvRosterPosition.setText(mContext.getString(R.string.text_committee_members));

            // The placeholder is reset before any photo, and the last officer's photo still
            // loading is cancelled, so a recycled row never shows the last officer's image. It
            // stays when neither a bitmap nor a path exists.
            Picasso.with(mContext).cancelRequest(ivRosterImage);
            ivRosterImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.placeholder));
            rlLiClubRosterContact.setVisibility(View.GONE);
            // Order of preference: a bitmap held on the officer, then a path loaded through
            // Picasso. If neither exists, the placeholder reset above stays.
            if(clubOfficer.getUserPhoto()!=null){
                ivRosterImage.setImageBitmap(clubOfficer.getUserPhoto());
            }else if(!TextUtils.isEmpty(clubOfficer.getUser_Photo())){
                // replaceFirst reads "." as a regular expression that matches any character, so
                // the path loses its first character, whatever it is. For example, "./img/p.png"
                // becomes "/img/p.png" after the portal base. The image is fetched and set
                // asynchronously.
                Picasso.with(mContext).load("https://portal.club-directory.example/member-login/" + clubOfficer.getUser_Photo().replaceFirst(".","")).into(ivRosterImage);
            }


            // isEmpty counts null as empty, so a missing number and a blank one both show the
            // not-available text.
            if(!TextUtils.isEmpty(mClubOfficer.getMobile())){
                tvLicrCall.setText(mClubOfficer.getMobile());
            }else {
                tvLicrCall.setText(mContext.getString(R.string.text_not_available));
            }

            String email = mClubOfficer.getEmail();

            if(!TextUtils.isEmpty(email)){
                tvLicrMail.setText(email);
            }else {
                tvLicrMail.setText(mContext.getString(R.string.text_email_not_available));
            }

            // All six clickable views report to this holder; rebinding registers the same listener
            // again.
            ivRosterPresidentInfo.setOnClickListener(this);
            ivRosterClose.setOnClickListener(this);
            rlLiClubRoster.setOnClickListener(this);
            tvLicrCall.setOnClickListener(this);
            ivLicrSms.setOnClickListener(this);
            tvLicrMail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Row tap: the bitmap is cleared on the officer object held in the list before it
                // goes into the intent. The profile screen gets no bitmap, and a later bind of
                // this officer loads the photo from its path. The adapter's flag travels with the
                // intent, and a failure to start the activity is only logged.
                case R.id.rl_li_club_roster:
                    try {
                        Log.i(TAG,"rlLiClubOfficer::setOnClickListener::officer data :: " + mClubOfficer);
                        mClubOfficer.setUserPhoto(null);
                        Intent intent = new Intent(mContext, OfficerProfileActivity.class);
                        intent.putExtra("PARCELABLE_CLUB_OFFICER", mClubOfficer);
                        intent.putExtra("OPEN_FOR_CLUB_ROSTER", mOpenFor);
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        Log.e(TAG,"Exception :: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // ACTION_DIAL opens the dialer with the number prefilled; the user still places
                // the call.
                case R.id.tv_licr_call:
                    if( mClubOfficer ==null || TextUtils.isEmpty(mClubOfficer.getMobile())){
                        Toast.makeText(mContext,mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mClubOfficer.getMobile()));
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        Log.e(TAG,"Exception :: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;

                // Opens a messaging app for the sms: URI of the number. A missing number shows the
                // no-contact toast, as for dialing.
                case R.id.iv_licr_sms:

                    if( mClubOfficer ==null || TextUtils.isEmpty(mClubOfficer.getMobile())){
                        Toast.makeText(mContext,mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("vnd.android-dir/mms-sms");
                        intent.setData(Uri.parse("sms:" + mClubOfficer.getMobile()));
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        Log.e(TAG,"Exception :: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // A missing or empty address shows the no-email toast before any intent is built.
                case R.id.tv_licr_mail:
                    if( mClubOfficer ==null || TextUtils.isEmpty(mClubOfficer.getEmail())){
                        Toast.makeText(mContext,mContext.getString(R.string.alert_msg_no_email), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The inner catch turns a missing email app into a toast, while the outer one
                    // only logs anything else. The chooser lists apps that accept message/rfc822,
                    // and the address is the only recipient.
                    try {
                        String emailTo = mClubOfficer.getEmail();
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailTo});
                        email.setType("message/rfc822");

                        try {
                            mContext.startActivity(Intent.createChooser(email, "Send mail"));
                        }catch (ActivityNotFoundException e){
                            e.printStackTrace();
                            Toast.makeText(mContext,mContext.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Log.e(TAG,"Exception :: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_roster_close:
                    // The close icon hides the contact panel and the info icon shows it. Each
                    // bind closes it.
                    rlLiClubRosterContact.setVisibility(View.GONE);
                    Log.e(TAG,"ivRosterClose click");
                    break;
                case R.id.iv_roster_president_info:
                    Log.i(TAG,"ivRosterPresidentInfo.onClick:: ");
                    rlLiClubRosterContact.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }
}
