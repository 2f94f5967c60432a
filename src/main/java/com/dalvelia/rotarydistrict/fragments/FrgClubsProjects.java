/*
 * Shows a list of projects fetched from a remote service and lets the member mark attendance at a
 * project by scanning a QR code. The arguments set by the getInstant factories choose one of three
 * requests in loadData, which runs once the view exists. Every reply comes back through
 * networkResponse, which tells a project list, a failure message and an attendance confirmation
 * apart by the text of the reply. The fragment passes itself to ProjectAdapter as the IStartQr
 * scan starter. startQRScanIntent stores the attending preference and project id before launching
 * the scanner, and markAttendance later reads those stored fields, so a scan has to start through
 * that method.
 */
package com.dalvelia.rotarydistrict.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.IStartQr;
import com.dalvelia.rotarydistrict.adapter.ProjectAdapter;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.Project;
import com.dalvelia.rotarydistrict.beans.QrDataMeetingProject;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.qr.BarcodeCaptureActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Acts as the response listener for every request it sends, so list loads and attendance replies
 * all arrive in the same networkResponse method. onItemClick has an empty body.
 */
public class FrgClubsProjects extends Fragment implements AdapterView.OnItemClickListener, IResponseListener, IStartQr {

    private static final String TAG = "FrgClubsProjects";
    private static final String KEY_CLUB_NAME = "CLUB_NAME";
    private static final String KEY_SEARCH_FOR = "SEARCH_FOR";
    private static final String KEY_PROJECT_ID = "PROJECT_ID";
    /**
     * Matched in onActivityResult to tell scanner results apart from other results, which go on to
     * super.
     */
    private static final int RC_BARCODE_CAPTURE = 4001;
    private RecyclerView rvProjectDetails;
    private Context mContext;
    /**
     * mAttendingPref and mScanedProjectId are written only in startQRScanIntent (plus the dialog's
     * save button) and read when the scan result and the attendance reply come back.
     * mScanedProjectId stays set after the request so the confirmation can find its project in
     * dataList.
     */
    private String mClubname, mAttendingPref, mScanedProjectId;
    /**
     * showAllProjects is handed to the adapter. It is true for the all-projects and search modes
     * and false for the club view and after reloadList.
     */
    private boolean searchFor, showAllProjects;
    private TextView tvProjectNoItemFound;
    private ProjectAdapter projectAdapter;
    /**
     * Rebuilt from scratch on each project-list reply, holding only the projects that pass the
     * access-level filter. The attendance branch edits these same objects in place.
     */
    private List<Project> dataList;
    /**
     * Optional id from the three-argument factory, passed unchanged to the adapter; it is null
     * when that argument was never set.
     */
    private String mProjectId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (the factories create none for a null or empty club name) mClubname
        // stays null, so loadData takes the all-projects branch.
        Bundle extras = getArguments();
        if (extras != null) {
            if (savedInstanceState != null)
                Log.i(TAG, "savedInstanceState::" + savedInstanceState.toString());
            Log.i(TAG, "getArguments::" + getArguments().toString());
            mClubname = extras.getString(KEY_CLUB_NAME);
            searchFor = extras.getBoolean(KEY_SEARCH_FOR);
            if (extras.containsKey(KEY_PROJECT_ID))
                mProjectId = extras.getString(KEY_PROJECT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is captured here and used by every later request, preference read and toast, so
        // none of them can run before onCreateView.
        View v = inflater.inflate(R.layout.frg_club_district, container, false);
        mContext = getContext();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvProjectDetails = view.findViewById(R.id.rv_project_details);
        tvProjectNoItemFound = view.findViewById(R.id.tv_pd_no_item_found);
        rvProjectDetails.setLayoutManager(new LinearLayoutManager(mContext));
        // Runs after both views are found because each response branch writes to
        // tvProjectNoItemFound and rvProjectDetails.
        loadData();
    }

    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        String url;
        NetworkRequests requests = new WeakReference<>(new NetworkRequests()).get();
        Log.i(TAG, "onCreate::Club Name::" + mClubname);
        // Picks the request: an empty club name gives a POST with no parameters for all projects;
        // a club name with searchFor gives a GET with "clubName"; anything else gives a POST with
        // "ClubName", "ClubNumber" and "MemberId", where missing preferences are sent as empty
        // strings.
        if (TextUtils.isEmpty(mClubname)) {
            AnalyticsUtil.setScreenName(getActivity(), "Android_View_All_Projects");
            showAllProjects = true;
            url = "https://portal.example/member-login/android/iOSProjectsDistrict.php";
            requests.webRequestPOSTString(mContext, url, getString(R.string.dialog_msg_loading_data), true, this);
        } else if (searchFor) {
            AnalyticsUtil.setScreenName(getActivity(), "Android_Projects_Search");
            showAllProjects = true;
            url = "https://portal.example/member-login/android/iOSProjectsDistrict.php";
            Map<String, String> data = new HashMap<>();
            data.put("clubName", mClubname);
            requests.webRequestGETString(mContext, url, data, getString(R.string.dialog_msg_loading_data), true, this);
        } else {
            AnalyticsUtil.setScreenName(getActivity(), "Android_View_Club_Projects");
            showAllProjects = false;
            url = "https://portal.example/member-login/android/iOSProjectsDistrictNewApprove.php";
            Map<String, String> data = new HashMap<>();
            data.put("ClubName", mClubname);
            data.put("ClubNumber", sharedPreferences.getString("CLUB_NUMBER", ""));
            data.put("MemberId", sharedPreferences.getString("LOGIN_MEMBER_ID", ""));
            requests.webRequestPOSTString(mContext, url, data, getString(R.string.dialog_msg_loading_data), true, this);
        }

    }

    /**
     * A null or empty club name returns a fragment with no arguments, so searchFor is dropped too;
     * getInstant("", true) therefore opens the all-projects view.
     */
    public static FrgClubsProjects getInstant(String clubName, boolean searchFor) {
        Log.i(TAG, "clubName::" + clubName);
        if (clubName != null && !TextUtils.isEmpty(clubName)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CLUB_NAME, clubName);
            bundle.putBoolean(KEY_SEARCH_FOR, searchFor);
            FrgClubsProjects frg_clubs_projects = new FrgClubsProjects();
            frg_clubs_projects.setArguments(bundle);
            return frg_clubs_projects;
        } else {
            return new FrgClubsProjects();
        }
    }

    /**
     * Same as the two-argument factory, plus the project id, which is stored even when it is null.
     */
    public static FrgClubsProjects getInstant(String clubName, boolean searchFor, String projectId) {
        Log.i(TAG, "clubName::" + clubName + " id::" + projectId);
        if (clubName != null && !TextUtils.isEmpty(clubName)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CLUB_NAME, clubName);
            bundle.putBoolean(KEY_SEARCH_FOR, searchFor);
            Log.i(TAG, "clubName::project id added");
            bundle.putString(KEY_PROJECT_ID, projectId);
            FrgClubsProjects frg_clubs_projects = new FrgClubsProjects();
            frg_clubs_projects.setArguments(bundle);
            return frg_clubs_projects;
        } else {
            return new FrgClubsProjects();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Always sends the club-view request and resets showAllProjects to false, whatever mode the
     * fragment was opened in. The reply replaces the list through networkResponse.
     */
    public void reloadList() {
        Log.i(TAG, "reloadList::");
        String url;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
        showAllProjects = false;
        NetworkRequests requests = new WeakReference<>(new NetworkRequests()).get();
        url = "https://portal.example/member-login/android/iOSProjectsDistrictNewApprove.php";
        Map<String, String> data = new HashMap<>();
        data.put("ClubName", mClubname);
        data.put("ClubNumber", sharedPreferences.getString("CLUB_NUMBER", ""));
        data.put("MemberId", sharedPreferences.getString("LOGIN_MEMBER_ID", ""));
        requests.webRequestPOSTString(mContext, url, data, getString(R.string.dialog_msg_loading_data), true, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode::" + requestCode + " resultCode::" + resultCode + " data::" + data);
        if (requestCode == RC_BARCODE_CAPTURE) {
            // The scanner's extra "Barcode" is read only on SUCCESS; a success with no intent is
            // only logged.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    markAttendance(barcode);
                } else {
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            } else {
                // Turns the non-success status code into its readable name inside the
                // barcode_error format string.
                Toast.makeText(mContext, String.format(getString(R.string.barcode_error), CommonStatusCodes.getStatusCodeString(resultCode)), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "No barcode captured, intent data is null");
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void markAttendance(final Barcode barcode) {
        Log.i(TAG, "markAttendance::barcode::" + barcode.toString());
        // displayValue is the decoded QR text, which the else branch below parses as a
        // QrDataMeetingProject JSON object.
        final String data = barcode.displayValue;
        Log.d(TAG, "Barcode read: " + data);
        if (data != null && !TextUtils.isEmpty(data)) {
            Log.i(TAG, "markAttendance::mAttendingPref::" + mAttendingPref + " compared with ::Non Attending");
            // A member whose stored preference is "Non Attending" must confirm first. The dialog
            // then sets the preference to "attending" and calls this method again, so the second
            // pass goes straight to the request.
            if (!TextUtils.isEmpty(mAttendingPref) && mAttendingPref.equalsIgnoreCase("Non Attending")) {
                displayConfirmationDialog(barcode);
            } else {
                /**
                 * Barcode:{displayValue=100,rawValue=100,format=256,valueType=1,boundingBox=Rect(36, 86 - 344, 394),
                 * cornerPoints=[Point(40, 399), Point(49, 100), Point(343, 94), Point(334, 393)],size=null,timestamp=null},
                 */
                QrDataMeetingProject qrData;
                try {
                    // Malformed text makes Gson throw a JsonParseException subclass, caught below
                    // as an invalid QR code.
                    qrData = new Gson().fromJson(data, QrDataMeetingProject.class);
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
                    // The QR's club number must equal the stored CLUB_NUMBER. For example, stored
                    // "123" and scanned "124" shows "Invalid QR code" and sends nothing.
                    if (!sharedPreferences.getString("CLUB_NUMBER", "").equals(qrData.getClubNumber())) {
                        Toast.makeText(mContext, "Invalid QR code", Toast.LENGTH_SHORT).show();
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("MemberId", mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE)
                                .getString("LOGIN_MEMBER_ID", ""));
                        params.put("ClubId", qrData.getClubNumber());
                        // The project id comes only from startQRScanIntent; without it no request
                        // is sent.
                        if (!TextUtils.isEmpty(mScanedProjectId)) {
                            params.put("ProjectId", mScanedProjectId);
                            params.put("ClubName", qrData.getClubName());
                            params.put("RegType", "A");
                            NetworkRequests requests = new WeakReference<>(new NetworkRequests()).get();
                            // The reply returns to networkResponse, where the "Your attendance is
                            // marked" branch updates the matching project.
                            requests.webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSClubProjectAttendance.php?",
                                    params, getString(R.string.dialog_msg_loading_data), true, this);
                        } else {
                            Toast.makeText(mContext, "Unable to mark attendance", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Invalid QR code", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.e(TAG, "invalid display value");
        }
    }

    /**
     * Reuses the add-contact confirmation layout with its title and save button retitled. Save
     * reruns markAttendance with the same barcode, and cancel closes the dialog without sending a
     * request.
     */
    private void displayConfirmationDialog(final Barcode barcode) {
        View view = View.inflate(mContext, R.layout.dialog_add_contact_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        TextView tvTitle = view.findViewById(R.id.tv_dcac_title);
        Button btnCancel = view.findViewById(R.id.btn_dacc_cancel);
        Button btnSave = view.findViewById(R.id.btn_dacc_save);
        final AlertDialog alertDialog = builder.create();
        tvTitle.setTextSize(15f);
        tvTitle.setText(getString(R.string.update_preference));
        btnSave.setText(getString(R.string.mark_attendance));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the preference before the rerun keeps markAttendance from opening this
                // dialog a second time.
                mAttendingPref = "attending";
                markAttendance(barcode);
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void networkResponse(Object object) {
        // This branch runs only when the fragment is detached and the reply is null. A null reply
        // while attached falls to the final else, which shows the same poor-connection message.
        if (!isAdded() && object == null) {
            Log.e(TAG, "Received null response");
            tvProjectNoItemFound.setText(mContext.getString(R.string.poor_connection));
            tvProjectNoItemFound.setVisibility(View.VISIBLE);
            rvProjectDetails.setVisibility(View.GONE);
        } else if (object instanceof String) {
            String resp = (String) object;
            try {
                // A project list is recognised by the substrings "Title" and "Tag" both appearing.
                // This check comes first, so a list whose text also contains "Failure" is still
                // treated as a list.
                if (resp.contains("Title") && resp.contains("Tag")) {
                    Log.e(TAG, "networkResponse :: resp ::" + resp);
                    Project[] projects = new Gson().fromJson(resp, Project[].class);
                    dataList = new ArrayList<>();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
                    String accessLevel = sharedPreferences.getString("ACCESS_LEVEL", "");
                    // Admin, President and Secretary see every project. Other members see only
                    // projects whose status equals "Publish" ignoring case; for statuses Publish,
                    // Pending and null, one project is shown.
                    if (accessLevel.equals("Admin") ||
                            accessLevel.equals("President") ||
                            accessLevel.equals("Secretary")) {
                        for (Project p : projects) {
                            Log.i(TAG, "networkResponse:: Project :: " + p);
                            dataList.add(p);
                        }
                    } else {
                        for (Project p : projects) {
                            Log.i(TAG, "networkResponse:: Project :: " + p);
                            String approveStatus = p.getApproveStatus();
                            if (!TextUtils.isEmpty(approveStatus) && "Publish".equalsIgnoreCase(approveStatus)) {
                                dataList.add(p);
                            }
                        }
                    }

                    if (dataList.size() > 0) {
                        tvProjectNoItemFound.setVisibility(View.GONE);
                        rvProjectDetails.setVisibility(View.VISIBLE);
                        // A new adapter is built on every list reply, carrying the current
                        // showAllProjects flag and mProjectId.
                        projectAdapter = new ProjectAdapter(mContext, dataList, showAllProjects, this, mProjectId);
                        rvProjectDetails.setAdapter(projectAdapter);
                    } else {
                        tvProjectNoItemFound.setVisibility(View.VISIBLE);
                        rvProjectDetails.setVisibility(View.GONE);
                    }
                } else if (TextUtils.isEmpty(resp)) {
                    Log.e(TAG, "networkResponse::invalid records");
                    tvProjectNoItemFound.setVisibility(View.VISIBLE);
                    tvProjectNoItemFound.setText(mContext.getString(R.string.msg_no_record));
                    rvProjectDetails.setVisibility(View.GONE);
                } else if (resp.contains("Failure")) {
                    // A failure reply is parsed into Default and its message is toasted; the list
                    // on screen is left as it was.
                    Default reply = new Gson().fromJson(resp, Default.class);
                    if (reply != null) {
                        Toast.makeText(mContext, reply.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Received Invalid response.", Toast.LENGTH_SHORT).show();
                    }
                } else if (resp.contains("Your attendance is marked")) {
                    Default reply = new Gson().fromJson(resp, Default.class);
                    Log.i(TAG, "networkResponse::unknown response");
                    Toast.makeText(mContext, reply.getMsg(), Toast.LENGTH_SHORT).show();
                    // Mark the scanned project as attended and bump its attendee count
                    for (Project project : dataList) {
                        String id = project.getId();
                        if (id.equals(mScanedProjectId)) {
                            if (TextUtils.isEmpty(project.getMemberAttending())) {
                                project.setMemberAttending("attending");
                                project.setTotalAttending(String.valueOf(Integer.parseInt(project.getTotalAttending()) + 1));
                                projectAdapter.updateDataList(dataList);
                                break;
                            } else if (id.equals(mScanedProjectId)) {
                                if (project.getMemberAttending().equals("Non Attending")) {
                                    project.setMemberAttending("attending");
                                    project.setTotalAttending(String.valueOf(Integer.parseInt(project.getTotalAttending()) + 1));
                                    projectAdapter.updateDataList(dataList);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (JsonParseException e) {
                // Any JsonParseException from the parses above ends in the same invalid-response
                // toast, and the screen state is not changed.
                e.printStackTrace();
                Toast.makeText(mContext, "Received Invalid response.", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Any reply that is not a String, including null while attached, is shown as a poor
            // connection.
            Log.e(TAG, "Received invalid response");
            tvProjectNoItemFound.setText(mContext.getString(R.string.poor_connection));
            tvProjectNoItemFound.setVisibility(View.VISIBLE);
            rvProjectDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void startQRScanIntent(String qrFor, String mAttendingPref, String mScanedProjectId) {
        Log.i(TAG, "startQRScanIntent::qrFor::" + qrFor + " attendingPref::" + mAttendingPref + " projectId::" + mScanedProjectId);
        this.mAttendingPref = mAttendingPref;
        this.mScanedProjectId = mScanedProjectId;
        Intent intent = new Intent(mContext, BarcodeCaptureActivity.class);
        intent.putExtra("SCAN_QR_FOR", qrFor);
        startActivityForResult(intent, RC_BARCODE_CAPTURE);
    }
}
