/*
 * Lists the leaders in a vertical RecyclerView fed by LeaderInfoAdapter, under a toolbar whose
 * title is shown in a separate TextView. The up arrow finishes the activity.
 */
package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.LeaderInfoAdapter;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class LeaderInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_info);


        Toolbar toolbar = findViewById(R.id.tb_leader_info);
        TextView tvToolbar = findViewById(R.id.tb_text_leader_info);
        // The title goes into a TextView inside the toolbar, not into the action bar title.
        tvToolbar.setText(getString(R.string.info_of_leaders));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView rvLeaderInfo = (RecyclerView) findViewById(R.id.rv_leader_info);
        rvLeaderInfo.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given only this activity; it gets no data list from here.
        LeaderInfoAdapter leaderInfoAdapter = new LeaderInfoAdapter(this);
        rvLeaderInfo.setAdapter(leaderInfoAdapter);
    }

    @Override
    protected void onStart() {
        // The analytics screen name is set before super.onStart, so it is reported every time the
        // screen becomes visible.
        AnalyticsUtil.setScreenName(this, "Android_Info_Of_Leader");
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the list and returns to the previous screen; true consumes the click.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
