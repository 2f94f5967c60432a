/*
 * Lists the members of one district committee, fetched by committee name. onCreate reads the
 * committee name from the launching intent, shows it in the toolbar and calls loadData, which
 * checks connectivity and sends a GET request with the name as posGroupName. The network library
 * later calls networkResponse on this activity as its listener. networkResponse parses the body
 * into mDataList and binds it to the RecyclerView through an adapter, or switches to the
 * message-and-retry view through errorInLoadData. The retry button reruns loadData, so a failed
 * load can be repeated any number of times.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Context;
import android.os.Build;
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
import com.dalvelia.rotarydistrict.adapter.DCommitteeDetailsAdapter;
import com.dalvelia.rotarydistrict.beans.DistrictCommitteeMember;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class DCommitteeMembersActivity extends AppCompatActivity implements IResponseListener {


    private static final String TAG = "DCommitteeMembersActivity";
    /**
     * Starts as the list passed in the intent but is replaced by whatever networkResponse parses;
     * only the parsed list is ever given to the adapter.
     */
    private List<DistrictCommitteeMember> mDataList;
    private Context mContext;
    private TextView tvDcdNoContent;
    private RecyclerView rvDistCommitteeDet;
    private Button btnRetry;
    /**
     * Committee name from the launching intent; it titles the toolbar and is the only request
     * parameter, so an empty one means no request is sent.
     */
    private String committeeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put the members under PARCELABLE_DISTRICT_COMMITTEE and the committee
        // name under parcelable_data; either is null when absent.
        mDataList = getIntent().getParcelableArrayListExtra("PARCELABLE_DISTRICT_COMMITTEE");
        committeeName = getIntent().getStringExtra("parcelable_data");
        mContext = this;
        setContentView(R.layout.activity_dist_committee_details);

        Toolbar toolbar = findViewById(R.id.tb_dist_committee_det);
        TextView tvCommitteeName = findViewById(R.id.tb_text_dcd);
        tvDcdNoContent = findViewById(R.id.tv_dcd_no_content);
        btnRetry = findViewById(R.id.btn_retry);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rvDistCommitteeDet = findViewById(R.id.rv_dist_committee_det);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDistCommitteeDet.setLayoutManager(linearLayoutManager);
        tvCommitteeName.setText(committeeName);

        Log.i(TAG, "committeeName:: "+committeeName);
        // Retry runs the same loadData as the first load, and the views switch back only when a
        // later response parses.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
    }


    /**
     * With no network it shows the message and retry at once and sends nothing. With a committee
     * name it sends a GET whose reply comes back in networkResponse. With a null or empty name it
     * does nothing, so the screen keeps whatever state it had.
     */
    private void loadData() {
        if(!NetworkRequests.isNetworkAvailable(this)) {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }

        if(!TextUtils.isEmpty(committeeName)) {

            Map<String, String> inputParamsMap = new HashMap<>();
            inputParamsMap.put("posGroupName", committeeName);
            WeakReference<NetworkRequests> weakReference = new WeakReference<>(new NetworkRequests());
            NetworkRequests networkRequests = weakReference.get();
            networkRequests.webRequestGETString(mContext, "https://portal.example/member-login/android/iOSComitteeMembersNew.php", inputParamsMap, getString(R.string.dialog_msg_loading_data),
                    true, this);
        }
    }

    /**
     * A null or empty message falls back to the generic failed-to-load text. The list is hidden
     * rather than cleared, so an adapter set earlier stays attached.
     */
    private void errorInLoadData(String errorMsg) {
        if(TextUtils.isEmpty(errorMsg)) {
            tvDcdNoContent.setText(getString(R.string.msg_failed_to_load_data));
        } else {
            tvDcdNoContent.setText(errorMsg);
        }

        tvDcdNoContent.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvDistCommitteeDet.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        AnalyticsUtil.setScreenName(this, "Android_District_Committee_Members");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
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
     * A null response, a non-String response, a body containing "Failure" or one that is not a
     * list of members shows the error view with retry. A parseable but empty list shows only the
     * no-content text, without the retry button.
     */
    @Override
    public void networkResponse(Object response) {
        if (response == null) {
            Log.e(TAG, "onBindViewHolder::networkResponse:: found null response.");
            errorInLoadData(null);
            return;
        }

        if (!(response instanceof String)) {
            Log.e(TAG, "onBindViewHolder::networkResponse:: found invalid response.");
            errorInLoadData(null);
            return;
        }

        String responseString = (String) response;
        Log.e(TAG, "onBindViewHolder::networkResponse:: response :: " + responseString);

        if(responseString.contains("Failure")) {
            errorInLoadData(null);
            return;
        }

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DistrictCommitteeMember>>(){}.getType();
            // A body that is not a JSON array of members throws, and shows the error view below.
            mDataList = gson.fromJson(responseString, type);
            // Hidden as soon as parsing succeeds, for both the empty and the filled outcome.
            btnRetry.setVisibility(View.GONE);

            if(mDataList == null || mDataList.size() <= 0) {
                // The text may still tell of an earlier failed load
                tvDcdNoContent.setText(getString(R.string.text_msg_no_item_found));
                tvDcdNoContent.setVisibility(View.VISIBLE);
                rvDistCommitteeDet.setVisibility(View.GONE);
                return;
            }
            // The retry button was hidden above, so with this text gone the list alone shows.
            tvDcdNoContent.setVisibility(View.GONE);
            rvDistCommitteeDet.setVisibility(View.VISIBLE);
            // A new adapter is created for each successful response and replaces any earlier one
            // on the RecyclerView.
            DCommitteeDetailsAdapter adapter = new DCommitteeDetailsAdapter(mContext, mDataList);
            rvDistCommitteeDet.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "onBindViewHolder::networkResponse:: found invalid response.");
            errorInLoadData(null);
        }
    }
}
