/*
 * Shows a club's meetings fetched from the server and lets a member mark attendance by scanning a
 * meeting QR code. loadData posts the login details kept in shared preferences, and
 * networkResponse, the single callback for both the list request and the attendance request, tells
 * the replies apart by text found in the response body. A scan starts in startQRScanIntent, which
 * stores the meeting id and attending preference, and onActivityResult then hands the barcode to
 * markAttendance. A member marked "Non attending" must first confirm in a dialog that switches the
 * preference to "Attending" and retries. A successful attendance reply updates the held list's
 * counts in place instead of reloading.
 */
package com.dalvelia.rotarydistrict.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.MeetingAdapter;
import com.dalvelia.rotarydistrict.beans.ClubMeeting;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.QrDataMeetingProject;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.qr.BarcodeCaptureActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

public class ClubMeetingActivity extends AppCompatActivity implements IResponseListener, IStartQr
{
    private static final String TAG = ClubMeetingActivity.class.getCanonicalName();

    private Button btnRetry;
    private RecyclerView rvDgVisit;
    private TextView tvDgVisitNoItem;
    private MeetingAdapter meetingAdapter;
    /**
     * Replaced on each list reply and, for roles other than officers, narrowed to published
     * meetings; the attendance branch edits its items in place and pushes the list back to the
     * adapter.
     */
    private List<ClubMeeting> clubMeetingList;
    /**
     * Request codes that onActivityResult uses to route results; any other code goes to the
     * superclass.
     */
    private static final  int ADD_NEW_MEETING = 501;
    private static final int RC_BARCODE_CAPTURE = 5001;

    /**
     * Set by startQRScanIntent before each scan; markAttendance checks it for "Non attending", and
     * the confirm dialog overwrites it with "Attending".
     */
    private String mAttendingPref;
    /**
     * Taken from the launching intent's "Meeting_Id" extra and null without it; it is passed to
     * the adapter and used to scroll to that meeting.
     */
    private String selectId;
    /**
     * Meeting the current scan is for; it goes into the attendance request and picks which list
     * item is updated on success.
     */
    private String mScanedMeetingId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        setContentView(R.layout.activity_dg_visit);

        Toolbar toolbar = (Toolbar)findViewById(R.id.tb_dg_visit);
        TextView tvTitle = (TextView)findViewById(R.id.tb_text_club_dg_visit);
        rvDgVisit = (RecyclerView)findViewById(R.id.rv_dg_visit);
        tvDgVisitNoItem = (TextView) findViewById(R.id.tv_dg_visit_no_item);
        btnRetry = (Button) findViewById(R.id.btn_retry);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle.setText(getString(R.string.text_title_club_meeting));

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Get the selected meeting id
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("Meeting_Id"))
        {
            selectId = intent.getStringExtra("Meeting_Id");
        }
        Log.i(TAG, "selectId::"+selectId);

        loadData();

        // The calendar permission is requested at runtime only on API 23 (M) and above, where
        // runtime permissions exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            verifyPermission();
        }
    }

    /**
     * Load publish Meeting
     */
    private void loadData()
    {
        // Without a network no request is sent, and the error view with its retry button is shown
        // instead.
        boolean isInternetAvailable = NetworkRequests.isNetworkAvailable(this);
        if(!isInternetAvailable)
        {
            errorInLoadData(getString(R.string.msg_no_internet_connection));
            return;
        }
        WeakReference<NetworkRequests> networkRequestsWeakReference = new WeakReference<>(new NetworkRequests());
        NetworkRequests networkRequests =  networkRequestsWeakReference.get();
        // Missing preference keys become empty strings, so the request still goes out with blank
        // values.
        final Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
        params.put("MemberId",prefs.getString("LOGIN_MEMBER_ID",""));
        params.put("ClubId",prefs.getString("CLUB_NUMBER",""));
        params.put("ClubName",prefs.getString("CLUB_NAME",""));

        // Passing this as listener routes the reply to networkResponse, which recognizes a meeting
        // list by the MeetingDate and PreMeetingNotes keys.
        networkRequests.webRequestPOSTString(this,
                "https://members.district.example/member-login/android/iOSClubMeetingNewApprove.php?",
                params, getString(R.string.dialog_msg_loading_data),true, this);
    }

    /**
     * This function is responsible to display error message in Center of Screen
     * @param errorText Error Text
     */
    private void errorInLoadData(String errorText)
    {
        // A null or empty message falls back to the generic failed-to-load text.
        if(TextUtils.isEmpty(errorText))
        {
            tvDgVisitNoItem.setText(getString(R.string.msg_failed_to_load_data));
        }
        else
        {
            tvDgVisitNoItem.setText(errorText);
        }

        // Shows the message and retry button and hides the list; networkResponse reverses this
        // when a non-empty list arrives.
        tvDgVisitNoItem.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        rvDgVisit.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // [START screen_view_hit]
        AnalyticsUtil.setScreenName(this, "Android_Club_Meeting_List");
        // [END screen_view_hit]
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    private void verifyPermission()
    {
        // Request code 208 ties this prompt to the matching case in onRequestPermissionsResult.
        int writeCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
        if(writeCalendarPermission != PackageManager.PERMISSION_GRANTED)
        {
            Log.i(TAG, "verifyPermission::WRITE_CALENDAR permission not granted");
            String[] permission = { Manifest.permission.WRITE_CALENDAR };
            requestPermission(permission, 208);
        }
    }

    private void requestPermission(String[] permissionArray, int requestCode)
    {
        Log.i(TAG, "permission has NOT been granted. Requesting permission.");
        ActivityCompat.requestPermissions(ClubMeetingActivity.this, permissionArray, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult:: requestCode::"+requestCode);

        switch (requestCode)
        {
            // The outcome is only logged; a denial does not change what the screen does.
            case 208:
                //Check if the only required permission has  been granted
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.i(TAG, "onRequestPermissionsResult:: calendar permission granted");
                }
                else
                {
                    Log.i(TAG, "onRequestPermissionsResult:: calendar permission not granted");
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_meeting, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                finish();
                return true;

            // AddMeetingActivity reports back through onActivityResult under ADD_NEW_MEETING.
            case R.id.action_add_meeting:
                Intent intent = new Intent(this, AddMeetingActivity.class);
                startActivityForResult(intent, ADD_NEW_MEETING);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "requestCode::"+requestCode+" resultCode::"+resultCode+" data::"+data);

        if(requestCode == RC_BARCODE_CAPTURE)
        {
            // Any status other than SUCCESS shows a toast built from the status code's text.
            if(resultCode == CommonStatusCodes.SUCCESS)
            {
                if(data != null)
                {
                    // The scanner returns the barcode under the "Barcode" extra; markAttendance
                    // reads its displayValue.
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    markAttendance(barcode);
                }
                else
                {
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            }
            else
            {
                Toast.makeText(this, String.format(getString(R.string.barcode_error),
                        CommonStatusCodes.getStatusCodeString(resultCode)), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "No barcode captured, intent data is null");
            }
        }
        else if(requestCode == ADD_NEW_MEETING)
        {
            // The list is reloaded only when the child sets the NEW_MEETING_ADDED extra to true;
            // returning without it leaves the list as is.
            if(resultCode == RESULT_OK && data != null)
            {
                boolean newMeetingAdded = data.getBooleanExtra("NEW_MEETING_ADDED", false);
                // New meeting added refresh the meeting list
                if(newMeetingAdded)
                {
                    loadData();
                }
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void markAttendance(Barcode barcode)
    {
        String barcodeValue = barcode.displayValue;
        Log.d(TAG, "Barcode read: " + barcodeValue);
        // Empty scans are logged and ignored.
        if(barcodeValue != null && !TextUtils.isEmpty(barcodeValue))
        {
            // A member currently marked "Non attending" is asked to confirm first; the dialog's
            // button sets the preference to "Attending" and calls this method again, which then
            // skips this check.
            if(!TextUtils.isEmpty(mAttendingPref) && mAttendingPref.equals("Non attending"))
            {
                displayConfirmationDialog(barcode);
                return;
            }

            QrDataMeetingProject qrDataMeeting;
            try
            {
                // The QR payload must parse as JSON into QrDataMeetingProject; malformed text
                // lands in the catch below.
                qrDataMeeting = new Gson().fromJson(barcodeValue, QrDataMeetingProject.class);
                SharedPreferences prefs = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
                String loginClubNumber = prefs.getString("CLUB_NUMBER", "");

                // A code whose club number differs from the logged-in member's CLUB_NUMBER is
                // rejected, so attendance can only be marked for the member's own club.
                if(!loginClubNumber.equals(qrDataMeeting.getClubNumber()))
                {
                    Toast.makeText(this, "Invalid QR code", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
                Toast.makeText(this, "Invalid QR code", Toast.LENGTH_SHORT).show();
                return;
            }

            final Map<String, String> params = new HashMap<>();
            SharedPreferences prefs = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
            params.put("MemberId",prefs.getString("LOGIN_MEMBER_ID",""));
            // ClubId and ClubName come from the QR payload, while MemberId comes from the login
            // preferences.
            params.put("ClubId", qrDataMeeting.getClubNumber());
            // Without a meeting id stored by startQRScanIntent, no request is sent.
            if(!TextUtils.isEmpty(mScanedMeetingId))
            {
                params.put("MeetingId", mScanedMeetingId);
                params.put("ClubName", qrDataMeeting.getClubName());
                params.put("RegType", "A");

                WeakReference<NetworkRequests> networkRequestsWeakReference = new WeakReference<>(new NetworkRequests());
                NetworkRequests networkRequests =  networkRequestsWeakReference.get();
                // The reply arrives in networkResponse and is recognized by the text "Your
                // attendance is marked" or "Failure".
                networkRequests.webRequestPOSTString(this,
                        "https://members.district.example/member-login/android/iOSClubMeetingAttendance.php?",
                        params, getString(R.string.dialog_msg_loading_data),true, this);
            }
            else
            {
                Toast.makeText(this, "Unable to mark attendance", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Log.e(TAG, "invalid display value");
        }
    }

    private void displayConfirmationDialog(final Barcode barcode)
    {
        // Get the layout inflater
        View customView = View.inflate(this, R.layout.dialog_add_contact_confirm, null);

        AlertDialog.Builder builder  = new AlertDialog.Builder(ClubMeetingActivity.this);
        builder.setView(customView);

        final TextView tvTitle = (TextView) customView.findViewById(R.id.tv_dcac_title);
        Button btnCancel = (Button) customView.findViewById(R.id.btn_dacc_cancel);
        Button btnSave = (Button) customView.findViewById(R.id.btn_dacc_save);
        final AlertDialog alertDialog = builder.create();

        // The shared confirm layout is reused, so its title and save button text are replaced
        // here.
        tvTitle.setTextSize(15);
        tvTitle.setText(getString(R.string.update_preference));
        btnSave.setText(getString(R.string.mark_attendance));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Setting the preference before the call is what lets markAttendance pass its "Non
                // attending" check on this second call.
                mAttendingPref = "Attending";
                markAttendance(barcode);
                alertDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Cancelling drops the scan and sends nothing.
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    public void networkResponse(Object object)
    {
        // Set first so that every early return below leaves the poor-connection text in the empty
        // view.
        tvDgVisitNoItem.setText(getString(R.string.poor_connection));
        if(object == null)
        {
            Log.e(TAG, "Received null response");
            return;
        }

        if(!(object instanceof String))
        {
            Log.e(TAG, "Received invalid response");
            return;
        }

        String resp = (String)object;
        if(TextUtils.isEmpty(resp))
        {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }

        Log.e(TAG, "networkResponse::Received response :: "+resp);
        try
        {
            // Both the list reply and the attendance reply come here, so the body is classified by
            // substrings; a list must contain both field names.
            if(resp.contains("MeetingDate") && resp.contains("PreMeetingNotes"))
            {
                Type type = new TypeToken<ArrayList<ClubMeeting>>(){}.getType();
                // Parsed as a JSON array of ClubMeeting.
                clubMeetingList =new Gson().fromJson(resp, type);

                Log.i(TAG, "resp::"+resp);

                if(clubMeetingList != null && clubMeetingList.size() > 0)
                {
                    // Get the access level from shared pref
                    SharedPreferences prefs = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
                    String access_level = prefs.getString("ACCESS_LEVEL","");

                    // Filter meeting acc to access level
                    if(!access_level.equalsIgnoreCase("Admin") && !access_level.equalsIgnoreCase("President") && !access_level.equalsIgnoreCase("Secretary"))
                    {
                        List<ClubMeeting> clubApprovedMeetingList = new ArrayList<>();

                        for(ClubMeeting clubMeeting : clubMeetingList)
                        {
                            String meetingApproveStatus = clubMeeting.getApproveStatus();

                            if(!TextUtils.isEmpty(meetingApproveStatus)
                                    && "Publish".equalsIgnoreCase(meetingApproveStatus))
                            {
                                clubApprovedMeetingList.add(clubMeeting);
                            }
                        }
                        clubMeetingList = clubApprovedMeetingList;
                    }

                    tvDgVisitNoItem.setVisibility(View.GONE);
                    rvDgVisit.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on each load, with this activity as the QR starter
                    // and selectId handed to the adapter.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    rvDgVisit.setLayoutManager(linearLayoutManager);
                    meetingAdapter = new MeetingAdapter(this, clubMeetingList,this,selectId);
                    rvDgVisit.setAdapter(meetingAdapter);

                    /*Start :: Scroll to selected item position*/
                    int i=0;
                    // i counts the meetings before the first one whose id equals selectId; with no
                    // match it ends at the list size, for example 5 for a list of 5 meetings.
                    for(ClubMeeting clubMeeting:clubMeetingList)
                    {
                        if(clubMeeting.getId().equals(selectId))
                        {
                            break;
                        }
                        i++;
                    }
                    linearLayoutManager.scrollToPosition((i));
                    /*End :: Scroll to selected item position*/

                }
                else
                {
                    // An empty array shows the empty view, which still holds the poor-connection
                    // text set above.
                    tvDgVisitNoItem.setVisibility(View.VISIBLE);
                    rvDgVisit.setVisibility(View.GONE);
                }
            }
            else if(resp.contains("Your attendance is marked"))
            {
                // The reply's message is shown, then the scanned meeting in the held list is
                // updated locally rather than reloading the list.
                Default aDefault = new Gson().fromJson(resp, Default.class);
                Log.i(TAG, "networkResponse::unknown response");

                Toast.makeText(this, aDefault.getMsg(), Toast.LENGTH_SHORT).show();

                for(ClubMeeting clubMeeting : clubMeetingList)
                {
                    // Only a meeting with no attending value or with "Non attending" is changed,
                    // so rescanning a meeting already marked attending does not raise its count
                    // again.
                    if(clubMeeting.getId().equals(mScanedMeetingId) && TextUtils.isEmpty(clubMeeting.getMemberAttending()))
                    {
                        clubMeeting.setMemberAttending("Attending");
                        // The count is stored as text, and an empty value counts as 0, so ""
                        // becomes "1" and "3" becomes "4".
                        int totalAttendingCount = TextUtils.isEmpty(clubMeeting.getTotalAttending()) ? 0 : Integer.parseInt(clubMeeting.getTotalAttending());
                        totalAttendingCount++;
                        clubMeeting.setTotalAttending(String.valueOf(totalAttendingCount));
                        meetingAdapter.updateDataList(clubMeetingList);
                        break;
                    }
                    else if(clubMeeting.getId().equals(mScanedMeetingId) && clubMeeting.getMemberAttending().equals("Non attending"))
                    {
                        clubMeeting.setMemberAttending("Attending");
                        int totalAttendingCount = TextUtils.isEmpty(clubMeeting.getTotalAttending()) ? 0 : Integer.parseInt(clubMeeting.getTotalAttending());
                        totalAttendingCount++;
                        clubMeeting.setTotalAttending(String.valueOf(totalAttendingCount));
                        meetingAdapter.updateDataList(clubMeetingList);
                        break;
                    }
                }
            }

            else if(resp.contains("Failure"))
            {
                Default aDefault = new Gson().fromJson(resp, Default.class);
                Log.i(TAG, "networkResponse::unknown response");

                if (aDefault != null)
                {
                    Toast.makeText(this, aDefault.getMsg(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this, "Received Invalid response.", Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void startQRScanIntent(String qrFor, String mAttendingPref, String meetingId)
    {
        // Stored for use after the scan returns, since onActivityResult receives only the barcode.
        this.mAttendingPref = mAttendingPref;
        this.mScanedMeetingId = meetingId;

        Intent intent = new Intent(this, BarcodeCaptureActivity.class);

        // SCAN_QR_FOR is passed through to BarcodeCaptureActivity unchanged.
        intent.putExtra("SCAN_QR_FOR", qrFor);

        startActivityForResult(intent, RC_BARCODE_CAPTURE);
    }
}
