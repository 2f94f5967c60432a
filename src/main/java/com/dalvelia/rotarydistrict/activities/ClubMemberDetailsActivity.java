/*
 * Hosts a tabbed pager of club member lists for one club, opened either as the club roster or as a
 * club in the district. onCreate reads the mode flag and club name from the launching intent,
 * picks the toolbar title from the flag, and hands both values to ClubMemberPagerAdapter, which
 * supplies the pages. The TabLayout is bound to the same ViewPager, so tabs and pages stay in
 * step.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ClubMemberPagerAdapter;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class ClubMemberDetailsActivity extends AppCompatActivity
{
    private static final String TAG = ClubMemberDetailsActivity.class.getSimpleName();

    private static final int REQUEST_CODE_STORAGE = 200;
    private static final int REQUEST_CODE_SEND_SMS = 202;
    private static final int REQUEST_CODE_CONTACTS = 204;
    /**
     * Read from "OPEN_FOR_CLUB_ROSTER" and false when that extra is absent; it selects the title
     * and is passed to the pager adapter.
     */
    boolean openForRoster;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        String clubName = null;
        String screenTitle = null;

        // Get intent
        Intent intent = getIntent();
        // Without an intent, clubName and screenTitle both stay null, and the title view is given
        // null.
        if(intent != null)
        {
            openForRoster = intent.getBooleanExtra("OPEN_FOR_CLUB_ROSTER", false);
            // Both modes read the club name from the same "PARCELABLE_CLUB_NAME" extra; only the
            // title differs.
            if(openForRoster)
            {
                clubName = intent.getStringExtra("PARCELABLE_CLUB_NAME");
                screenTitle = getString(R.string.tab_title_club_roster);
            }
            else
            {
                clubName = getIntent().getStringExtra("PARCELABLE_CLUB_NAME");
                screenTitle = getString(R.string.tab_title_club_in_district);
            }
        }

        setContentView(R.layout.activity_club_member_details);

        Toolbar toolbar = (Toolbar)findViewById(R.id.tb_club_member_details);
        TextView tvTitle = (TextView)findViewById(R.id.tv_title_club_member_details);
        tvTitle.setText(screenTitle);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager_club_member_details);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);

        ClubMemberPagerAdapter clubMemberPagerAdapter = new ClubMemberPagerAdapter(
                getSupportFragmentManager(), clubName, openForRoster);
        viewPager.setAdapter(clubMemberPagerAdapter);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // [START screen_view_hit]
        AnalyticsUtil.setScreenName(this, "Android_View_Committee_members");
        // [END screen_view_hit]
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        switch (id)
        {
            // The Up arrow closes this screen and returns to whichever screen launched it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
