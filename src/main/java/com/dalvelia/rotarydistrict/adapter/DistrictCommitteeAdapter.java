/*
 * Shows district committee groups in a RecyclerView, one row per group with its name and a count
 * button. Tapping either the button or the whole row opens the members screen for that group. The
 * group name is passed to that screen as a string extra, and each holder looks up its three views
 * once when it is created.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.DCommitteeMembersActivity;
import com.dalvelia.rotarydistrict.beans.DistrictCommittee;

import java.util.List;

public class DistrictCommitteeAdapter extends RecyclerView.Adapter<DistrictCommitteeAdapter.CommitteeView> {

    /**
     * Built once from the context in the constructor and reused to inflate every row.
     */
    private LayoutInflater mLInflater;
    /**
     * Held by reference as given; a null list is tolerated because getItemCount then reports zero
     * rows.
     */
    private List<DistrictCommittee> mDataList;
    private Context mContext;

    public DistrictCommitteeAdapter(Context context, List<DistrictCommittee> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        mLInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public CommitteeView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommitteeView(mLInflater.inflate(R.layout.list_item_district_committe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommitteeView holder, int position) {
        // With a null or empty list getItemCount returns zero, so this guard only matters if the
        // list changes without a notify call.
        if (null != mDataList && mDataList.size() > 0) {
            final DistrictCommittee districtCommittee = mDataList.get(position);
            holder.tvLiDcName.setText(districtCommittee.getPositionGroupName());
            holder.btnLiDcCount.setText(districtCommittee.getSum());
            // Both listeners are set again on every bind, so a recycled holder always opens the
            // group it currently shows; the final local captures that group.
            holder.btnLiDcCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(districtCommittee.getPositionGroupName());
                }
            });
            holder.rlLiDistrictCommittee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(districtCommittee.getPositionGroupName());
                }
            });
        }
    }

    /**
     * The receiving activity must read the group name from the "parcelable_data" key; it is a
     * plain string, not a parcelable.
     */
    public void startActivity(String strPositionName) {
        Intent intent = new Intent(mContext, DCommitteeMembersActivity.class);
        intent.putExtra("parcelable_data", strPositionName);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return (null != mDataList ? mDataList.size() : 0);
    }

    /**
     * Looks up its views once in the constructor so that binding needs no findViewById calls.
     */
    class CommitteeView extends RecyclerView.ViewHolder {

        RelativeLayout rlLiDistrictCommittee;

        TextView tvLiDcName;
        Button btnLiDcCount;

        CommitteeView(View itemView) {
            super(itemView);
            rlLiDistrictCommittee = itemView.findViewById(R.id.rl_li_district_committee);
            tvLiDcName = itemView.findViewById(R.id.tv_li_dc_name);
            btnLiDcCount = itemView.findViewById(R.id.btn_li_dc_count);
        }
    }
}
