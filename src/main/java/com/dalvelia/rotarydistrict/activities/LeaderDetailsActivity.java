/*
 * Shows the picture, name, position and description of one leader passed in by the launching
 * Intent as a Parcelable LeaderInfo. The views are filled once in onCreate. The toolbar's up arrow
 * closes the screen.
 */
package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.LeaderInfo;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class LeaderDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_details);

        // The key must match the one the sender used. Without the extra this is null, and the
        // views keep whatever the layout sets.
        LeaderInfo leaderInfo = getIntent().getParcelableExtra("PARCELABLE_LEADER_INFO");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_leader_details);

        ImageView ivLeaderPic = (ImageView) findViewById(R.id.iv_leader_details_pic);
        TextView tvLeaderName = (TextView) findViewById(R.id.tv_leader_details_name);
        TextView tvLeaderDesignation = (TextView) findViewById(R.id.tv_leader_designation);
        TextView tvLeaderDetailsInfo = (TextView) findViewById(R.id.tv_leader_details_info);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (leaderInfo != null) {
            // The image id must name an existing drawable resource, or getDrawable throws
            // Resources.NotFoundException.
            ivLeaderPic.setImageDrawable(getResources().getDrawable(leaderInfo.getImgResId()));
            tvLeaderName.setText(leaderInfo.getName());
            tvLeaderDesignation.setText(leaderInfo.getPosition());
            tvLeaderDetailsInfo.setText(leaderInfo.getDetails());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the screen is reported again each time it becomes visible.
        AnalyticsUtil.setScreenName(this, "Android_Info_Of_Leader_Details");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this activity, returning to whatever screen opened it;
            // returning true marks the click as handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
