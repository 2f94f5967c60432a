/*
 * Supplies two FrgClubCelebration tabs, birthday and anniversary, each created from its tab index
 * and the club-or-district value given at construction.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalvelia.rotarydistrict.fragments.FrgClubCelebration;

public class ClubCelebrationPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Sets both the tab count and the titles. The tab index itself is passed to the fragment, so
     * the title order must match what each index means to FrgClubCelebration.
     */
    private final String[] celebration = {"Birthday", "Anniversary"};
    private static final String TAG = "ClubCelebrationPager";
    private String mCallingFor; //Calling Club or Calling District

    public ClubCelebrationPagerAdapter(FragmentManager fm, String callingFor) {
        super(fm);
        this.mCallingFor = callingFor;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem::position" + position + " mCallingFor::" + mCallingFor);
        return FrgClubCelebration.newInstance(position, mCallingFor);
    }

    @Override
    public int getCount() {
        return celebration.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return celebration[position];
    }
}
