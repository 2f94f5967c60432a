/*
 * Lists clubs ranked by score in a RecyclerView, with each row showing a rank, the club name and
 * its total. The rank is the row position plus one, so the list has to arrive in ranking order,
 * because the adapter does not sort it.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.ScoreCard;

import java.util.List;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.ScoreCardHolder> {

    private Context mContext;
    private List<ScoreCard> mDataList;

    public ScoreCardAdapter(Context mContext, List<ScoreCard> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        // Removes the first entry from the passed list itself, so the caller's list loses it as
        // well. The list must be non-null and non-empty: a null list throws NullPointerException
        // and an empty one IndexOutOfBoundsException.
        this.mDataList.remove(0);
    }

    @Override
    public ScoreCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_top_clubs_card, parent, false);

        return new ScoreCardHolder(v);
    }

    @Override
    public void onBindViewHolder(ScoreCardHolder holder, int position) {
        if (mDataList != null && mDataList.size() > 0) {
            ScoreCard data = mDataList.get(position);
            holder.tvClubScoreNumber.setText(data.getTotal());
            holder.tvClubScoreName.setText(data.getClubName());
            // Rank counts from one and is taken after the constructor's removal: position 0 shows
            // 1 and position 4 shows 5.
            holder.tvScoreIndex.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    class ScoreCardHolder extends RecyclerView.ViewHolder {
        private TextView tvClubScoreNumber;
        private TextView tvClubScoreName;
        private TextView tvScoreIndex;

        ScoreCardHolder(View itemView) {
            super(itemView);

            this.tvClubScoreNumber = (TextView) itemView.findViewById(R.id.tv_club_score_number);
            this.tvClubScoreName = (TextView) itemView.findViewById(R.id.tv_club_score_name);
            this.tvScoreIndex = (TextView) itemView.findViewById(R.id.tv_score_index);
        }
    }
}
