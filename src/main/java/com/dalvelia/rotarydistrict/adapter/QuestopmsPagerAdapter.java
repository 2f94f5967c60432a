/*
 * Supplies the four tabs of a club screen, titled President, Secretary, BOD and Members in that
 * order. getCount and getPageTitle both read the clubLeaders array, and getItem builds a new
 * fragment for a tab from its position, the club name and the openFor flag.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalvelia.rotarydistrict.fragments.FrgClubMembers;
import com.dalvelia.rotarydistrict.fragments.FrgClubRosterDetails;

public class QuestopmsPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = QuestopmsPagerAdapter.class.getSimpleName();

    private String mClubName;


    private final String[] clubLeaders = {"President", "Secretary", "BOD", "Members"};


    public QuestopmsPagerAdapter(FragmentManager fm, String clubName, boolean openFor) {
        super(fm);
        this.mClubName = clubName;
        this.openFor = openFor;
    }

    private boolean openFor;

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem::Position::" + position);
        // Tabs 0 and 1 use FrgClubMembers and tabs 2 and 3 use FrgClubRosterDetails, which also
        // receives openFor; each fragment gets its position to tell the tabs apart.
        if (position == 0 || position == 1) {
            return FrgClubMembers.newInstance(position, mClubName);
        } else if (position == 2 || position == 3) {
            Log.i(TAG, "Club club name :: " + mClubName);
            return FrgClubRosterDetails.newInstance(position, mClubName, openFor);
        } else {
            return FrgClubMembers.newInstance(position, null);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return clubLeaders[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return clubLeaders.length;
    }

}
