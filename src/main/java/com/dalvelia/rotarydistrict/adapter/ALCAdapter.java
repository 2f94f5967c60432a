/*
 * Binds a list of Attending records to rows that show a name, an optional comment and a profile
 * photo. initializeFor, fixed in the constructor, decides whether the meeting comment or the
 * project comment is shown. The name and photo are set or cleared on every bind, so recycled rows
 * do not keep an earlier attendee's name or picture. A null list gives zero items and binds
 * nothing.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.Attending;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ALCAdapter extends RecyclerView.Adapter<ALCAdapter.ALCHolder> {
    private static final String TAG = ALCAdapter.class.getSimpleName();
    private Context mContext;
    private List<Attending> attendingList;
    /**
     * Must equal "INITIALIZE_FOR_MEETING" or "INITIALIZE_FOR__PROJECT" exactly, double underscore
     * included. Any other value leaves the comment view as the layout or the row's last bind left
     * it.
     */
    private String initializeFor;

    public ALCAdapter(Context mContext, List<Attending> attendingList, String initializeFor) {
        this.mContext = mContext;
        this.attendingList = attendingList;
        this.initializeFor = initializeFor;
        Log.i(TAG, "ALCAdapter::constructor::" + attendingList);
    }

    @Override
    public ALCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_attend_like_comment, parent, false);
        return new ALCHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ALCHolder holder, int position) {
        Log.i(TAG, "onBindHolder::attendingList::" + attendingList);
        if (attendingList != null) {
            Attending attending = attendingList.get(position);
            Log.i(TAG, "onBindHolder::" + attending);
            // The name is written only when the first name is non-empty. Otherwise it is cleared,
            // so a recycled row never shows the attendee it showed before.
            if (!TextUtils.isEmpty(attending.getFirstName())) {
                holder.tvName.setText(attending.getFirstName() + " " + attending.getLastName());
            } else {
                holder.tvName.setText("");
            }
            if (initializeFor.equals("INITIALIZE_FOR_MEETING")) {
                if (!TextUtils.isEmpty(attending.getMComments())) {
                    holder.tvComment.setText(attending.getMComments());
                    // Visibility is set in both branches. A row that hid its comment shows it
                    // again when it is rebound to an attendee who has one.
                    holder.tvComment.setVisibility(View.VISIBLE);
                } else {
                    holder.tvComment.setVisibility(View.GONE);
                }
            } else if (initializeFor.equals("INITIALIZE_FOR__PROJECT")) {
                if (!TextUtils.isEmpty(attending.getPComments())) {
                    holder.tvComment.setText(attending.getPComments());
                    holder.tvComment.setVisibility(View.VISIBLE);
                } else {
                    holder.tvComment.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(attending.getUser_Photo())) {
                // replaceFirst takes a regex, so "." matches whatever the first character is and
                // removes it. For example, "./photos/a.jpg" becomes "/photos/a.jpg" before it is
                // appended to the member-login base address.
                Picasso.with(mContext).load("https://members.district.example/member-login/" +
                        attending.getUser_Photo().replaceFirst(".", ""))
                        .into(holder.ivProfilePic);
            } else {
                // A recycled row shows no earlier attendee's photo
                Picasso.with(mContext).cancelRequest(holder.ivProfilePic);
                holder.ivProfilePic.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (attendingList != null)
            return attendingList.size();
        else
            return 0;
    }

    class ALCHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfilePic;
        private TextView tvName, tvComment;
        ALCHolder(View view) {
            super(view);
            ivProfilePic = view.findViewById(R.id.iv_acl_profile_pic);
            tvName = view.findViewById(R.id.tv_acl_name);
            tvComment = view.findViewById(R.id.tv_acl_desc);
        }
    }
}
