/*
 * Lists either the district committees or a club's officers, from one layout and one activity. A
 * boolean intent extra picks the title and which URL loadData requests. networkResponse then
 * decides which list to build by looking for the field name PositionGroupName in the body, not by
 * that flag. Each parsed list is bound to the RecyclerView through its own adapter, while failures
 * go through errorInLoadData to show a message and a retry button that calls loadData again.
 */
package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ClubOfficerAdapter;
import com.dalvelia.rotarydistrict.adapter.DistrictCommitteeAdapter;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.dalvelia.rotarydistrict.beans.DistrictCommittee;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class DistrictCommitteeActivity extends AppCompatActivity implements IResponseListener {


    private static final String TAG = "DistrictCommitteeActivity";
    private RecyclerView rvDistrictCommittee;
    private TextView tvNoItemFound;
    private Button btnRetry;
    /**
     * Set once from the intent in onCreate; it chooses the title and the URL but not how the
     * response is parsed.
     */
    private boolean forClubOfficer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_comitte);

        Toolbar toolbar = findViewById(R.id.tb_district_committee);
        TextView tvTbText = findViewById(R.id.tb_text_dc);
        tvNoItemFound = findViewById(R.id.tv_adc_no_item_found);
        btnRetry = findViewById(R.id.btn_retry);

        // Defaults to false, so a caller that passes no extra gets the district committee screen.
        forClubOfficer = getIntent().getBooleanExtra(CommonData.KEY_CLUB_OFFICER, false);
        // In club officer mode the title comes from a second extra and is null if that extra is
        // absent.
        tvTbText.setText(forClubOfficer ? getIntent().getStringExtra(CommonData.KEY_CLUB_OFFICER_TITLE) : getString(R.string.text_district_committee));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rvDistrictCommittee = findViewById(R.id.rv_district_committee);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDistrictCommittee.setLayoutManager(linearLayoutManager);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
    }

    /**
     * Unlike the members screen, this request carries no parameters; the reply comes back in
     * networkResponse.
     */
    private void loadData() {
        if(!NetworkRequests.isNetworkAvailable(this)) {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }

        WeakReference<NetworkRequests> weakReference = new WeakReference<>(new NetworkRequests());
        NetworkRequests networkRequests = weakReference.get();
        // The flag picks between the club officer URL constant and the committee listing URL.
        networkRequests.webRequestGETString(this, forClubOfficer ? IWebServices.URL_DATA_CLUB_OFFICER : "https://portal.example/member-login/android/iOSComitteeListings.php",
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    /**
     * Called by the no-network check and every failure branch in networkResponse; a null or empty
     * message means the generic failure text.
     */
    private void errorInLoadData(String msg) {
        if(TextUtils.isEmpty(msg)) {
            tvNoItemFound.setText(getString(R.string.msg_failed_to_load_data));
        } else {
            tvNoItemFound.setText(msg);
        }

        tvNoItemFound.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvDistrictCommittee.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        AnalyticsUtil.setScreenName(this, "Android_District_Committees");
        super.onStart();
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

    @Override
    public void networkResponse(Object response) {
        // Set before any check. Failure branches overwrite it through errorInLoadData, so it stays
        // only where a later step leaves the text alone, such as an empty committee list.
        tvNoItemFound.setText(getString(R.string.poor_connection));
        if (response == null) {
            Log.e(TAG, "networkResponse::Received null response");
            errorInLoadData(null);
            return;
        }

        if (!(response instanceof String)) {
            Log.e(TAG, "networkResponse::Received invalid response");
            errorInLoadData(null);
            return;
        }

        String responseString = (String) response;
        if (TextUtils.isEmpty(responseString) || responseString.contains("Failure")) {
            Log.e(TAG, "networkResponse::invalid records");
            errorInLoadData(null);
            return;
        }

        Log.e(TAG, "networkResponse::Received response :: " + responseString);
        // A body that lacks the text PositionGroupName anywhere is read as club officers, whatever
        // forClubOfficer says; for example an empty JSON array takes this branch and yields an
        // empty officer list.
        if(!responseString.contains("PositionGroupName"))
        {
            Log.i(TAG, "networkResponse::Received response :: initializing for club officer");
            Type type = new TypeToken<ArrayList<ClubOfficer>>(){}.getType();
            List<ClubOfficer> clubOfficerList;
            try {
                clubOfficerList = new Gson().fromJson(responseString, type);
            } catch (JsonParseException e) {
                Log.e(TAG, "networkResponse::invalid records");
                errorInLoadData(null);
                return;
            }
            // Unlike the committee branch below, an empty officer list still hides the message and
            // Retry and shows an empty list.
            tvNoItemFound.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            rvDistrictCommittee.setVisibility(View.VISIBLE);
            ClubOfficerAdapter clubOfficerAdapter = new ClubOfficerAdapter(this, clubOfficerList);
            rvDistrictCommittee.setAdapter(clubOfficerAdapter);
            return;
        }
        Log.i(TAG, "networkResponse::Received response :: initializing for District Directory");
        // Reached only when the body contains PositionGroupName, so a committee body always names
        // that field at least once.
        Type committeeType = new TypeToken<ArrayList<DistrictCommittee>>(){}.getType();
        List<DistrictCommittee> committeeList;
        try {
            committeeList = new Gson().fromJson(responseString, committeeType);
        } catch (JsonParseException e) {
            Log.e(TAG, "networkResponse::invalid records");
            errorInLoadData(null);
            return;
        }

        // An empty committee list leaves every view as it was. Only a non-empty list hides the
        // message and Retry and shows the list.
        if(committeeList.size() > 0) {
            tvNoItemFound.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            rvDistrictCommittee.setVisibility(View.VISIBLE);
            DistrictCommitteeAdapter districtCommitteeAdapter = new DistrictCommitteeAdapter(this, committeeList);
            rvDistrictCommittee.setAdapter(districtCommitteeAdapter);
        }
    }
}
