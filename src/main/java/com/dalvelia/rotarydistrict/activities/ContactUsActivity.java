/*
 * Shows two groups of contact rows, one for the district governor and one for web support, each
 * with two phone numbers, an email address and a website. onCreate fills the four phone labels
 * from string resources and registers the activity itself as the click listener for all eight
 * rows. onClick maps the clicked row's id to a dial, email-send or view intent and launches it.
 * The toolbar's up arrow closes the screen, and onStart reports the screen name to analytics each
 * time the screen becomes visible.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.tb_contact_us);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView tvDistGovPhone1 = findViewById(R.id.tv_dist_gov_phone1);
        TextView tvDistGovPhone2 = findViewById(R.id.tv_dist_gov_phone2);
        TextView tvDistGovEmail = findViewById(R.id.tv_dist_gov_email);
        TextView tvDistGovWebSite = findViewById(R.id.tv_dist_gov_web_site);

        TextView tvDistWebSupportPhone1 = findViewById(R.id.tv_dist_web_support_phone1);
        TextView tvDistWebSupportPhone2 = findViewById(R.id.tv_dist_web_support_phone2);
        TextView tvDistWebSupportEmail = findViewById(R.id.tv_dist_web_support_email);
        TextView tvDistGovWebSupportSite = findViewById(R.id.tv_dist_gov_web_support_site);

        // text_phone is a format resource that takes the bare number as its argument, so the label
        // may carry extra wording while onClick dials the bare number from the same text_phone1,
        // text_phone2 or land line resource.
        tvDistGovPhone1.setText(getString(R.string.text_phone, getString(R.string.text_phone1)));
        tvDistGovPhone2.setText(getString(R.string.text_phone, getString(R.string.text_phone2)));
        tvDistWebSupportPhone1.setText(getString(R.string.text_phone, getString(R.string.text_land_line_1)));
        tvDistWebSupportPhone2.setText(getString(R.string.text_phone, getString(R.string.text_land_line_2)));

        // All eight rows share this one listener, and onClick tells them apart by view id, so a
        // new row needs both a listener here and a matching case there.
        tvDistGovPhone1.setOnClickListener(this);
        tvDistGovPhone2.setOnClickListener(this);
        tvDistGovEmail.setOnClickListener(this);
        tvDistGovWebSite.setOnClickListener(this);

        tvDistWebSupportPhone1.setOnClickListener(this);
        tvDistWebSupportPhone2.setOnClickListener(this);
        tvDistWebSupportEmail.setOnClickListener(this);
        tvDistGovWebSupportSite.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        AnalyticsUtil.setScreenName(this, "Android_Contact_Us");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives with the id android.R.id.home; finishing
        // returns to whatever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

        // Each case below sets the action plus either data or a type on this one intent before it
        // is started.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.tv_dist_gov_phone1:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so
                // the user still confirms it.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.text_phone1)));
                break;

            case R.id.tv_dist_gov_phone2:
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.text_phone2)));
                break;

            case R.id.tv_dist_gov_email:
                // EXTRA_EMAIL must be a String array of recipients; the message/rfc822 type
                // narrows the chooser to apps that handle email messages.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.district_governor_mail)});
                intent.setType("message/rfc822");
                break;

            case R.id.tv_dist_gov_web_site:
                // ACTION_VIEW with a web address opens it in a browser or another app that handles
                // such links.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.web_site)));
                break;

            case R.id.tv_dist_web_support_phone1:
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.text_land_line_1)));
                break;

            case R.id.tv_dist_web_support_phone2:
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.text_land_line_2)));
                break;

            case R.id.tv_dist_web_support_email:
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.web_master_mail)});
                intent.setType("message/rfc822");
                break;

            case R.id.tv_dist_gov_web_support_site:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://webvendor.example/"));
                break;
        }
        // A device may have no app for the row, as a Wi-Fi-only tablet has no dialer.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_app_for_contact), Toast.LENGTH_SHORT).show();
        }
    }

}
