/*
 * Shows the report of one club meeting, which is loaded from the server as soon as the screen
 * opens, and lets the President or Secretary change and save it. The meeting passed in the intent
 * supplies the title and the meeting id for both requests. Both the load request and the save
 * request report back to networkResponse. That method tells them apart by the reply's text: a
 * reply that contains the visiting-rotarians key is taken as the stored report and fills the four
 * fields. Any other reply is read as a status message, and a success status closes the screen.
 */
package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.beans.ClubMeeting;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.common.CommonUtil;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The report of a meeting: President and Secretary add or edit it, other members read it.
 */
public class MeetingReportingActivity extends AppCompatActivity implements IResponseListener, View.OnClickListener {

    private static final String TAG = MeetingReportingActivity.class.getSimpleName();

    private ClubMeeting mClubMeeting;
    private EditText etReport, etVisitingRotarians, etClubMembersPresent, etAnnetPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_reporting);
        // No null check follows, so callers must always put the meeting under
        // PARCELABLE_KEY_MEETING. The title below reformats its stored yyyy-MM-dd date as
        // dd-MMM-yyyy.
        mClubMeeting = getIntent().getParcelableExtra(CommonData.PARCELABLE_KEY_MEETING);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_meeting_reporting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        etReport = (EditText) findViewById(R.id.et_mr_report);
        etVisitingRotarians = (EditText) findViewById(R.id.et_mr_visiting_rotarians);
        etClubMembersPresent = (EditText) findViewById(R.id.et_mr_club_members_present);
        etAnnetPresent = (EditText) findViewById(R.id.et_mr_annet_present);
        Button btnSave = (Button) findViewById(R.id.btn_mr_save);
        ((TextView) findViewById(R.id.tv_mr_meeting)).setText(getString(R.string.text_report_of_meeting,
                mClubMeeting.getTopic(), CommonUtil.getDayFromDate(mClubMeeting.getMeetingDate(), "yyyy-MM-dd", "dd-MMM-yyyy")));

        String accessLevel = RotaryApplication.getAccessLevel();
        // The equals calls need a non-null access level. Only the two named levels may edit; every
        // other level gets a read-only view.
        boolean canEdit = accessLevel.equals(CommonData.ACCESS_LEVEL_PRESIDENT) || accessLevel.equals(CommonData.ACCESS_LEVEL_SECRETARY);
        // Disabled fields still show the loaded text, so members without edit rights can read the
        // report but not change it.
        for (EditText field : new EditText[]{etReport, etVisitingRotarians, etClubMembersPresent, etAnnetPresent}) {
            field.setEnabled(canEdit);
        }
        // A hidden button takes no clicks, so onClick can only run for President or Secretary.
        btnSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        btnSave.setOnClickListener(this);

        // The load request sends only the meeting id; the reply arrives in networkResponse.
        Map<String, String> params = new HashMap<>();
        params.put(CommonData.HEADER_KEY_MEETINGID, mClubMeeting.getId());
        new NetworkRequests().webRequestPOSTString(this, IWebServices.URL_GET_MEETING_REPORTING, params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Meeting_Report");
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
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put(CommonData.HEADER_KEY_MEETINGID, mClubMeeting.getId());
        // The club number comes from shared preferences and is sent as an empty string when none
        // is stored.
        params.put(CommonData.HEADER_KEY_CLUBNUMBER, getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE)
                .getString(CommonData.KEY_SHARED_CLUB_NUMBER, ""));
        // Field texts are sent exactly as typed, untrimmed; empty fields are sent as empty
        // strings.
        params.put(CommonData.HEADER_KEY_REPORT, etReport.getText().toString());
        params.put(CommonData.HEADER_KEY_VISITING_ROTARIANS, etVisitingRotarians.getText().toString());
        params.put(CommonData.HEADER_KEY_CLUB_MEMBERS_PRESENT, etClubMembersPresent.getText().toString());
        params.put(CommonData.HEADER_KEY_ANNET_PRESENT, etAnnetPresent.getText().toString());
        new NetworkRequests().webRequestPOSTString(this, IWebServices.URL_MEETING_REPORTING, params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    public void networkResponse(Object response) {
        // Because of short-circuiting, the String cast runs only after validateStringResponse has
        // accepted the reply. An empty reply is then treated like a failed load.
        if (!CommonUtil.validateStringResponse(response) || TextUtils.isEmpty((String) response)) {
            Toast.makeText(this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
            return;
        }
        String resp = (String) response;
        Log.i(TAG, "networkResponse::" + resp);
        try {
            // The test is a substring match on the whole reply text. Only a stored report is
            // expected to contain the visiting-rotarians key; a status reply to a save normally
            // lacks it.
            if (resp.contains(CommonData.HEADER_KEY_VISITING_ROTARIANS)) {
                // The stored report
                JSONObject report = new JSONObject(resp);
                // optString returns an empty string for a missing key, so an absent part of the
                // report clears its box.
                etReport.setText(report.optString(CommonData.HEADER_KEY_REPORT));
                etVisitingRotarians.setText(report.optString(CommonData.HEADER_KEY_VISITING_ROTARIANS));
                etClubMembersPresent.setText(report.optString(CommonData.HEADER_KEY_CLUB_MEMBERS_PRESENT));
                etAnnetPresent.setText(report.optString(CommonData.HEADER_KEY_ANNET_PRESENT));
            } else {
                // A reply that is not valid JSON for Default makes Gson throw a RuntimeException,
                // which is caught below.
                Default reply = new Gson().fromJson(resp, Default.class);
                Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
                // Only a reply containing the success marker closes the screen. On any other
                // status the message is shown and the typed text stays, ready for another save.
                if (resp.contains(CommonData.RESPONSE_SUCCESS)) {
                    finish();
                }
            }
        } catch (JSONException | RuntimeException e) {
            // This covers malformed report JSON as well as Gson parse errors and cast failures.
            // The fields keep whatever they held before.
            Log.e(TAG, "networkResponse::invalid reply", e);
            Toast.makeText(this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
        }
    }
}
