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
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.Project;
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
 * The report of a project: President and Secretary add or edit it, other members read it.
 */
public class AddProjectReportActivity extends AppCompatActivity implements IResponseListener, View.OnClickListener {

    private static final String TAG = AddProjectReportActivity.class.getSimpleName();

    /** The report's fields, as the server names them, and the fields of the screen that show them. */
    private static final String[] REPORT_KEYS = {CommonData.HEADER_KEY_NON_ROTARY_PARTNER, CommonData.HEADER_KEY_PRO_VISITING_ROTRIANS,
            CommonData.HEADER_KEY_PRO_CLUB_MEMBERS_PRESENT, CommonData.HEADER_KEY_ROTARY_VOLUNTEER_HOURS, CommonData.HEADER_KEY_AMOUNT,
            CommonData.HEADER_KEY_BENEFICIARIES, CommonData.HEADER_KEY_PRO_ANNET_PRESENT, CommonData.HEADER_KEY_PARTNER_CLUBS};
    private static final int[] REPORT_FIELDS = {R.id.et_pr_non_rotary_partner, R.id.et_pr_visiting_rotarians,
            R.id.et_pr_club_members_present, R.id.et_pr_volunteer_hours, R.id.et_pr_amount,
            R.id.et_pr_beneficiaries, R.id.et_pr_annet_present, R.id.et_pr_partner_clubs};

    private Project mProject;
    private final EditText[] etFields = new EditText[REPORT_FIELDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_report);
        mProject = getIntent().getParcelableExtra(CommonData.PARCELABLE_KEY_PROJECT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_project_report);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tv_pr_project)).setText(getString(R.string.text_report_of_meeting,
                mProject.getTitle(), CommonUtil.getDayFromDate(mProject.getStartDate(), "yyyy-MM-dd", "dd-MMM-yyyy")));

        String accessLevel = RotaryApplication.getAccessLevel();
        boolean canEdit = accessLevel.equals(CommonData.ACCESS_LEVEL_PRESIDENT) || accessLevel.equals(CommonData.ACCESS_LEVEL_SECRETARY);
        for (int i = 0; i < REPORT_FIELDS.length; i++) {
            etFields[i] = (EditText) findViewById(REPORT_FIELDS[i]);
            etFields[i].setEnabled(canEdit);
        }
        Button btnSave = (Button) findViewById(R.id.btn_pr_save);
        btnSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        btnSave.setOnClickListener(this);

        Map<String, String> params = new HashMap<>();
        params.put(CommonData.HEADER_KEY_CLUB_PROJECT_ID, mProject.getId());
        new NetworkRequests().webRequestPOSTString(this, IWebServices.URL_GET_PROJECT_REPORTING, params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Project_Report");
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
        params.put(CommonData.HEADER_KEY_PROJECT_ID, mProject.getId());
        for (int i = 0; i < REPORT_KEYS.length; i++) {
            params.put(REPORT_KEYS[i], etFields[i].getText().toString());
        }
        new NetworkRequests().webRequestPOSTString(this, IWebServices.URL_PROJECT_REPORTING, params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    public void networkResponse(Object response) {
        if (!CommonUtil.validateStringResponse(response) || TextUtils.isEmpty((String) response)) {
            Toast.makeText(this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
            return;
        }
        String resp = (String) response;
        Log.i(TAG, "networkResponse::" + resp);
        try {
            if (resp.contains(CommonData.HEADER_KEY_NON_ROTARY_PARTNER)) {
                // The stored report
                JSONObject report = new JSONObject(resp);
                for (int i = 0; i < REPORT_KEYS.length; i++) {
                    etFields[i].setText(report.optString(REPORT_KEYS[i]));
                }
            } else {
                Default reply = new Gson().fromJson(resp, Default.class);
                Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
                if (resp.contains(CommonData.RESPONSE_SUCCESS)) {
                    finish();
                }
            }
        } catch (JSONException | RuntimeException e) {
            Log.e(TAG, "networkResponse::invalid reply", e);
            Toast.makeText(this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
        }
    }
}
