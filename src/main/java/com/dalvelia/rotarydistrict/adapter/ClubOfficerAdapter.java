/*
 * Shows club officers in a RecyclerView, one row per officer, with photo, name, club, position and
 * a contact panel that starts hidden. The adapter inflates each row and hands the officer at that
 * position to the row's holder. The holder fills the views and registers itself as the click
 * listener for the row and its contact controls. It keeps the officer it last bound, and every
 * click acts on that officer: open the profile screen, dial, text, email, or show or hide the
 * contact panel. Rows are recycled, so each bind resets the photo and closes the panel before
 * showing new data.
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
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClubOfficerAdapter extends RecyclerView.Adapter<ClubOfficerAdapter.ClubOfficerHolder> {

    private static final String TAG = ClubOfficerAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so later changes to the list reach the rows only once the
     * adapter is notified.
     */
    private List<ClubOfficer> mDataList;

    public ClubOfficerAdapter(Context context, List<ClubOfficer> dataList){
        this.mContext = context;
        this.mDataList = dataList;
        // One inflater is built from the context here and reused for every row the adapter
        // creates.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ClubOfficerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ClubOfficerHolder(mInflater.inflate(R.layout.list_item_club_roster,parent,false));
    }

    @Override
    public void onBindViewHolder(ClubOfficerHolder holder,  int position) {
        ClubOfficer clubOfficer = mDataList.get(position);

        // A null entry is logged and skipped, so the row keeps whatever it showed from its
        // previous bind.
        if(clubOfficer==null){
            Log.i(TAG,"null clubOfficer data");
            return;
        }

        holder.placeDataToControls(clubOfficer);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView shows nothing instead of reading the
        // list.
        if(mDataList!=null){
            return mDataList.size();
        }else
            return 0;
    }


    /**
     * Holds the views of one row, looked up once when the row is created. It is the single click
     * listener for all clickable parts of the row and tells them apart by view id in onClick.
     */
    class ClubOfficerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivPresidentimage;
        private TextView tvPresidentname;
        private TextView tvClubname;
        private TextView tvOfficerPosition;
        private RelativeLayout rlLiClubRoster;

        private RelativeLayout rlLiClubRosterContact;
        private TextView tvLicrCall;
        private ImageView ivLicrSms;
        private TextView tvLicrMail;
        private ImageView ivRosterClose;
        private ImageView ivRosterPresidentInfo;

        /**
         * The officer from the latest placeData call; onClick reads it, so a click acts on the
         * officer the row currently shows.
         */
        private ClubOfficer mClubOfficer;

        ClubOfficerHolder(View itemView) {
            super(itemView);

            ivPresidentimage = (ImageView)itemView.findViewById(R.id.iv_roster_image);
            tvPresidentname = (TextView)itemView.findViewById(R.id.tv_roster_name);
            tvClubname = (TextView) itemView.findViewById(R.id.tv_roster_club_name);
            tvOfficerPosition = (TextView) itemView.findViewById(R.id.tv_roster_position);
            rlLiClubRoster = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster);
            rlLiClubRosterContact = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_roster_contact);
            tvLicrCall = (TextView)itemView.findViewById(R.id.tv_licr_call);
            ivLicrSms = (ImageView) itemView.findViewById(R.id.iv_licr_sms);
            tvLicrMail = (TextView) itemView.findViewById(R.id.tv_licr_mail);
            ivRosterClose = (ImageView) itemView.findViewById(R.id.iv_roster_close);
            ivRosterPresidentInfo = (ImageView) itemView.findViewById(R.id.iv_roster_president_info);
        }

        /**
         * Called on every bind, including for recycled rows. After the null check, each path sets
         * every field, so nothing from the previous officer survives.
         */
        void  placeDataToControls(ClubOfficer clubOfficer){
            if(clubOfficer==null){
                Log.e(TAG,"null Clubofficer");
                return;
            }

            mClubOfficer = clubOfficer;

            // The placeholder is set first, and the previous officer's photo still loading is
            // cancelled, so a recycled row never shows that photo. It stays when no photo exists.
            Picasso.with(mContext).cancelRequest(ivPresidentimage);
            ivPresidentimage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.placeholder));
            rlLiClubRosterContact.setVisibility(View.GONE);

            tvClubname.setText(clubOfficer.getClubName());
            tvOfficerPosition.setText(clubOfficer.getPositionName());
            // First and last names are joined with a single space; string concatenation prints a
            // null part as "null".
            tvPresidentname.setText(clubOfficer.getFirstName() + " " +clubOfficer.getLastName());
            // TextUtils.isEmpty treats null and "" alike, so a missing number and a blank one both
            // show the not-available text.
            if(!TextUtils.isEmpty(clubOfficer.getMobile())){
                tvLicrCall.setText(clubOfficer.getMobile());
            }else {
                tvLicrCall.setText(mContext.getString(R.string.text_not_available));
            }

            if(!TextUtils.isEmpty(clubOfficer.getEmail())){
                tvLicrMail.setText(clubOfficer.getEmail());
            }else {
                tvLicrMail.setText(mContext.getString(R.string.text_email_not_available));
            }

            // A bitmap already held on the officer takes priority over the stored path. With
            // neither, the placeholder set above stays and only a log line is written.
            if(clubOfficer.getUserPhoto()!=null){
                ivPresidentimage.setImageBitmap(clubOfficer.getUserPhoto());
            }else if(TextUtils.isEmpty(clubOfficer.getUser_Photo())){
                Log.e(TAG,"No profile image found");
            }else {
                // replaceFirst takes a regular expression, and "." matches any character, so the
                // first character of the path is dropped before it is appended to the portal base.
                // For example, "./photos/a.jpg" becomes "/photos/a.jpg". Picasso fetches the image
                // in the background and sets it on the view when it arrives.
                Picasso.with(mContext).load("https://portal.club-directory.example/member-login/" + mClubOfficer.getUser_Photo().replaceFirst(".","")).into(ivPresidentimage);
            }

            // The same holder is registered on every bind, so rebinding only replaces each
            // listener with itself.
            rlLiClubRoster.setOnClickListener(this);
            tvLicrCall.setOnClickListener(this);
            ivLicrSms.setOnClickListener(this);
            tvLicrMail.setOnClickListener(this);
            ivRosterClose.setOnClickListener(this);
            ivRosterPresidentInfo.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Row tap: the bitmap is cleared on the officer object held in the list before it
                // is put in the intent. The profile screen therefore receives no bitmap, and the
                // next bind of this officer loads the photo from its path. A failure to start the
                // activity is only logged.
                case R.id.rl_li_club_roster:
                    try {
                        Log.i(TAG,"rlLiClubOfficer::setOnClickListener::officer data :: " + mClubOfficer);
                        mClubOfficer.setUserPhoto(null);
                        Intent intent = new Intent(mContext, OfficerProfileActivity.class);
                        intent.putExtra("PARCELABLE_CLUB_OFFICER", mClubOfficer);
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        Log.e(TAG,"Exception :: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // ACTION_DIAL opens the dialer with the number filled in but leaves placing the
                // call to the user. A missing or empty number shows a toast instead.
                case R.id.tv_licr_call:

                    if( mClubOfficer == null || TextUtils.isEmpty(mClubOfficer.getMobile())){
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

                // Opens a messaging app for the sms: URI of the officer's number. A missing number
                // shows the same no-contact toast as dialing.
                case R.id.iv_licr_sms:

                    if( mClubOfficer == null || TextUtils.isEmpty(mClubOfficer.getMobile())){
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
                // The mail goes through a chooser of apps that accept message/rfc822, with the
                // officer's address as the only recipient. If no app can take it, a toast says so
                // instead of the click failing.
                case R.id.tv_licr_mail:

                    String mailTo = mClubOfficer.getEmail();

                    if( mClubOfficer ==null || TextUtils.isEmpty(mailTo)){
                        Toast.makeText(mContext,mContext.getString(R.string.alert_msg_no_email), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{ mailTo});
                    email.setType("message/rfc822");

                    try {
                        mContext.startActivity(Intent.createChooser(email, "Send mail"));
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(mContext,mContext.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_roster_close:
                    // The close icon hides the contact panel and the info icon shows it. Each
                    // bind closes it.
                    rlLiClubRosterContact.setVisibility(View.GONE);
                    break;
                case R.id.iv_roster_president_info:
                    rlLiClubRosterContact.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
