/*
 * Binds birthday or wedding-anniversary entries to rows that show a name, photo and date, plus a
 * hidden contact panel. The adapter-wide type picks the icon and which date is shown, and
 * callingFor decides whether the club name appears. Each holder keeps the Celebration it was last
 * bound to. Its single click handler uses that item to open or close the panel, or to launch an
 * SMS, dialer or mail app. A toast appears when the contact detail is missing or no app can take
 * the intent.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.Celebration;
import com.dalvelia.rotarydistrict.fragments.FrgClubCelebration;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CelebrationAdapter extends RecyclerView.Adapter<CelebrationAdapter.CelebrationView> {
    private static final String TAG = CelebrationAdapter.class.getSimpleName();
    private Context mContext;
    private List<Celebration> mDataList;
    /**
     * Compared with FrgClubCelebration's birthday and wedding constants. It is set only in the
     * constructor, so every row of one adapter uses the same type.
     */
    private int CELEBRATION_TYPE;
    /**
     * Compared case-insensitively with "district". Any other value hides the club name.
     */
    private String callingFor;

    public CelebrationAdapter(Context mContext, List<Celebration> mDataList, int celebrationType, String callingFor) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        CELEBRATION_TYPE = celebrationType;
        this.callingFor = callingFor;
    }

    @Override
    public CelebrationView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CelebrationView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_club_celebration, parent, false));
    }

    @Override
    public void onBindViewHolder(CelebrationView holder, int position) {
        Log.i(TAG, "Celebration type::" + CELEBRATION_TYPE);
        // 0 = birthday, 1 = wedding anniversary
        if (CELEBRATION_TYPE == FrgClubCelebration.CELEBRATION_WEDDING) {
            // Only the wedding type swaps the left icon. The type never changes within an adapter,
            // so a holder never needs the icon set back. This runs before the empty-list check, so
            // it applies even when no data is bound.
            holder.btnLiccWish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anniv_icon, 0, 0, 0);
        }
        // With no data, the row keeps its earlier content apart from the icon.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        Celebration celebration = mDataList.get(position);
        holder.placeDataToControls(celebration);
        // Set on every bind, so the row background is always white, whatever it was before.
        holder.rlLiClubCelebration.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        // A type that matches neither constant leaves the date label untouched.
        if (CELEBRATION_TYPE == FrgClubCelebration.CELEBRATION_BIRTHDAY) {
            Log.i(TAG, "Celebration type :: birthday");
            if (!TextUtils.isEmpty(celebration.getBirthDate())) {
                holder.tvBirthDate.setText(celebration.getBirthDate());
            } else {
                holder.tvBirthDate.setText("");
            }
        } else if (FrgClubCelebration.CELEBRATION_WEDDING == CELEBRATION_TYPE) {
            Log.i(TAG, "Celebration type :: Wedding");
            if (!TextUtils.isEmpty(celebration.getWeddingDate())) {
                holder.tvBirthDate.setText(celebration.getWeddingDate());
            } else {
                holder.tvBirthDate.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    class CelebrationView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rlLiClubCelebration, rlLiClubCelebrationContact;
        private ImageView ivLicc, ivLlccMessage, ivLiccClose;
        private TextView tvLiccName, tvBirthDate, tvLlccCall, tvLiccBClubName, tvLlccEmail;
        private Button btnLiccWish;
        /**
         * The item last passed to placeDataToControls. onClick reads the phone number and email
         * from it, so the actions target the row's current data.
         */
        private Celebration mCelebration;

        CelebrationView(View view) {
            super(view);
            rlLiClubCelebration = view.findViewById(R.id.rl_li_club_celebration);
            rlLiClubCelebrationContact = view.findViewById(R.id.rl_li_club_celebration_contact);
            ivLicc = view.findViewById(R.id.iv_licc);
            tvLiccName = view.findViewById(R.id.tv_licc_name);
            tvBirthDate = view.findViewById(R.id.tv_licc_b_date);
            btnLiccWish = view.findViewById(R.id.btn_licc_wish);
            tvLlccCall = view.findViewById(R.id.tv_llcc_mobile_no);
            ivLlccMessage = view.findViewById(R.id.iv_llcc_message);
            ivLiccClose = view.findViewById(R.id.iv_licc_close);
            tvLlccEmail = view.findViewById(R.id.tv_llcc_email);
            tvLiccBClubName = view.findViewById(R.id.tv_licc_b_club_name);
        }

        void placeDataToControls(Celebration celebration) {
            // A null item returns before mCelebration is replaced, so clicks keep acting on the
            // previous item.
            if (celebration == null) {
                Log.i(TAG, "Empty celebration data");
                return;
            }
            mCelebration = celebration;
            // A reused row starts with its contact panel closed.
            rlLiClubCelebrationContact.setVisibility(View.GONE);
            tvLlccEmail.setText(celebration.getEmail());

            String email = mCelebration.getEmail();
            // This overwrites the setText just above. A null or empty email leaves the label
            // blank.
            if (!TextUtils.isEmpty(email)) {
                tvLlccEmail.setText(email);
            } else {
                tvLlccEmail.setText("");
            }
            tvLiccName.setText(celebration.getFirstName() + " " + celebration.getLastName());
            // Cancelling first stops a load started for this ImageView's earlier item from landing
            // on top of the placeholder or the new photo.
            Picasso.with(mContext).cancelRequest(ivLicc);
            ivLicc.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cake_small));
            // A ready Bitmap takes precedence over the photo path. With neither, the cake
            // placeholder stays. For the path, the regex "." in replaceFirst drops the first
            // character, so "./p/a.jpg" becomes "/p/a.jpg".
            if (celebration.getUserPhoto() != null) {
                ivLicc.setImageBitmap(celebration.getUserPhoto());
            } else if (!TextUtils.isEmpty(celebration.getUser_Photo())) {
                Picasso.with(mContext).load("https://members.district.example/member-login/" +
                                celebration.getUser_Photo().replaceFirst(".", ""))
                        .into(ivLicc);
            }
            if (mCelebration != null && !TextUtils.isEmpty(mCelebration.getMobile())) {
                tvLlccCall.setText(mCelebration.getMobile());
            } else {
                // Without a number, the label reads "Contact No". Tapping it still shows the
                // no-contact toast, because the handler checks the item, not the label.
                tvLlccCall.setText("Contact No");
            }
            if (callingFor.equalsIgnoreCase("district")) {
                tvLiccBClubName.setVisibility(View.VISIBLE);
                tvLiccBClubName.setText(celebration.getClubName());
            } else {
                tvLiccBClubName.setVisibility(View.GONE);
            }

            // All six listeners point at this holder, so one onClick dispatches by view id.
            // Setting them again on each bind only reassigns the same object.
            rlLiClubCelebration.setOnClickListener(this);
            tvLlccEmail.setOnClickListener(this);
            tvLlccCall.setOnClickListener(this);
            ivLlccMessage.setOnClickListener(this);
            btnLiccWish.setOnClickListener(this);
            ivLiccClose.setOnClickListener(this);

        }

        /**
         * Wish only reveals the contact panel. The panel's own views then trigger messaging,
         * dialing or mail.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_licc_wish:
                    rlLiClubCelebrationContact.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_licc_close:
                    rlLiClubCelebrationContact.setVisibility(View.GONE);
                    break;
                case R.id.iv_llcc_message:
                    if (mCelebration != null && !TextUtils.isEmpty(mCelebration.getMobile())) {
                        // The number goes into an sms: URI. If no activity accepts it, the
                        // ActivityNotFoundException becomes a toast instead of a crash.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        sendIntent.setData(Uri.parse("sms:" + mCelebration.getMobile()));
                        try {
                            mContext.startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(mContext, mContext.getString(R.string.no_sms_client), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_llcc_mobile_no:
                    if (mCelebration != null && !TextUtils.isEmpty(mCelebration.getMobile())) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent dialNumber = new Intent(Intent.ACTION_DIAL);
                        dialNumber.setData(Uri.parse("tel:" + mCelebration.getMobile()));
                        try {
                            mContext.startActivity(dialNumber);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(mContext, mContext.getString(R.string.no_phone_client), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_contact), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_llcc_email:
                    String email = mCelebration.getEmail();
                    if (mCelebration != null && !TextUtils.isEmpty(email)) {
                        // message/rfc822 limits the chooser to apps that handle mail messages. The
                        // address goes in EXTRA_EMAIL as a one-element array.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        sendIntent.setType("message/rfc822");
                        try {
                            mContext.startActivity(Intent.createChooser(sendIntent, "Send mail"));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(mContext, mContext.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.alert_msg_no_email), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
