/*
 * Finds members of the district by name. One GET request loads every member into mMemberList, and
 * each search filters that list in memory without a further request. A successful search swaps the
 * adapter to the matches and reveals the home icon. The home icon swaps back to the full list and
 * hides itself again. A load that fails, or no network at all, shows a message and a retry button
 * that runs the same load again.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.MemberSearchAdapter;
import com.dalvelia.rotarydistrict.beans.ClubMember;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The member search: loads the district's members and lists them with MemberSearchAdapter; a search
 * by name lists the matches, and the home icon brings the whole list back, as the clubs in the
 * district are searched.
 */
public class MemberSearchActivity extends AppCompatActivity implements IResponseListener {

    private static final String TAG = MemberSearchActivity.class.getSimpleName();
    private RecyclerView rvMembers;
    private ImageView ivDtsHome;
    private EditText etDtsSearch;
    private TextView tvNoItemFound;
    private Button btnRetry;
    private List<ClubMember> mMemberList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and its ids come from the clubs-in-district screen and are reused here with
        // this screen's title and hint.
        setContentView(R.layout.club_in_district_activity);
        ((TextView) findViewById(R.id.tb_text_clubs_in_district)).setText(getString(R.string.tab_title_search_club_member));
        tvNoItemFound = (TextView) findViewById(R.id.tv_club_in_district);
        ivDtsHome = (ImageView) findViewById(R.id.iv_dts_home);
        etDtsSearch = (EditText) findViewById(R.id.et_dts_search);
        btnRetry = (Button) findViewById(R.id.btn_retry);
        rvMembers = (RecyclerView) findViewById(R.id.gv_club_in_district);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        etDtsSearch.setHint(getString(R.string.text_hint_enter_member_name));
        // Hidden until a search finds matches, because until then the full list is already
        // showing.
        ivDtsHome.setVisibility(View.GONE);

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is trimmed, so input made only of spaces counts as empty and just
                // repeats the hint.
                String query = etDtsSearch.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    Toast.makeText(MemberSearchActivity.this, getString(R.string.text_hint_enter_member_name), Toast.LENGTH_SHORT).show();
                } else {
                    searchMember(query);
                    // The box is cleared after every search, even one that finds nothing.
                    etDtsSearch.setText("");
                }
            }
        });
        ivDtsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDtsHome.setVisibility(View.GONE);
                // This icon only appears after a search found matches, and matches come only from
                // a non-empty mMemberList, so the full list is loaded whenever this runs.
                rvMembers.setAdapter(new MemberSearchAdapter(MemberSearchActivity.this, mMemberList));
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same load; a successful reply then hides the button again in
                // networkResponse.
                loadData();
            }
        });

        setSupportActionBar((Toolbar) findViewById(R.id.tb_club_in_district));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadData();
    }

    private void loadData() {
        // With no connection, no request is sent and the error state is shown straight away.
        if (!NetworkRequests.isNetworkAvailable(this)) {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }
        // The reply is delivered to networkResponse. A loading dialog with the given message is
        // shown while the request runs.
        new NetworkRequests().webRequestGETString(this, IWebServices.URL_ALL_MEMBERS, getString(R.string.dialog_msg_loading_data), true, this);
    }

    /**
     * Only the views change here; mMemberList keeps any list from an earlier load, and searches go
     * on using it.
     */
    private void errorInLoadData(String msg) {
        tvNoItemFound.setText(msg);
        tvNoItemFound.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvMembers.setVisibility(View.GONE);
    }

    /** Lists the members whose name (as the rows show it) holds the query, whatever its case; with none, only says so. */
    private void searchMember(String query) {
        List<ClubMember> matches = new ArrayList<>();
        // A search made before the list has loaded walks an empty list, so it ends in the no-match
        // toast.
        for (ClubMember member : mMemberList == null ? new ArrayList<ClubMember>() : mMemberList) {
            String name = member.getFirstName() + " " + member.getLastName();
            // Both sides are lower-cased, and the first and last name are joined by a space. A
            // query such as "n s" can therefore match across the two names, for example the "n"
            // ending a first name and the "s" starting a last name.
            if (name.toLowerCase().contains(query.toLowerCase())) {
                matches.add(member);
            }
        }
        // With no match, the current list stays on screen and the home icon keeps its state.
        if (matches.isEmpty()) {
            Toast.makeText(this, getString(R.string.text_msg_no_item_found), Toast.LENGTH_LONG).show();
            return;
        }
        rvMembers.setAdapter(new MemberSearchAdapter(this, matches));
        ivDtsHome.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkResponse(Object response) {
        // The reply is rejected if it is not a String, is empty, or contains the failure marker
        // anywhere in its text.
        if (!(response instanceof String) || TextUtils.isEmpty((String) response) || ((String) response).contains(CommonData.RESPONSE_FAILURE)) {
            Log.e(TAG, "networkResponse::invalid response :: " + response);
            errorInLoadData(getString(R.string.msg_failed_to_load_data));
            return;
        }
        try {
            // The anonymous TypeToken subclass carries the generic ArrayList<ClubMember> type for
            // Gson to build.
            mMemberList = new Gson().fromJson((String) response, new TypeToken<ArrayList<ClubMember>>() {
            }.getType());
        } catch (JsonParseException e) {
            Log.e(TAG, "networkResponse::invalid response :: " + response);
            errorInLoadData(getString(R.string.msg_failed_to_load_data));
            return;
        }
        // These lines undo the error state, since this success may follow a failed load and a
        // retry.
        tvNoItemFound.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        rvMembers.setVisibility(View.VISIBLE);
        // The full list replaces any adapter set by an earlier search.
        rvMembers.setAdapter(new MemberSearchAdapter(this, mMemberList));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Member_Search");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
