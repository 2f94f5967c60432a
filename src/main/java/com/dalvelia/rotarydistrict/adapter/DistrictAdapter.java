/*
 * Supplies the fixed menu tiles of the district directory to an AdapterView. The constructor
 * builds the whole tile list once through loadData and then creates the inflater. Each ItemData
 * tile holds an id, a title, two colors and an icon read from resources. getCount, getItem and
 * getItemId read that list, and getView inflates a fresh tile for a position and paints it through
 * a DistrictItemHolder. The titles of the two event tiles are computed from the current year and
 * month when the adapter is built.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Positions follow the order in which loadData adds tiles, so inserting a tile shifts every later
 * position, and any caller that reacts to a tap by position would then map it to a different tile.
 */
public class DistrictAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Filled only by loadData and not changed afterwards. LinkedList.get walks the list from one
     * end, which costs little for the sixteen tiles here.
     */
    private LinkedList<ItemData> itemDataList;

    /**
     * context must be non-null: loadData reads resources through it before initializeInflater's
     * null check runs.
     */
    public DistrictAdapter(Context context) {
        mContext = context;

        loadData(mContext);

        initializeInflater();
    }

    /**
     * A null context is only logged, and mInflater then stays null, so getView can only work when
     * a context was given.
     */
    private void initializeInflater() {
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
            Log.i("ROTARY 3131", "initialize inflater");

        } else {
            Log.i("ROTARY 3131", "Found null context");
        }
    }

    /**
     * Adds the tiles in display order. The list is created only when absent, so a second call
     * would append a second copy of every tile after the first.
     */
    private void loadData(Context context) {

        if (itemDataList == null) {
            itemDataList = new LinkedList<>();
        }

        ItemData itemData;

        String itemStr;
        int bgColor;
        int textColor;
        Drawable drawable;

        //add club meeting list item data
        itemStr = mContext.getString(R.string.tab_title_club_meeting);
        // Each tile reads two colors: bgColor paints the whole tile and textColor paints the title
        // strip's background. The first tile's icon is loaded through ResourcesCompat and the
        // later ones through Resources.getDrawable.
        bgColor = mContext.getResources().getColor(R.color.colorClubMeeting);
        textColor = mContext.getResources().getColor(R.color.colorClubMeetingText);
        drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.meeting, null);
        // The first argument is the id that getItemId returns for this position.
        itemData = new ItemData(0, itemStr, bgColor,
                textColor, drawable);
        itemDataList.add(itemData);

        //add club roster list item data
        itemStr = mContext.getString(R.string.tab_title_club_roster);
        bgColor = mContext.getResources().getColor(R.color.colorClubRoster);
        textColor = mContext.getResources().getColor(R.color.colorClubRosterText);
        drawable = context.getResources().getDrawable(R.drawable.roaster);
        itemData = new ItemData(1, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add celebration list item data
        itemStr = mContext.getString(R.string.tab_title_celebration);
        bgColor = mContext.getResources().getColor(R.color.colorClubCelebration);
        textColor = mContext.getResources().getColor(R.color.colorClubCelebrationText);
        drawable = context.getResources().getDrawable(R.drawable.cake);
        itemData = new ItemData(2, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add project list item data
        itemStr = mContext.getString(R.string.tab_title_project);
        bgColor = mContext.getResources().getColor(R.color.colorProject);
        textColor = mContext.getResources().getColor(R.color.colorProjectText);
        drawable = context.getResources().getDrawable(R.drawable.project);
        itemData = new ItemData(3, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add club bulletin list item data
        itemStr = mContext.getString(R.string.tab_title_club_bulletin);
        bgColor = mContext.getResources().getColor(R.color.colorClubBulletin);
        textColor = mContext.getResources().getColor(R.color.colorClubBulletinText);
        drawable = context.getResources().getDrawable(R.drawable.pdficon);
        itemData = new ItemData(4, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add search club member list item data
        itemStr = mContext.getString(R.string.tab_title_search_club_member);
        bgColor = mContext.getResources().getColor(R.color.colorSearchMember);
        textColor = mContext.getResources().getColor(R.color.colorSearchMemberText);
        drawable = context.getResources().getDrawable(R.drawable.advance_search_icon);
        itemData = new ItemData(5, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add district committee list item data
        itemStr = mContext.getString(R.string.tab_title_district_committees);
        bgColor = mContext.getResources().getColor(R.color.colorDistrictCommittee);
        textColor = mContext.getResources().getColor(R.color.colorDistrictCommitteeText);
        drawable = context.getResources().getDrawable(R.drawable.district_committee_icon);
        itemData = new ItemData(6, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add info of leaders list item data
        itemStr = mContext.getString(R.string.tab_title_info_of_leaders);
        bgColor = mContext.getResources().getColor(R.color.colorInfoOfLeader);
        textColor = mContext.getResources().getColor(R.color.colorInfoOfLeaderText);
        drawable = context.getResources().getDrawable(R.drawable.info_of_leader);
        itemData = new ItemData(7, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add club in the district list item data
        itemStr = mContext.getString(R.string.tab_title_club_in_district);
        bgColor = mContext.getResources().getColor(R.color.colorClubInDistrict);
        textColor = mContext.getResources().getColor(R.color.colorClubInDistrictText);
        drawable = context.getResources().getDrawable(R.drawable.club_in_district_icon);
        itemData = new ItemData(8, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add club officer list item data
        itemStr = mContext.getString(R.string.tab_title_club_officer);
        bgColor = mContext.getResources().getColor(R.color.colorClubOfficer);
        textColor = mContext.getResources().getColor(R.color.colorClubOfficerText);
        drawable = context.getResources().getDrawable(R.drawable.club_officer_icon);
        itemData = new ItemData(9, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add dg visit list item data
        itemStr = mContext.getString(R.string.tab_title_dg_visit);
        bgColor = mContext.getResources().getColor(R.color.colorDGVisit);
        textColor = mContext.getResources().getColor(R.color.colorDGVisitText);
        drawable = context.getResources().getDrawable(R.drawable.dg_visit_icon);
        itemData = new ItemData(10, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);


        //add notification list item data
        itemStr = mContext.getString(R.string.tab_title_notification);
        bgColor = mContext.getResources().getColor(R.color.colorNotification);
        textColor = mContext.getResources().getColor(R.color.colorNotificationText);
        drawable = context.getResources().getDrawable(R.drawable.notification);
        itemData = new ItemData(11, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //add events list item data
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so mon > 5 means July through December. From July on, the
        // year moves forward by one, so each year span taken from it runs from July to June.
        int mon = Calendar.getInstance().get(Calendar.MONTH);

        if(mon > 5) {
            year+=1;
        }

        // The two numbers fill the format arguments of the string resource. In August of year Y,
        // year becomes Y+1 and the arguments are Y-2000 and Y-1999. In March of Y, year stays Y
        // and they are Y-2001 and Y-2000.
        itemStr = mContext.getString(R.string.tab_title_events_16_17,
                year-2001, year-2000);
        bgColor = mContext.getResources().getColor(R.color.colorEvent1718);
        textColor = mContext.getResources().getColor(R.color.colorEventText1718);
        drawable = context.getResources().getDrawable(R.drawable.event_icon);
        itemData = new ItemData(11, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);


        // This second events tile names the next span: each argument is one higher than the first
        // tile's. In August of Y they are Y-1999 and Y-1998.
        itemStr = mContext.getString(R.string.tab_title_events_17_18,
                year-2000, year-1999);
        bgColor = mContext.getResources().getColor(R.color.colorEvent1819);
        textColor = mContext.getResources().getColor(R.color.colorEventText1819);
        drawable = context.getResources().getDrawable(R.drawable.event_icon);
        itemData = new ItemData(11, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //district celebration
        itemStr = mContext.getString(R.string.tab_title_district_celebration);
        bgColor = mContext.getResources().getColor(R.color.colorDistrictCelebration);
        textColor = mContext.getResources().getColor(R.color.colorDistrictCelebrationText);
        drawable = context.getResources().getDrawable(R.drawable.dist_celebration_icon);
        itemData = new ItemData(11, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);

        //gml
        itemStr = mContext.getString(R.string.tab_title_gml);
        bgColor = mContext.getResources().getColor(R.color.colorGML);
        textColor = mContext.getResources().getColor(R.color.colorGMLTextA);
        drawable = context.getResources().getDrawable(R.drawable.gml_icon);
        itemData = new ItemData(11, itemStr,
                bgColor, textColor, drawable);
        itemDataList.add(itemData);


    }

    @Override
    public int getCount() {
        // Always sixteen, because the list is built once in the constructor.
        return itemDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the id stored on the tile, which is not necessarily its position.
        return itemDataList.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new tile with attachToRoot false, because the AdapterView adds the
        // returned view itself.
        View districtListItem = mInflater.inflate(R.layout.list_item_district_dir,
                viewGroup, false); //inflate view

        //fetch itemData from itemDataList
        ItemData itemData = itemDataList.get(position);

        //retrieve view from districtListItem
        DistrictItemHolder districtItemHolder = new DistrictItemHolder(districtListItem);

        //set all attributes of the views
        districtItemHolder.itemLayout.setBackgroundColor(itemData.getBgColor());

        // The same Drawable instance is set on every view built for this position, because
        // loadData loads it only once.
        Drawable drawable = itemData.getDrawable();

        districtItemHolder.ivItemIcon.setImageDrawable(drawable);
        // textBgColor is used as the title strip's background, not as the color of the title text.
        districtItemHolder.tvItemTitle.setBackgroundColor(itemData.getTextBgColor());
        districtItemHolder.tvItemTitle.setText(itemData.getItemText());

        return districtListItem;
    }

    /**
     * A new holder is made on each getView call, because the holder is never stored on the view.
     */
    private class DistrictItemHolder {
        private LinearLayout itemLayout;
        private ImageView ivItemIcon;
        private TextView tvItemTitle;

        DistrictItemHolder(View districtListItem) {
            itemLayout = (LinearLayout) districtListItem.findViewById(R.id.ll_district_list_item);
            ivItemIcon = (ImageView) districtListItem.findViewById(R.id.iv_list_item_icon);
            tvItemTitle = (TextView) districtListItem.findViewById(R.id.tv_district_list_title);
        }
    }

    /**
     * Holds one tile's id, title, tile background color, title background color and icon. loadData
     * sets these through the constructor.
     */
    private class ItemData {

        private int id;
        private String itemText;
        private int bgColor;
        private int textBgColor;
        private Drawable drawable;

        ItemData(int id, String itemText, int bgColor, int textBgColor, Drawable drawable) {
            this.id = id;
            this.itemText = itemText;
            this.bgColor = bgColor;
            this.textBgColor = textBgColor;
            this.drawable = drawable;
        }

        int getId() {
            return id;
        }

        void setId(int id) {
            this.id = id;
        }

        String getItemText() {
            return itemText;
        }

        int getBgColor() {
            return bgColor;
        }

        int getTextBgColor() {
            return textBgColor;
        }

        Drawable getDrawable() {
            return drawable;
        }

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
