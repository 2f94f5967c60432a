/*
 * Binds a list of district committee members into RecyclerView rows and opens a detail dialog for
 * one member. onCreateViewHolder inflates the club-officer row layout, and DCommitteeDetHolder
 * caches that row's views. onBindViewHolder fills the row, wires dial, SMS and mail intents on the
 * row's hidden contact panel, and starts an asynchronous photo download through NetworkRequests.
 * Tapping a row calls showMemberDetailsDialog, which builds an AlertDialog from a separate layout
 * with its own dial and mail actions. The context given to the constructor is shared by every row
 * and dialog for inflating views, reading resources and starting activities.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.CircleImageView;
import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.DistrictCommitteeMember;

import java.lang.ref.WeakReference;
import java.util.List;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The member list is held by reference and is not copied, so changes the caller makes to it appear
 * here only after the caller notifies the adapter.
 */
public class DCommitteeDetailsAdapter extends RecyclerView.Adapter<DCommitteeDetailsAdapter.DCommitteeDetHolder> {

    private static final String TAG = DCommitteeDetailsAdapter.class.getSimpleName();
    /**
     * Created once in the constructor from mContext and reused for every row.
     */
    private LayoutInflater mLInflater;
    private List<DistrictCommitteeMember> mDataList;
    private Context mContext;

    /**
     * mContext must be non-null because LayoutInflater.from is called on it at once. A null list
     * is allowed and gives zero items through getItemCount.
     */
    public DCommitteeDetailsAdapter(Context mContext, List<DistrictCommitteeMember> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mLInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public DCommitteeDetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new DCommitteeDetHolder(this.mLInflater.inflate(R.layout.list_item_club_officer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DCommitteeDetHolder holder, final int position) {
        if (this.mDataList != null && this.mDataList.size() > 0) {
            final DistrictCommitteeMember lDCMembers = this.mDataList.get(position);
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // member's photo while the new one downloads.
            holder.ivPresidentimage.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.user));
            holder.tvPresidentname.setText(lDCMembers.getFirstName() + " " + lDCMembers.getLastName());
            // tvFunctionalArea is filled with the position name here, not the functional area,
            // which only the dialog shows.
            holder.tvFunctionalArea.setText(lDCMembers.getPositionName());
            // Tapping anywhere on the row opens the detail dialog for the member captured at this
            // bind.
            holder.rlLiClubOfficer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberDetailsDialog(lDCMembers);
                }
            });

            // The contact panel starts closed, also on a recycled row that showed it open.
            holder.rlLiClubOfficerContact.setVisibility(View.GONE);
            // Call and SMS actions are wired only when a mobile number is present. Without one,
            // the row shows the layout's text and the taps do nothing.
            if (lDCMembers.getMobile() != null && !TextUtils.isEmpty(lDCMembers.getMobile())) {
                holder.tvLicoCall.setText(lDCMembers.getMobile());
                holder.tvLicoCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + lDCMembers.getMobile()));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception :: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

                holder.ivLicoSms.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent lSendIntent = new Intent(Intent.ACTION_VIEW);
                            lSendIntent.setType("vnd.android-dir/mms-sms");
                            // The sms: URI carries the number, so the messaging app opens with it
                            // as the recipient.
                            lSendIntent.setData(Uri.parse("sms:" + lDCMembers.getMobile()));
                            mContext.startActivity(lSendIntent);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception :: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // Clearing the listeners matters because a recycled holder may still carry
                // handlers bound to the previous member's number.
                holder.tvLicoCall.setText(R.string.text_not_available);
                holder.tvLicoCall.setOnClickListener(null);
                holder.ivLicoSms.setOnClickListener(null);
            }

            if (lDCMembers.getEmail() != null && !TextUtils.isEmpty(lDCMembers.getEmail())) {
                holder.tvLicoMail.setText(lDCMembers.getEmail());
                holder.tvLicoMail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The address goes into EXTRA_EMAIL as a one-element array, and the
                            // chooser offers the apps that accept message/rfc822.
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{lDCMembers.getEmail()});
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
                    }
                });

            } else {
                // Same reset as for the phone number, so an earlier member's mail handler cannot
                // survive on a recycled row.
                holder.tvLicoMail.setText(R.string.text_email_not_available);
                holder.tvLicoMail.setOnClickListener(null);
            }


            // The close and info icons toggle the same panel and change only this holder's views.
            // The open state is not stored anywhere, so it is lost when the row is rebound.
            holder.ivLicoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rlLiClubOfficerContact.setVisibility(View.GONE);
                }
            });

            holder.ivPresidentinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rlLiClubOfficerContact.setVisibility(View.VISIBLE);
                }
            });


            // With no photo path the row keeps the placeholder set above, and no request is made.
            if (lDCMembers.getUser_Photo() != null && !TextUtils.isEmpty(lDCMembers.getUser_Photo())) {
                WeakReference<NetworkRequests> lRequests = new WeakReference<NetworkRequests>(new NetworkRequests());
                // replaceFirst takes a regular expression, so "." matches any character and the
                // first character of the photo path is removed before it is appended. For
                // "./a.jpg" the appended part is "/a.jpg".
                lRequests.get().webRequestGETImage(this.mContext,
                        "https://members.rotary-district.example/member-login/" + lDCMembers.getUser_Photo().replaceFirst(".", ""),
                        this.mContext.getString(R.string.txt_loading_data),
                        new IResponseListener() {
                            @Override
                            public void networkResponse(Object response) {
                                // Anything other than a Bitmap is only logged, leaving the
                                // placeholder in place. A photo that arrives after the row was
                                // bound to another member is dropped.
                                if (response != null && response instanceof Bitmap && holder.getAdapterPosition() == position) {
                                    holder.ivPresidentimage.setImageBitmap((Bitmap) response);
                                } else {
                                    Log.e(TAG, "Received invalid response");
                                }
                            }
                        });
            }


        }
    }

    /*
     * method which will show member details dialog
     */

    private void showMemberDetailsDialog(final DistrictCommitteeMember lDCMembers) {

        // A new dialog is built on each call. Nothing is kept in fields, and the dialog reads the
        // member passed in, not the list.
        Log.i(TAG, "showMemberDetailsDialog");

        // The view is inflated with a null parent because the dialog, not the list, hosts it.
        View alertView = View.inflate(this.mContext, R.layout.dialog_dist_comm_det, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setView(alertView);
        // Cancelable, so the back key also dismisses it, besides the close button.
        builder.setCancelable(true);
        // The dialog is created before its views are filled so the close button's listener can
        // capture it.
        final AlertDialog alertDialog = builder.create();

        TextView lTvName = (TextView) alertView.findViewById(R.id.tv_ddcd_name);
        TextView lTvClubname = (TextView) alertView.findViewById(R.id.tv_ddcd_club_name);
        TextView lTvPosition = (TextView) alertView.findViewById(R.id.tv_ddcd_position);
        TextView lTvFuncArea = (TextView) alertView.findViewById(R.id.tv_ddcd_functional_area);
        TextView lTvPhone = (TextView) alertView.findViewById(R.id.tv_ddcd_phone);
        TextView lTvMail = (TextView) alertView.findViewById(R.id.tv_ddcd_mail);
        Button lBtnClose = (Button) alertView.findViewById(R.id.btn_ddcd_close);

        lTvName.setText(lDCMembers.getFirstName() + " " + lDCMembers.getLastName());
        // append keeps whatever text the layout gave these views and adds the value after it. A
        // null or empty value is skipped and leaves that text as it is.
        if (!TextUtils.isEmpty(lDCMembers.getClubName())) {
            lTvClubname.append(lDCMembers.getClubName());
        }


        if (!TextUtils.isEmpty(lDCMembers.getPositionName())) {
            lTvPosition.append(lDCMembers.getPositionName());
        }

        if (!TextUtils.isEmpty(lDCMembers.getFunctionalArea())) {
            lTvFuncArea.append(lDCMembers.getFunctionalArea());
        }

        // Unlike the row, the dialog does not touch the phone and mail views when a value is
        // empty, so they keep their layout text and get no listener.
        if (!TextUtils.isEmpty(lDCMembers.getMobile())) {
            lTvPhone.setText(lDCMembers.getMobile());
            lTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + lDCMembers.getMobile()));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "Exception :: " + ex.getMessage());
                    }

                }
            });
        }

        if (!TextUtils.isEmpty(lDCMembers.getEmail())) {
            lTvMail.setText(lDCMembers.getEmail());
            lTvMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{lDCMembers.getEmail()});
                    emailIntent.setType("message/rfc822");

                    try {
                        mContext.startActivity(Intent.createChooser(emailIntent, "Send mail"));
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(mContext, mContext.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        lBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The transparent window background leaves the dialog layout's own background as the only
        // visible frame.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        alertDialog.show();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the guard in onBindViewHolder.
        return (this.mDataList != null) ? this.mDataList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflation, so binding does not repeat findViewById for
     * each member.
     */
    class DCommitteeDetHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlLiClubOfficer;
        CircleImageView ivPresidentimage;
        TextView tvPresidentname;
        TextView tvFunctionalArea;
        ImageView ivPresidentinfo;
        RelativeLayout rlLiClubOfficerContact;
        LinearLayout llOfficerContact;
        TextView tvLicoCall;
        ImageView ivLicoSms;
        TextView tvLicoMail;
        ImageView ivLicoClose;

        DCommitteeDetHolder(View itemView) {
            super(itemView);
            this.rlLiClubOfficer = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_officer);
            this.ivPresidentimage = (CircleImageView) itemView.findViewById(R.id.iv_president_image);
            this.tvPresidentname = (TextView) itemView.findViewById(R.id.tv_president_name);
            // tvFunctionalArea is bound to the tv_club_name view.
            this.tvFunctionalArea = (TextView) itemView.findViewById(R.id.tv_club_name);
            this.ivPresidentinfo = (ImageView) itemView.findViewById(R.id.iv_president_info);
            this.rlLiClubOfficerContact = (RelativeLayout) itemView.findViewById(R.id.rl_li_club_officer_contact);
            this.llOfficerContact = (LinearLayout) itemView.findViewById(R.id.ll_officer_contact);
            this.tvLicoCall = (TextView) itemView.findViewById(R.id.tv_lico_call);
            this.ivLicoSms = (ImageView) itemView.findViewById(R.id.iv_lico_sms);
            this.tvLicoMail = (TextView) itemView.findViewById(R.id.tv_lico_mail);
            this.ivLicoClose = (ImageView) itemView.findViewById(R.id.iv_lico_close);

        }
    }
}
