/*
 * Provides four tabs for a club's president, secretary, board and members. Indices 0 and 1 go to
 * FrgClubMembers with the club name. Indices 2 and 3 go to FrgClubRosterDetails, which also
 * receives the openFor flag from the constructor.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalvelia.rotarydistrict.fragments.FrgClubMembers;
import com.dalvelia.rotarydistrict.fragments.FrgClubRosterDetails;

public class ClubMemberPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = ClubMemberPagerAdapter.class.getSimpleName();
    private final String[] clubLeaders = {"President", "Secretary", "BOD", "Members"};
    private String mClubName;
    private boolean openFor;

    public ClubMemberPagerAdapter(FragmentManager fm, String mClubName, boolean openFor) {
        super(fm);
        this.mClubName = mClubName;
        this.openFor = openFor;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem" + "::Position::" + position);
        // Tabs: 0 President, 1 Secretary, 2 BOD, 3 Members
        switch (position) {
            case 0:
            case 1:
                return FrgClubMembers.newInstance(position, mClubName);
            case 2:
            case 3:
                Log.i(TAG, "Club club name :: " + mClubName);
                return FrgClubRosterDetails.newInstance(position, mClubName, openFor);
            default:
                // Reached only for an index above 3, which a getCount of 4 stops the pager from
                // requesting.
                return FrgClubMembers.newInstance(position, null);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return clubLeaders[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the base behaviour, which reports POSITION_UNCHANGED, so notifyDataSetChanged does
        // not recreate fragments that were already built.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return clubLeaders.length;
    }
}
