/*
 * Lists the district's clubs fetched from a remote endpoint and lets the user filter them by name
 * or number. onCreate wires the views and then calls loadData. loadData either reports no
 * connectivity through errorInLoadData or sends a GET whose reply arrives in networkResponse. A
 * successful parse stores the full list and its adapter in fields; searchClub then swaps in a
 * temporary adapter over the matching clubs, and the home icon puts the stored full-list adapter
 * back. Failures go through errorInLoadData, which shows a message and a retry button that calls
 * loadData again.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.ClubsInDistrictRVAdapter;
import com.dalvelia.rotarydistrict.beans.ClubDistrict;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class ClubsInDistrictActivity extends AppCompatActivity implements IResponseListener {
    private static final String TAG = ClubsInDistrictActivity.class.getCanonicalName();
    private Context mContext;
    private RecyclerView rvClubInDistrict;
    private ImageView ivDtsHome;
    private EditText etDtsSearch;
    /**
     * Full parsed club list; it stays null until a response parses, and searchClub treats null as
     * nothing to search.
     */
    private List<ClubDistrict> mClubDistrictList;
    /**
     * Adapter over the full list, kept so showAllRecords can restore it after a search has
     * replaced the RecyclerView's adapter.
     */
    private ClubsInDistrictRVAdapter mDistrictRVAdapter;
    private TextView tvNoItemFound;
    private Button btnRetry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_in_district_activity);
        mContext = ClubsInDistrictActivity.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_club_in_district);
        TextView mTextViewHeader = (TextView) findViewById(R.id.tb_text_clubs_in_district);
        tvNoItemFound = (TextView) findViewById(R.id.tv_club_in_district);
        ivDtsHome = (ImageView) findViewById(R.id.iv_dts_home);
        etDtsSearch = (EditText) findViewById(R.id.et_dts_search);
        btnRetry = (Button) findViewById(R.id.btn_retry);
        mTextViewHeader.setText(getString(R.string.title_clubs_in_district));

        ((ImageView) findViewById(R.id.iv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mSearchQuery = etDtsSearch.getText().toString();
                Log.i(TAG, "Query::" + mSearchQuery);
                // Blank input never filters; the field is cleared after any non-empty search, even
                // one that finds nothing.
                if (!TextUtils.isEmpty(mSearchQuery)) {
                    searchClub(mSearchQuery);
                    etDtsSearch.setText("");
                } else {
                    Toast.makeText(mContext, getString(R.string.text_hint_enter_club_name), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivDtsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home icon is only made visible while search results are shown, so it hides
                // itself when the full list comes back.
                ivDtsHome.setVisibility(View.GONE);
                showAllRecords();
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying repeats the whole check-and-fetch sequence; the error views stay on
                // screen until a new response or error replaces them.
                loadData();
            }
        });
        // Hidden at start because no search results are being shown yet.
        ivDtsHome.setVisibility(View.GONE);
        etDtsSearch.setHint(getString(R.string.text_hint_enter_club_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvClubInDistrict = (RecyclerView) findViewById(R.id.gv_club_in_district);
        rvClubInDistrict.setLayoutManager(new LinearLayoutManager(this));
        Log.i(TAG, "onCreate:: mClubDistrictList::" + mClubDistrictList);
        // Called last so that every view used by errorInLoadData and networkResponse is already
        // bound; the offline path reaches errorInLoadData synchronously.
        loadData();
    }

    private void loadData() {
        // Without connectivity no request is made, and the failure view shows the no-internet
        // message instead of the generic one.
        if (!NetworkRequests.isNetworkAvailable(this)) {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }
        NetworkRequests mNetworkRequest = new WeakReference<>(new NetworkRequests()).get();
        // The reply comes back through networkResponse because this activity passes itself as the
        // listener; the loading-message string is also handed to the request.
        mNetworkRequest.webRequestGETString(this, "https://members.district.example/member-login/android/iOSclubListingsdetails.php", getString(R.string.dialog_msg_loading_data), true, this);
    }

    private void errorInLoadData(String msg) {
        // A null or empty message falls back to the generic load-failure text, which is what the
        // null calls from networkResponse rely on.
        if (TextUtils.isEmpty(msg)) {
            tvNoItemFound.setText(getString(R.string.msg_failed_to_load_data));
        } else {
            tvNoItemFound.setText(msg);
        }
        tvNoItemFound.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvClubInDistrict.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Club_In_District");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showAllRecords() {
        // Reattaches the full-list adapter; the home icon that calls this only appears after a
        // search found matches, which needs a non-empty loaded list.
        rvClubInDistrict.setAdapter(mDistrictRVAdapter);
    }

    private void searchClub(String query) {
        if (mClubDistrictList == null) {
            Toast.makeText(this, getString(R.string.text_msg_no_item_found), Toast.LENGTH_LONG).show();
            return;
        }
        List<ClubDistrict> searchResult = new ArrayList<>();
        for (ClubDistrict clubDistrict : mClubDistrictList) {
            // Case-insensitive substring match on either the club name or the club number; for
            // example, query "lake" matches "Silver Lake" and query "31" matches number "3131".
            if (clubDistrict.getClubName().toLowerCase().contains(query.toLowerCase()) ||
                    clubDistrict.getClubNumber().toLowerCase().contains(query.toLowerCase())) {
                searchResult.add(clubDistrict);
            }
        }
        // With no matches the current adapter is left in place, so whatever was listed before
        // stays visible.
        if (searchResult.size() == 0) {
            Toast.makeText(this, getString(R.string.text_msg_no_item_found), Toast.LENGTH_LONG).show();
            return;
        }
        // Keep mDistrictRVAdapter holding the full list so the home button can restore it
        rvClubInDistrict.setAdapter(new ClubsInDistrictRVAdapter(this, searchResult));
        ivDtsHome.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponse(Object response) {
        tvNoItemFound.setText(getString(R.string.poor_connection));
        if (response == null) {
            Log.e(TAG, "networkResponse::Received null response");
            errorInLoadData(null);
            return;
        }
        // Only a String body is parsed; any other response type counts as a failed load.
        if (response instanceof String) {
            String responseString = (String) response;
            Log.e(TAG, "networkResponse::Received response :: " + responseString);

            // A body containing the text Failure anywhere, in that exact case, is treated as an
            // error reply rather than as data.
            if (!TextUtils.isEmpty(responseString) &&
                    !responseString.contains("Failure")) {
                Type listType = new TypeToken<ArrayList<ClubDistrict>>() {
                }.getType();
                // A body that is not a list of clubs, such as an error page, is a failed load.
                try {
                    mClubDistrictList =
                            new Gson().fromJson(responseString, listType);
                } catch (JsonParseException e) {
                    Log.e(TAG, "networkResponse::invalid records");
                    errorInLoadData(null);
                    return;
                }
                // Parsing succeeded, so the retry button is hidden even when the list turns out
                // empty.
                btnRetry.setVisibility(View.GONE);
                if (mClubDistrictList != null && mClubDistrictList.size() > 0) {
                    tvNoItemFound.setVisibility(View.GONE);
                    rvClubInDistrict.setVisibility(View.VISIBLE);
                    mDistrictRVAdapter = new ClubsInDistrictRVAdapter(this, mClubDistrictList);
                    rvClubInDistrict.setAdapter(mDistrictRVAdapter);
                } else {
                    // An empty list hides the message and shows the RecyclerView without creating
                    // a new adapter, so the view keeps whatever adapter it already had, or none on
                    // a first load.
                    tvNoItemFound.setVisibility(View.GONE);
                    rvClubInDistrict.setVisibility(View.VISIBLE);
                    Log.e(TAG, "networkResponse::list is empty");
                }
            } else {
                Log.e(TAG, "networkResponse::invalid records");
                errorInLoadData(null);
            }
        } else {
            Log.e(TAG, "networkResponse::Received invalid response");
            errorInLoadData(null);
        }
    }
}
