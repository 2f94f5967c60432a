/*
 * Lists quiz months in a RecyclerView, one numbered row per month. Tapping a row opens the quiz
 * instruction screen for that month, passing the month in the "MONTH" extra.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.GMLMonths;
import com.dalvelia.rotarydistrict.gml.QuizInstActivity;

import java.util.List;

public class GmlAdapter extends RecyclerView.Adapter<GmlAdapter.GmlHolder>{
    private static final String TAG = "GmlAdapter";

    private Context mContext;
    private List<GMLMonths.Month> mDataList;

    public GmlAdapter(Context mContext, List<GMLMonths.Month> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public @NonNull
    GmlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GmlHolder(LayoutInflater.
                from(mContext).inflate(R.layout.list_item_gml,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GmlHolder holder, int position) {
        // A null list makes getItemCount return 0, so this guard only matters if the list is
        // cleared while binding.
        if(this.mDataList == null){
            Log.i(TAG,"");
            return;
        }
        // The position is passed along because the row's number is derived from it.
        holder.init(mDataList.get(position),position);
    }

    @Override
    public int getItemCount() {
        if(mDataList != null){
            return mDataList.size();
        }
        return 0;
    }

    class GmlHolder extends RecyclerView.ViewHolder{
        TextView tvGmlMonth;
        /**
         * Row index from the latest bind; the text uses it 1-based.
         */
        int mPosition;
        GMLMonths.Month mGmlMonths;

        GmlHolder(View itemView) {
            super(itemView);
            tvGmlMonth = itemView.findViewById(R.id.tv_gml_month);
        }

        void init(GMLMonths.Month gmlMonth, int position) {
            // A null month returns before any view is touched, so a recycled row keeps its
            // previous text and click target.
            if(gmlMonth == null){
                return;
            }
            this.mGmlMonths = gmlMonth;
            this.mPosition = position;
            // The string resource takes two format arguments: position + 1 (so position 0 shows as
            // 1) and the month. Html.fromHtml renders any markup the resource contains.
            tvGmlMonth.setText(Html.fromHtml(mContext.getString(R.string.li_gml,
                    (this.mPosition+1),
                    mGmlMonths.getQuizMonth())));
            // The listener reads the mGmlMonths field when the click happens, not at bind time, so
            // it always opens the month bound most recently to this holder.
            tvGmlMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tmpInte = new Intent(mContext, QuizInstActivity.class);
                    tmpInte.putExtra("MONTH", mGmlMonths.getQuizMonth());
                    mContext.startActivity(tmpInte);
                }
            });
        }
    }
}
