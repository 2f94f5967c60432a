/*
 * Shows the details of a club's district governor visit and its assistant governor's contact data.
 * onCreate reads the club number saved in shared preferences, posts it to the server and leaves
 * the labels as the layout defines them until networkResponse arrives on this listener.
 * networkResponse parses the body as one visit object, writes its fields into the seven labels and
 * turns phone numbers, web addresses and email addresses into tappable links. There is no retry or
 * error view on this screen.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.DGVisit;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class DGVisitDetailsActivity extends AppCompatActivity implements IResponseListener {

    private static final String TAG = "DGVisitDetailsActivity";
    /**
     * Seven labels filled only in networkResponse, from one parsed DGVisit.
     */
    private TextView tvDgVisitLocationName;
    private TextView tvDgVisitAddress;
    private TextView tvDgVisitMeedDay;
    private TextView tvDgVisitMeetTime;
    private TextView tvDgVisitAgName;
    private TextView tvDgVisitAgEmail;
    private TextView tvDgVisitAgContactNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dg_visit_a);

        Toolbar toolbar = findViewById(R.id.tb_dg_visit_details);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvDgVisitLocationName = findViewById(R.id.tv_dg_visit_location_name);
        tvDgVisitAddress = findViewById(R.id.tv_dg_visit_address);
        tvDgVisitMeedDay = findViewById(R.id.tv_dg_visit_meed_day);
        tvDgVisitMeetTime = findViewById(R.id.tv_dg_visit_meet_time);
        tvDgVisitAgName = findViewById(R.id.tv_dg_visit_ag_name);
        tvDgVisitAgEmail = findViewById(R.id.tv_dg_visit_ag_email);
        tvDgVisitAgContactNo = findViewById(R.id.tv_dg_visit_ag_contact_no);

        // The request is sent once per onCreate, so a configuration change that recreates the
        // activity sends it again.
        WeakReference<NetworkRequests> weakReference = new WeakReference<>(new NetworkRequests());
        NetworkRequests networkRequests = weakReference.get();
        Map<String, String> inputParamMap = new HashMap<>();
        // A missing CLUB_NUMBER falls back to the empty default, and the request is still posted.
        SharedPreferences sharedPref = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);

        inputParamMap.put("ClubNo", sharedPref.getString("CLUB_NUMBER", ""));
        // Sent as a POST with ClubNo as its only parameter; the reply arrives in networkResponse
        // on this activity.
        networkRequests.webRequestPOSTString(this, "https://portal.example/member-login/android/iOSAgDetails.php", inputParamMap,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        AnalyticsUtil.setScreenName(this, "Android_Dg_Visit");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A null, non-String, empty, "Failure"-containing or unreadable response is only logged, and
     * nothing on screen changes.
     */
    @Override
    public void networkResponse(Object response) {
        if (response == null) {
            Log.e(TAG, "Received null response");
            return;
        }

        if (!(response instanceof String)) {
            Log.e(TAG, "Received invalid response");
            return;
        }

        String responseString = (String) response;
        if (TextUtils.isEmpty(responseString) || responseString.contains("Failure")) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }

        Log.e(TAG, "networkResponse::Received response :: " + responseString);
        Gson gson = new Gson();
        // The body is parsed as a single JSON object, not a list. Any other body is only logged.
        DGVisit dgVisit;
        try {
            dgVisit = gson.fromJson(responseString, DGVisit.class);
        } catch (JsonParseException e) {
            dgVisit = null;
        }
        if (dgVisit == null) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }

        tvDgVisitLocationName.setText(dgVisit.getClubName());
        tvDgVisitAddress.setText(dgVisit.getLocation());
        // Day and visit date share one label, joined by a space; string concatenation turns a null
        // from either getter into the word null.
        tvDgVisitMeedDay.setText(dgVisit.getMeetingDay() + " " + dgVisit.getDGVisitDate());
        tvDgVisitMeetTime.setText(dgVisit.getMeetingTime());
        tvDgVisitAgName.setText(dgVisit.getName());
        tvDgVisitAgEmail.setText(dgVisit.getEmail());
        tvDgVisitAgContactNo.setText(dgVisit.getMobileNo());
        // Linkify works on the text already set, so it must run after setText, and a later setText
        // would drop the links. ALL marks every pattern Linkify knows, including phone numbers, in
        // the contact number label.
        Linkify.addLinks(tvDgVisitAgContactNo, Linkify.ALL);
        // The link colour applies to the spans Linkify has just added.
        tvDgVisitAgContactNo.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        // Only web addresses are linked in the name and address labels and only email addresses in
        // the email label, so digits in an address are not made dialable.
        Linkify.addLinks(tvDgVisitLocationName, Linkify.WEB_URLS);
        Linkify.addLinks(tvDgVisitAddress, Linkify.WEB_URLS);
        Linkify.addLinks(tvDgVisitAgEmail, Linkify.EMAIL_ADDRESSES);
    }
}
