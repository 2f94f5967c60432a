/*
 * Shows leader cards in a RecyclerView, each with a photo, name, position and scrollable details
 * text. The data is built once in the constructor. Tapping a card opens a detail screen that
 * receives the whole LeaderInfo object under the "PARCELABLE_LEADER_INFO" extra.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.CircleImageView;
import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.LeaderDetailsActivity;
import com.dalvelia.rotarydistrict.beans.LeaderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed list of two leaders built from string and drawable resources.
 */
public class LeaderInfoAdapter extends RecyclerView.Adapter<LeaderInfoAdapter.LeaderInfoView>{
    private static final String TAG = "LeaderInfoAdapter";

    private Context mContext;
    private LayoutInflater mLInflater;
    private List<LeaderInfo> mDataList;

    public LeaderInfoAdapter(Context mContext) {
        this.mContext = mContext;
        mLInflater = LayoutInflater.from(this.mContext);
        loadLeaderData();
    }

    /**
     * Creates the list only if it is missing and never clears it, so each call appends another
     * pair of entries; only the constructor calls it.
     */
    private void loadLeaderData() {
        if(mDataList == null)
            mDataList = new ArrayList<>();

        LeaderInfo leaderInfo = new
                LeaderInfo();
        leaderInfo.setName(mContext.getString(R.string.leader_1_name));
        // The first leader's position text gets a fixed two-line suffix after a blank line; the
        // second leader's does not.
        leaderInfo.setPosition(mContext.getString(R.string.leader_1_info)+"\n\nRotary Club of East Nassau\nNew Providence, Bahamas");
        leaderInfo.setDetails(mContext.getString(R.string.about_rotary_president));
        // The drawable and its resource id are both stored: the row shows the drawable, and the id
        // travels with the object to the detail screen.
        leaderInfo.setPhoto(mContext.getResources().getDrawable(R.drawable.rotary_president));
        leaderInfo.setImgResId(R.drawable.rotary_president);
        mDataList.add(leaderInfo);
        leaderInfo = new
                LeaderInfo();
        leaderInfo.setName(mContext.getString(R.string.leader_2_name));
        leaderInfo.setPosition(mContext.getString(R.string.leader_2_info));
        leaderInfo.setPhoto(mContext.getResources().getDrawable(R.drawable.district_governor));
        leaderInfo.setImgResId(R.drawable.district_governor);
        leaderInfo.setDetails(mContext.getString(R.string.about_district_president));
        mDataList.add(leaderInfo);


    }

    @Override
    public @NonNull
    LeaderInfoView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderInfoView(mLInflater.inflate(R.layout.list_item_leader_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderInfoView holder, int position) {
        Log.i(TAG,"onBindViewHolder::"+mDataList.size());
        // The item is final so the click listener below can capture it. Each bind's listener
        // therefore opens that bind's leader.
        final LeaderInfo leaderInfo = mDataList.get(position);
        holder.ivLeaderPicture.setImageDrawable(leaderInfo.getPhoto());
        holder.tvLeaderDetails.
                setText(leaderInfo.getDetails());
        holder.tvLeaderName.
                setText(leaderInfo.getName());
        holder.tvLeaderPosition.
                setText(leaderInfo.getPosition());

        // The click target is the whole card layout, not just the photo or the text.
        holder.rlLeaderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmpIntn = new Intent(mContext, LeaderDetailsActivity.class);
                tmpIntn.putExtra("PARCELABLE_LEADER_INFO",leaderInfo);
                mContext.startActivity(tmpIntn);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mDataList != null)
            return mDataList.size();

        return 0;
    }

    class LeaderInfoView extends RecyclerView.ViewHolder{
        RelativeLayout rlLeaderInfo;
        CircleImageView ivLeaderPicture;
        TextView tvLeaderName,
                tvLeaderPosition,
                tvLeaderDetails;
        ImageView ivLeaderDetails;
        LeaderInfoView(View itemView) {
            super(itemView);
            rlLeaderInfo = itemView.findViewById(R.id.rl_leader_info);
            ivLeaderPicture = itemView.findViewById(R.id.iv_leader_picture);
            tvLeaderName = itemView.findViewById(R.id.tv_leader_name);
            tvLeaderPosition = itemView.findViewById(R.id.tv_leader_position);
            tvLeaderDetails = itemView.findViewById(R.id.tv_leader_details);
            // ScrollingMovementMethod lets the details text scroll inside its own bounds when it
            // runs past the view's height.
            tvLeaderDetails.setMovementMethod(new ScrollingMovementMethod());
            ivLeaderDetails = itemView.findViewById(R.id.iv_leader_details);
        }
    }
}
