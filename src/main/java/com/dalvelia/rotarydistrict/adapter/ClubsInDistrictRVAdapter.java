/*
 * Lists a district's clubs as rows of number and name in alternating background colours, and opens
 * a details dialog when a row is tapped. The dialog shows the club's name, location, meeting day
 * and time. Its directory link closes the dialog and starts the member details screen for that
 * club, passing only the club name. Each tap builds a fresh dialog from the club captured by that
 * row's listener.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.ClubMemberDetailsActivity;
import com.dalvelia.rotarydistrict.beans.ClubDistrict;

import java.util.List;

public class ClubsInDistrictRVAdapter extends RecyclerView.Adapter<ClubsInDistrictRVAdapter.ViewHolder> {

    private List<ClubDistrict> itemDataList;
    private Context mContext;

    public ClubsInDistrictRVAdapter(Context mContext, List<ClubDistrict> itemDataList) {
        this.mContext = mContext;
        // The list is kept by reference, not copied.
        this.itemDataList = itemDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the row is not attached, because RecyclerView
        // adds it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_clubs_in_district, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Even positions get dcBG1 and odd ones dcBG2, so positions 0 and 2 share one colour and 1
        // and 3 the other. Both branches set a colour, so a recycled row never keeps the wrong
        // one.
        if( position%2==0){
            holder.rlLiClubsInDistrict.setBackgroundColor(mContext.getResources().getColor(R.color.dcBG1));
        }else {
            holder.rlLiClubsInDistrict.setBackgroundColor(mContext.getResources().getColor(R.color.dcBG2));
        }

        // The club is final so the anonymous listener can capture it. Each bind installs a new
        // listener, so a recycled row opens the dialog for its current club.
        final ClubDistrict clubDistrict = itemDataList.get(position);
        holder.tvName.setText(clubDistrict.getClubName());
        holder.tvNumber.setText(clubDistrict.getClubNumber());

        holder.rlLiClubsInDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayClubInfo(clubDistrict);
            }
        });
    }

    /**
     * Inflates, wires and shows a new dialog for one club on every call; nothing is kept between
     * calls.
     */
    private void displayClubInfo( final ClubDistrict clubDistrict){

        View dialogView = View.inflate(mContext, R.layout.dialog_club_details,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogView);

        TextView tvLocationName = dialogView.findViewById(R.id.tv_dcl_location_name);
        TextView tvAddress = dialogView.findViewById(R.id.tv_dcl_address);

        TextView tvViewFullDirectory = dialogView.findViewById(R.id.tv_view_full_directory);
        TextView tvMeetDay = dialogView.findViewById(R.id.tv_dcd_meed_day);
        TextView tvMeetTime = dialogView.findViewById(R.id.tv_dcd_meet_time);
        Button btnCancel = dialogView.findViewById(R.id.btn_dcd_cancel);

        // The dialog is created before the listeners because both of them dismiss it, and it is
        // final so they can capture it.
        final AlertDialog alertDialog = builder.create();

        tvViewFullDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the member details screen starts.
                alertDialog.dismiss();
                Intent intent = new Intent(mContext,ClubMemberDetailsActivity.class);
                intent.putExtra("PARCELABLE_CLUB_NAME", clubDistrict.getClubName());
                mContext.startActivity(intent);
            }
        });

        tvLocationName.setText(clubDistrict.getClubName());
        // Links are added once the text is set, since setText drops them.
        Linkify.addLinks(tvLocationName, Linkify.WEB_URLS);
        tvLocationName.setLinkTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        // append adds after any text these views already hold from the layout. Because the dialog
        // view is freshly inflated each time, values never pile up across taps.
        tvAddress.append(clubDistrict.getLocation());
        tvMeetDay.append(clubDistrict.getMeetingDay());
        tvMeetTime.append(clubDistrict.getMeetingTime());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if(alertDialog.getWindow() !=null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (itemDataList != null)
            return itemDataList.size();
        else
            return 0;
    }

    /**
     * Looks up one row's views once at creation; onBindViewHolder fills them and sets the click
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvNumber;
        TextView tvName;
        RelativeLayout rlLiClubsInDistrict;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_licid_club_id);
            tvName = itemView.findViewById(R.id.tv_licid_club_name);
            rlLiClubsInDistrict = itemView.findViewById(R.id.rl_li_clubs_in_district);
        }
    }
}
