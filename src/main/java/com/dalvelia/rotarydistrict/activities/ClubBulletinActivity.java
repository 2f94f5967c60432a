package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.adapter.ClubBulletinAdapter;
import com.dalvelia.rotarydistrict.beans.ClubBulletin;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The bulletins of the member's club. Drafts are listed only for the Admin, President and
 * Secretary, who see them marked as waiting for approval.
 */
public class ClubBulletinActivity extends AppCompatActivity implements IResponseListener {

    private static final String TAG = ClubBulletinActivity.class.getSimpleName();
    private RecyclerView rvBulletin;
    private TextView tvNoItem;
    private Button btnRetry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dg_visit);

        Toolbar toolbar = findViewById(R.id.tb_dg_visit);
        TextView tvTitle = findViewById(R.id.tb_text_club_dg_visit);
        rvBulletin = findViewById(R.id.rv_dg_visit);
        tvNoItem = findViewById(R.id.tv_dg_visit_no_item);
        btnRetry = findViewById(R.id.btn_retry);

        tvTitle.setText(getString(R.string.tab_title_club_bulletin));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        rvBulletin.setLayoutManager(new LinearLayoutManager(this));

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        if (!NetworkRequests.isNetworkAvailable(this)) {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(CommonData.HEADER_KEY_CLUBNUMBER, getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE)
                .getString(CommonData.KEY_SHARED_CLUB_NUMBER, ""));
        NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();
        networkRequests.webRequestPOSTString(this, IWebServices.URL_CLUB_BULLETIN_NEW, params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    private void errorInLoadData(String msg) {
        tvNoItem.setText(TextUtils.isEmpty(msg) ? getString(R.string.msg_failed_to_load_data) : msg);
        tvNoItem.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvBulletin.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Club_Bulletin");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void networkResponse(Object response) {
        if (!(response instanceof String) || TextUtils.isEmpty((String) response) || ((String) response).contains(CommonData.RESPONSE_FAILURE)) {
            Log.e(TAG, "networkResponse::invalid response " + response);
            errorInLoadData(null);
            return;
        }
        List<ClubBulletin> bulletins;
        try {
            bulletins = new Gson().fromJson((String) response, new TypeToken<ArrayList<ClubBulletin>>(){}.getType());
        } catch (JsonParseException e) {
            Log.e(TAG, "networkResponse::invalid response " + response);
            errorInLoadData(null);
            return;
        }

        // Drafts only for the Admin, President and Secretary, as in the meeting list
        String accessLevel = RotaryApplication.getAccessLevel();
        if (!accessLevel.equalsIgnoreCase(CommonData.ACCESS_LEVEL_ADMIN) && !accessLevel.equalsIgnoreCase(CommonData.ACCESS_LEVEL_PRESIDENT)
                && !accessLevel.equalsIgnoreCase(CommonData.ACCESS_LEVEL_SECRETARY)) {
            List<ClubBulletin> published = new ArrayList<>();
            for (ClubBulletin bulletin : bulletins) {
                if (CommonData.MEETING_STATUS_PUBLISH.equalsIgnoreCase(bulletin.getApproveStatus())) {
                    published.add(bulletin);
                }
            }
            bulletins = published;
        }

        btnRetry.setVisibility(View.GONE);
        if (bulletins.isEmpty()) {
            tvNoItem.setText(getString(R.string.msg_no_club_bulletin));
            tvNoItem.setVisibility(View.VISIBLE);
            rvBulletin.setVisibility(View.GONE);
            return;
        }
        tvNoItem.setVisibility(View.GONE);
        rvBulletin.setVisibility(View.VISIBLE);
        rvBulletin.setAdapter(new ClubBulletinAdapter(this, bulletins));
    }
}
