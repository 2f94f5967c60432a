/*
 * Lists club bulletins with their title, date and description, and opens the tapped bulletin's
 * document in ClubBulletinDocActivity. Each bind attaches a new click listener that captures that
 * row's bulletin. The listener builds the document address from the member-login base plus the
 * stored path and passes it under "WEB_VIEW_DOC_URL". A label marks bulletins whose approve status
 * is "Draft", compared case-insensitively.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.ClubBulletinDocActivity;
import com.dalvelia.rotarydistrict.beans.ClubBulletin;

import java.util.List;

public class ClubBulletinAdapter extends RecyclerView.Adapter<ClubBulletinAdapter.BulletinView> {
    private static final String TAG = ClubBulletinAdapter.class.getSimpleName();
    private Context mContext;
    private List<ClubBulletin> mDataList;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public ClubBulletinAdapter(Context mContext, List<ClubBulletin> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public BulletinView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClubBulletinAdapter.BulletinView(mInflater.inflate(R.layout.list_item_club_bulletin,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BulletinView holder, int position) {
        if (mDataList != null) {
            // Declared final so the anonymous click listener below can capture it. Each rebind
            // replaces the listener, so a recycled row opens its current bulletin, not an earlier
            // one.
            final ClubBulletin clubBulletin = mDataList.get(position);
            Log.i(TAG, "onBindViewHolder::ClubBulletin::" + clubBulletin);
            holder.tvLicbBulletinDate.setText(clubBulletin.getDate());
            holder.tvLicbBulletinDescription.setText(clubBulletin.getDescription());
            holder.tvLicbClubBulletin.setText(clubBulletin.getTitle());
            holder.rlClubBulletin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bulletinIntent = new Intent(mContext, ClubBulletinDocActivity.class);
                    // A path starting with "./" loses its first character, because replaceFirst
                    // treats "." as a regex that matches any character. For example,
                    // "./docs/b.pdf" is appended as "/docs/b.pdf". Other paths are appended
                    // unchanged.
                    if (clubBulletin.getDocument().startsWith("./")) {
                        bulletinIntent.putExtra("WEB_VIEW_DOC_URL", "https://members.district.example/member-login/" +
                                clubBulletin.getDocument().replaceFirst(".", ""));
                    } else {
                        bulletinIntent.putExtra("WEB_VIEW_DOC_URL",
                                "https://members.district.example/member-login/" + clubBulletin.getDocument());
                    }
                    mContext.startActivity(bulletinIntent);
                }
            });
            String approveStatus = clubBulletin.getApproveStatus();
            // Visibility is set in both branches, so a recycled row never keeps the label from an
            // earlier draft. A null or empty status hides the label.
            if (!TextUtils.isEmpty(approveStatus) && approveStatus.equalsIgnoreCase("Draft")) {
                holder.tvLicbBulletinWaitingForApproval.setVisibility(View.VISIBLE);
            } else {
                holder.tvLicbBulletinWaitingForApproval.setVisibility(View.GONE);
            }
        } else {
            // This only logs, so the row keeps whatever it showed before.
            Log.e(TAG, "Found empty data list");
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null)
            return mDataList.size();
        else return 0;
    }

    class BulletinView extends RecyclerView.ViewHolder {
        private RelativeLayout rlClubBulletin;
        private TextView tvLicbClubBulletin; //Title
        private TextView tvLicbBulletinDate; // Date
        private TextView tvLicbBulletinDescription; // Description
        private TextView tvLicbBulletinWaitingForApproval;

        BulletinView(View view) {
            super(view);
            rlClubBulletin = view.findViewById(R.id.rl_club_bulletin);
            tvLicbClubBulletin = view.findViewById(R.id.tv_licb_club_bulletin);
            tvLicbBulletinDate = view.findViewById(R.id.tv_licb_bulletin_date);
            tvLicbBulletinDescription = view.findViewById(R.id.tv_licb_bulletin_description);
            tvLicbBulletinWaitingForApproval = view.findViewById(R.id.tv_licb_bulletin_waiging_for_approval);
        }
    }
}
