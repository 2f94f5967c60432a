package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.DistrictEvent;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.common.CommonUtil;

/**
 * One district event, passed in "PARCELABLE_EVENTS": its date, day, title, location (its links
 * clickable) and the number of members attending.
 */
public class EventDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        Toolbar toolbar = findViewById(R.id.tb_event_details);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        DistrictEvent event = getIntent().getParcelableExtra(CommonData.PARCELABLE_KEY_EVENTS);
        ((TextView) findViewById(R.id.tv_event_details_date)).setText(getString(R.string.text_date,
                CommonUtil.getDayFromDate(event.getEventDate(), "yyyy-MM-dd", "dd-MMM-yyyy")));
        ((TextView) findViewById(R.id.tv_event_details_day)).setText(getString(R.string.txt_day_day,
                CommonUtil.getDayFromDate(event.getEventDate(), "yyyy-MM-dd")));
        ((TextView) findViewById(R.id.tv_event_details_title)).setText(event.getEventTitle());
        ((TextView) findViewById(R.id.tv_event_details_attending)).setText(getString(R.string.text_members_attending,
                event.getTotalAttending()));
        if (!TextUtils.isEmpty(event.getEventLocation())) {
            TextView tvLocation = findViewById(R.id.tv_event_details_location);
            tvLocation.setText(Html.fromHtml(event.getEventLocation()).toString());
            Linkify.addLinks(tvLocation, Linkify.WEB_URLS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_District_Event_Details");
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
