/*
 * Activity that shows a form for adding a new project, or for viewing and editing one passed in
 * through the launching intent. onCreate calls initControls, which wires the views and then takes
 * one of two paths. If a Project came in, it fills the form and locks or unlocks it based on the
 * project's approval status. If none came in, it shows a blank form and fetches the president's
 * name from the server. The Save and Approve buttons set approveStatus, run validateFields (which
 * also sets projectType) and then POST the form. networkResponse handles the reply, and the
 * overridden finish reports back whether a project was added.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.RotaryApplication;
import com.dalvelia.rotarydistrict.adapter.MeetingALCPagerAdapter;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.Project;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.TextViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Implements both listener interfaces itself: View.OnClickListener serves the two buttons and the
 * two date fields, and IResponseListener receives the reply to the save POST. The president lookup
 * uses its own anonymous listener, so the two replies are never mixed.
 */
public class AddProjectActivity extends AppCompatActivity implements View.OnClickListener, IResponseListener {
    /**
     * Joins day, month and year in both date pickers. For example, day 5 and month index 2 give
     * "05-03-" followed by the year.
     */
    private static final String DATE_SEPARATOR = "-";
    private static final String TAG = AddProjectActivity.class.getSimpleName();
    private Button btnPiSave;
    private EditText etPiTags;
    private EditText etPiTitle;
    private EditText etPiPresident;
    private EditText etPiStartDate;
    private EditText etPiEndDate;
    private Spinner spinnerApiTags;
    private EditText etPiProjectDesc;
    private Button btnPiApprove;
    private DatePickerDialog dpdStartDate;
    private DatePickerDialog dpdEndDate;
    /**
     * Status sent as param1approve. onClick overwrites it with "Publish" or "Draft" before every
     * save attempt, so the field initializer only matters until the first click.
     */
    private String approveStatus = "Draft";
    /**
     * Null when adding a project. When viewing or editing, it is set from the intent parcel, and
     * its id is then added to the save request as param1ProjectId.
     */
    private Project mProjectInfo;
    /**
     * When true, the tab layout is hidden and placeDataToControls keeps the
     * attending/comments/likes section hidden whatever the status.
     */
    private boolean mAllProject;
    private ViewPager vpDetailsAlc;
    private View includeView;
    /**
     * Reused by finish, which puts NEW_PROJECT_ADDED into it on every exit.
     */
    private Intent resultIntent = new Intent();
    /**
     * Set to true only after a reply containing "Success". Until then finish reports false.
     */
    private boolean isAdded;
    /**
     * Null until validateFields passes. saveProjectInformation is only reached after a passing
     * validation, so it always sends a value here.
     */
    private String projectType;
    /**
     * Tab labels for the pager adapter: index 0 is attending, 1 is comments, 2 is likes.
     */
    private String[] tabsTitle = new String[3];


    /**
     * The toolbar set as the action bar here is replaced when initControls calls
     * setSupportActionBar again with tb_add_project.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initControls();
    }

    /**
     * Order matters here. KEY_ALL_PROJECT_PARCEL is read before placeDataToControls runs, so
     * mAllProject is already known when that method decides whether the details section is
     * visible.
     */
    private void initControls() {
        spinnerApiTags = (Spinner) findViewById(R.id.spinner_api_tags);
        etPiTitle = (EditText) findViewById(R.id.et_pi_title);
        etPiTags = (EditText) findViewById(R.id.et_pi_tag);
        etPiPresident = (EditText) findViewById(R.id.et_pi_president);
        etPiStartDate = (EditText) findViewById(R.id.et_pi_start_date);
        etPiEndDate = (EditText) findViewById(R.id.et_pi_end_date);
        etPiProjectDesc = (EditText) findViewById(R.id.et_pi_project_desc);
        TextView tvAddProject = (TextView) findViewById(R.id.tv_add_project);
        btnPiSave = (Button) findViewById(R.id.btn_pi_save);
        btnPiApprove = (Button) findViewById(R.id.btn_pi_approve);
        includeView = findViewById(R.id.include_alc);
        vpDetailsAlc = (ViewPager) findViewById(R.id.vp_details_alc);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_details_alc);
        // The tabs are bound to the pager now, but the pager only gets its adapter later in
        // placeDataToControls. A new, blank form therefore has tabs with no pages.
        tabLayout.setupWithViewPager(vpDetailsAlc);
        Toolbar tbAddProject = (Toolbar) findViewById(R.id.tb_add_project);
        setSupportActionBar(tbAddProject);
        tvAddProject.setText(getString(R.string.text_add_project));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnPiApprove.setOnClickListener(this);
        btnPiSave.setOnClickListener(this);
        etPiStartDate.setOnClickListener(this);
        etPiEndDate.setOnClickListener(this);
        addTextChangeListener();
        // Keep the parent from intercepting touches so the description field can scroll
        etPiProjectDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is told not to intercept on every event of the gesture and is
                // released again on ACTION_UP. Returning false lets the EditText still handle the
                // touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // The first entry of project_tags is treated as a placeholder and ignored. Any other pick
        // is appended to the tags field. For example, picking "A" on an empty field gives "A",
        // then picking "B" gives "A, B".
        spinnerApiTags.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                if (!spinnerApiTags.getSelectedItem().toString().equals(getResources().getStringArray(R.array.project_tags)[0])) {
                    if (TextUtils.isEmpty(etPiTags.getText().toString())) {
                        etPiTags.setText(spinnerApiTags.getSelectedItem().toString());
                    } else {
                        etPiTags.append(", " + spinnerApiTags.getSelectedItem().toString());
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });


        // The edit title is shown only for a Draft project when the access level from
        // RotaryApplication is Admin, President or Secretary. Any other case gets the plain
        // project title.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_PROJECT_PARCEL")) {
            mProjectInfo = intent.getParcelableExtra("KEY_PROJECT_PARCEL");
            String accessLevel = RotaryApplication.getAccessLevel();
            if ("Draft".equalsIgnoreCase(mProjectInfo != null ? mProjectInfo.getApproveStatus() : null)
                    && (accessLevel.equals("Admin") || accessLevel.equals("President") || accessLevel.equals("Secretary"))) {
                tvAddProject.setText(getString(R.string.text_title_edit_project));
            } else {
                tvAddProject.setText(getString(R.string.text_title_project));
            }
            Log.i(TAG, "mProjectInfo::" + mProjectInfo);
        }
        if (intent != null && intent.hasExtra("KEY_ALL_PROJECT_PARCEL")) {
            mAllProject = intent.getBooleanExtra("KEY_ALL_PROJECT_PARCEL", false);
            if (mAllProject) {
                tabLayout.setVisibility(View.GONE);
            }
        }

        // With a project, Draft status opens the form for editing and any other status makes it
        // read-only. Without a project, the details section is hidden, the form is opened and the
        // president lookup starts.
        if (mProjectInfo != null) {
            placeDataToControls();
            SharedPreferences prefs = this.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
            String accessLevel = prefs.getString("ACCESS_LEVEL", "");
            Log.i(TAG, "accessLevel::" + accessLevel);
            if (mProjectInfo.getApproveStatus().equalsIgnoreCase("Draft")) {
                enableComponents();
            } else {
                disableComponents();

            }
        } else {
            AnalyticsUtil.setScreenName(this, "Android_Add_Projects");
            Log.e(TAG, "Project list is null");
            includeView.setVisibility(View.GONE);
            enableComponents();
            retrievePresidentName();
        }

    }

    /**
     * Copies only non-empty project values into the fields, so an empty value leaves that field
     * unchanged. The president is shown only when both first and last name are present.
     */
    public void placeDataToControls() {
        AnalyticsUtil.setScreenName(this, "Android_Projects_Details");
        if (mProjectInfo == null) {
            Log.i(TAG, "project information not received");
            return;
        }

        if (!TextUtils.isEmpty(mProjectInfo.getTag())) {
            etPiTags.setText(mProjectInfo.getTag());
        }

        if (!TextUtils.isEmpty(mProjectInfo.getTitle())) {
            etPiTitle.setText(mProjectInfo.getTitle());
        }

        if (!TextUtils.isEmpty(mProjectInfo.getFirstName()) && !TextUtils.isEmpty(mProjectInfo.getLastName())) {
            String presidentName = mProjectInfo.getFirstName() + " " + mProjectInfo.getLastName();
            etPiPresident.setText(presidentName);
        }

        if (!TextUtils.isEmpty(mProjectInfo.getStartDate())) {
            etPiStartDate.setText(mProjectInfo.getStartDate());
        }


        if (!TextUtils.isEmpty(mProjectInfo.getEndDate())) {
            etPiEndDate.setText(mProjectInfo.getEndDate());
        }


        if (!TextUtils.isEmpty(mProjectInfo.getDescription())) {
            etPiProjectDesc.setText(mProjectInfo.getDescription());
        }

        // Each tab base label ends in a space and the count is added after another space. For
        // example, a total attending of "4" gives "Attending  4" with two spaces.
        tabsTitle[0] = "Attending ";
        if (!TextUtils.isEmpty(mProjectInfo.getTotalAttending())) {
            tabsTitle[0] = tabsTitle[0] + " " + mProjectInfo.getTotalAttending();
        }

        tabsTitle[1] = "Comments ";
        if (!TextUtils.isEmpty(mProjectInfo.getTotalComment())) {
            tabsTitle[1] = tabsTitle[1] + " " + mProjectInfo.getTotalComment();
        }

        tabsTitle[2] = "Likes ";
        if (!TextUtils.isEmpty(mProjectInfo.getTotalLike())) {
            tabsTitle[2] = tabsTitle[2] + " " + mProjectInfo.getTotalLike();
        }

        Log.i(TAG, "tabsTitle[0]::" + tabsTitle[0] + " tabsTitle[1]::" + tabsTitle[1] + " tabsTitle[2]::" + tabsTitle[2]);
        // The adapter is built and set in both branches below. Only the visibility of the details
        // section differs: it is shown for a non-Draft project when mAllProject is false, and
        // hidden otherwise.
        MeetingALCPagerAdapter adapter = new MeetingALCPagerAdapter(getSupportFragmentManager(), tabsTitle, mProjectInfo.getId(), "INITIALIZE_FOR__PROJECT");
        if (!mAllProject && !mProjectInfo.getApproveStatus().equalsIgnoreCase("Draft")) {
            vpDetailsAlc.setAdapter(adapter);
            includeView.setVisibility(View.VISIBLE);
        } else {
            vpDetailsAlc.setAdapter(adapter);
            includeView.setVisibility(View.GONE);
        }

    }

    /**
     * Read-only mode: the tag spinner and both buttons are hidden and every text field is made
     * unfocusable. The date fields and president field are also disabled, so the date pickers
     * cannot be opened.
     */
    public void disableComponents() {
        spinnerApiTags.setVisibility(View.GONE);
        etPiPresident.setEnabled(false);
        etPiStartDate.setEnabled(false);
        etPiEndDate.setEnabled(false);
        etPiTags.setFocusable(false);
        etPiTitle.setFocusable(false);
        etPiPresident.setFocusable(false);
        etPiStartDate.setFocusable(false);
        etPiEndDate.setFocusable(false);
        etPiProjectDesc.setFocusable(false);
        btnPiApprove.setVisibility(View.GONE);
        btnPiSave.setVisibility(View.GONE);
    }

    /**
     * Editable mode. The tags field stays disabled so it is filled only through the spinner. The
     * president field stays disabled because it is filled from the project or from the server
     * lookup. The Approve button is hidden first and may be shown again by the access check at the
     * end.
     */
    public void enableComponents() {
        spinnerApiTags.setVisibility(View.VISIBLE);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.project_tags, android.R.layout.simple_spinner_item);
        spinnerApiTags.setAdapter(adapter);
        etPiTags.setEnabled(false);
        etPiTitle.setEnabled(true);
        etPiPresident.setEnabled(false);
        etPiStartDate.setEnabled(true);
        etPiEndDate.setEnabled(true);
        etPiProjectDesc.setEnabled(true);

        etPiTitle.setFocusable(true);
        etPiPresident.setFocusable(true);
        etPiStartDate.setFocusable(true);
        etPiEndDate.setFocusable(true);
        etPiProjectDesc.setFocusable(true);
        etPiTags.setFocusable(true);
        btnPiSave.setVisibility(View.VISIBLE);
        btnPiApprove.setVisibility(View.GONE);
        // Both pickers open at today's date, whatever dates are already in the fields.
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        dpdStartDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Log.e(TAG, "Selected Date::" + "Day::" + day + " Month::" + month + " Year::" + year);
                String strStartDate;
                // The day is zero-padded when it is 9 or less. The month from the picker is
                // 0-based, so month < 9 covers displayed months 1 to 9, which also get a leading
                // zero. For example, day 7 and month index 10 give "07-11-" followed by the year.
                String strDay = day > 9 ? String.valueOf(day) : "0" + day;
                if (month < 9) {
                    strStartDate = strDay + DATE_SEPARATOR + "0" + (month + 1) + DATE_SEPARATOR + year;
                } else {
                    strStartDate = strDay + DATE_SEPARATOR + (month + 1) + DATE_SEPARATOR + year;
                }

                etPiStartDate.setText(strStartDate);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpdEndDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Log.e(TAG, "Selected Date::" + "Day::" + day + " Month::" + month + " Year::" + year);
                String strEndDate;
                String strDay = day > 9 ? String.valueOf(day) : "0" + day;
                if (month < 9) {
                    strEndDate = strDay + DATE_SEPARATOR + "0" + (month + 1) + DATE_SEPARATOR + year;
                } else {
                    strEndDate = strDay + DATE_SEPARATOR + (month + 1) + DATE_SEPARATOR + year;
                }

                etPiEndDate.setText(strEndDate);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // This check uses the access level stored in SharedPreferences, while the title choice in
        // initControls uses RotaryApplication.getAccessLevel().
        SharedPreferences prefs = this.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        String accessLevel = prefs.getString("ACCESS_LEVEL", "");
        if (!(accessLevel.equals("Admin") || accessLevel.equals("President") || accessLevel.equals("Secretary"))) {
            btnPiApprove.setVisibility(View.GONE);
        } else {
            btnPiApprove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The Up arrow goes through the overridden finish, so the caller still receives the
     * NEW_PROJECT_ADDED result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends a GET with the club name from preferences and shows a loading dialog. The reply is
     * parsed as an array of ClubOfficer and the first entry is taken as the president. A reply
     * that is null, not a String, empty or containing "Failure" is only logged.
     */
    public void retrievePresidentName() {
        NetworkRequests netWorkRequest = new NetworkRequests();

        Map<String, String> dataParams = new HashMap<>();

        SharedPreferences prefs = this.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        String clubName = prefs.getString("CLUB_NAME", "");
        dataParams.put("clubName", clubName);
        netWorkRequest.webRequestGETString(this, "https://portal.example/member-login/android/iOSClubMemberInfoPre.php?", dataParams,
                this.getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                    @Override
                    public void networkResponse(Object response) {
                        if (response == null) {
                            Log.e(TAG, "networkResponse::Received null response");
                            return;
                        } else if (!(response instanceof String)) {
                            Log.e(TAG, "networkResponse::Received invalid response");
                            return;
                        }
                        String strJSONResponse = (String) response;
                        if (TextUtils.isEmpty(strJSONResponse) || strJSONResponse.contains("Failure")) {
                            Log.e(TAG, "networkResponse::invalid records");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            ClubOfficer[] presidentDetails = gson.fromJson(strJSONResponse, ClubOfficer[].class);
                            // An empty array leaves the president field blank.
                            // saveProjectInformation then leaves the President key out, because it
                            // skips empty values.
                            if (presidentDetails.length > 0) {
                                ClubOfficer president = presidentDetails[0];
                                String presidentName = president.getFirstName() + " " + president.getLastName();
                                etPiPresident.setText(presidentName);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only title and the two date fields get this listener, not description or tags.
     */
    private void addTextChangeListener() {
        TextViewUtils.setTextChangeListener(etPiTitle);
        TextViewUtils.setTextChangeListener(etPiStartDate);
        TextViewUtils.setTextChangeListener(etPiEndDate);
    }

    /**
     * Both buttons set approveStatus before validating. The status therefore follows the last
     * button pressed even when validation fails and nothing is sent.
     */
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        switch (view.getId()) {
            case R.id.btn_pi_approve:
                approveStatus = "Publish";
                if (validateFields())
                    saveProjectInformation();
                break;
            case R.id.btn_pi_save:
                approveStatus = "Draft";
                if (validateFields())
                    saveProjectInformation();
                break;
            case R.id.et_pi_end_date:
                dpdEndDate.show();
                break;
            case R.id.et_pi_start_date:
                dpdStartDate.show();
                break;
            default:
                break;
        }
    }

    /**
     * Checks title, start date, end date and description in that order. The first empty one gets
     * focus and an error, and the method stops there. Tags and president are not required.
     * projectType is set only when every check passes.
     */
    private boolean validateFields() {


        if (TextUtils.isEmpty(etPiTitle.getText().toString())) {
            etPiTitle.requestFocus();
            etPiTitle.setError(getString(R.string.error_msg_Enter_Title));
            return false;
        } else if (TextUtils.isEmpty(etPiStartDate.getText().toString())) {
            etPiStartDate.requestFocus();
            etPiStartDate.setError(getString(R.string.error_msg_Enter_Start_Date));
            return false;
        } else if (TextUtils.isEmpty(etPiEndDate.getText().toString())) {
            etPiEndDate.requestFocus();
            etPiEndDate.setError(getString(R.string.error_msg_Enter_End_Date));
            return false;
        } else if (TextUtils.isEmpty(etPiProjectDesc.getText().toString())) {
            etPiProjectDesc.requestFocus();
            etPiProjectDesc.setError(getString(R.string.error_msg_enter_description));
            return false;
        }
        projectType = getString(R.string.club);
        return true;
    }

    /**
     * Only non-empty field values are added. The club number, approval status and project type are
     * always added, and the club number can be an empty string if it was never stored. The POST
     * reply goes to this activity's networkResponse.
     */
    private void saveProjectInformation() {
        Map<String, String> dataParams = new HashMap<>();

        if (!TextUtils.isEmpty(etPiTitle.getText().toString())) {
            dataParams.put("param1title", etPiTitle.getText().toString());
        }

        if (!TextUtils.isEmpty(etPiStartDate.getText().toString())) {
            dataParams.put("param1startDate", etPiStartDate.getText().toString());
        }

        if (!TextUtils.isEmpty(etPiEndDate.getText().toString())) {
            dataParams.put("param1endDate", etPiEndDate.getText().toString());
        }

        if (!TextUtils.isEmpty(etPiProjectDesc.getText().toString())) {
            dataParams.put("param1description", etPiProjectDesc.getText().toString());
        }

        if (!TextUtils.isEmpty(etPiTags.getText().toString())) {
            dataParams.put("param1Tag", etPiTags.getText().toString());
        }

        if (!TextUtils.isEmpty(etPiPresident.getText().toString())) {
            dataParams.put("President", etPiPresident.getText().toString());
        }

        if (mProjectInfo != null && !TextUtils.isEmpty(mProjectInfo.getId())) {
            dataParams.put("param1ProjectId", mProjectInfo.getId());
        }

        SharedPreferences prefs = this.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        String clubNumber = prefs.getString("CLUB_NUMBER", "");
        dataParams.put("param1clubNumber", clubNumber);

        dataParams.put("param1approve", approveStatus);
        dataParams.put("param1projectType", projectType);

        // Logs every parameter sent, including the description and president name.
        for (String param : dataParams.keySet()) {
            Log.i(TAG, "Key::" + param + " Value::" + dataParams.get(param));
        }

        NetworkRequests netWorkRequest = new NetworkRequests();
        netWorkRequest.webRequestPOSTString(this, "https://portal.example/member-login/android/AddProjectsWithImages.php", dataParams, "", false, this);
    }


    /**
     * A reply containing "Success" is parsed as Default and its message shown. The fields are then
     * cleared, isAdded is set and the screen closes. Any other non-empty reply shows the server
     * message and leaves the form in place for another attempt. A reply that is not valid JSON
     * shows a generic invalid-response toast.
     */
    @Override
    public void networkResponse(Object response) {

        if (response == null) {
            Log.e(TAG, "Received null response");
            return;
        } else if (!(response instanceof String)) {
            Log.e(TAG, "Received null response");
            return;
        }
        String strJSONResponse = (String) response;
        if (TextUtils.isEmpty(strJSONResponse)) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }
        Log.e(TAG, "networkResponse :: resp ::" + strJSONResponse);
        try {
            if (strJSONResponse.contains("Success")) {
                Default defaultBean = new Gson().fromJson(strJSONResponse, Default.class);
                Toast.makeText(this, defaultBean.getMsg(), Toast.LENGTH_LONG).show();
                clearFields();
                isAdded = true;
                finish();
            } else {
                Default defaultBean = new Gson().fromJson(strJSONResponse, Default.class);
                Toast.makeText(this, defaultBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.text_received_invalid_response), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Every close that goes through finish returns RESULT_OK. That includes the Up arrow and the
     * close after a successful save. NEW_PROJECT_ADDED tells the caller whether a save actually
     * succeeded.
     */
    @Override
    public void finish() {
        resultIntent.putExtra("NEW_PROJECT_ADDED", isAdded);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Resetting the spinner to index 0 picks the placeholder entry, which the selection listener
     * ignores. The tags field therefore stays empty after being cleared.
     */
    private void clearFields() {
        spinnerApiTags.setSelection(0);
        etPiTags.getText().clear();
        etPiTitle.getText().clear();
        etPiStartDate.getText().clear();
        etPiEndDate.getText().clear();
        etPiProjectDesc.getText().clear();
        etPiPresident.getText().clear();
    }

}
