package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ClubCelebrationPagerAdapter;
import com.dalvelia.rotarydistrict.common.CommonData;

/**
 * Birthdays and anniversaries, in two tabs, of the member's club ("CallFor" club) or of the whole
 * district ("CallFor" district).
 */
public class ClubCelebrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_celebration);
        String callFor = getIntent().getStringExtra(CommonData.KEY_CALLING_FOR);

        Toolbar toolbar = findViewById(R.id.tb_club_celebration);
        setSupportActionBar(toolbar);
        setTitle("district".equals(callFor) ? R.string.tab_title_district_celebration : R.string.tab_title_celebration);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewPager viewPager = findViewById(R.id.vp_club_celebration);
        viewPager.setAdapter(new ClubCelebrationPagerAdapter(getSupportFragmentManager(), callFor));
        TabLayout tabLayout = findViewById(R.id.tl_club_celebration);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
