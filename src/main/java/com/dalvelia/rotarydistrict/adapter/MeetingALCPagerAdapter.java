/*
 * Pages a ViewPager through one FrgALC fragment per tab title, passing each fragment the item id,
 * the mode and its position. The adapter hands itself to each fragment as the callback, so a
 * fragment can report a count through updateTitle; that rewrites the tab's title and refreshes the
 * pager.
 */
package com.dalvelia.rotarydistrict.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalvelia.rotarydistrict.fragments.ALCCallback;
import com.dalvelia.rotarydistrict.fragments.FrgALC;

public class MeetingALCPagerAdapter extends FragmentStatePagerAdapter implements ALCCallback{
    private static final String TAG = "MeetingALCPagerAdapter";

    /**
     * The caller's array is kept by reference, so updateTitle also changes the caller's array.
     */
    private String[] mTabTitles;
    /**
     * Indexed by page position, so updateTitle only works for positions 0 to 2. Each entry's
     * trailing space plus the added " " gives "Attending  5" for a count of 5.
     */
    private String baseTitles[] = {"Attending ","Comments ","Likes "};
    private String itemId,initializeFor;

    public MeetingALCPagerAdapter(FragmentManager fm, String[] mTabTitles, String itemId, String initializeFor) {
        super(fm);
        this.mTabTitles = mTabTitles;
        this.itemId = itemId;
        this.initializeFor = initializeFor;
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for a page, with this adapter passed as
        // its callback.
        return FrgALC.newInstance(mTabTitles[position],itemId,initializeFor, position, this);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }

    @Override
    public void updateTitle(int position, int count) {
        Log.i(TAG,"updateTitle::"+position+" count::"+count);
        mTabTitles[position] = baseTitles[position] +" "+count;
        // The notify call makes the pager, and any tab strip bound to it, read the titles again
        // through getPageTitle.
        notifyDataSetChanged();
    }
}
