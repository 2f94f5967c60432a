/*
 * Lets a club member create a club meeting, or edit one passed in through the launching intent,
 * and posts the form to a server. onCreate builds the form and a date picker that starts at today.
 * It then sends POST requests, and all of their replies arrive in networkResponse, which tells
 * them apart by the keys found in the reply text: a tag list, the next meeting id, default
 * location details, or a save result. Save and Approve validate the form and call storeData with a
 * Draft or Publish status. finish reports back whether a new meeting was added.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.ClubMeeting;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.TextViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, touch and network listener, so onClick switches on the view id
 * and networkResponse switches on the content of each reply.
 */
public class AddMeetingActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener,IResponseListener {
    private static final String TAG = AddMeetingActivity.class.getSimpleName();
    /**
     * Joins the picked year, month and day without zero padding, so month index 2 and day 5 end in
     * "-3-5".
     */
    private static final String DATE_SEPARATOR="-";

    private Context mContext;

    private EditText etAmMeetingNumber,etAmTopic,etAmChiefGuest,etAmPreMeetingNotes,
            etAmMeetingLocation,etAmMeetingDate;

    private Spinner spinnerAmTag, spinnerAmMeetingType, spinnerAmMeetingTime;

    /**
     * Set only from the next-meeting-id reply. It stays null while editing or until that reply
     * arrives, and storeData sends it as MeetingNo only when no meeting was passed in.
     */
    private String nextMeetingId;

    private DatePickerDialog dpdMeetingDate;
    private ArrayList<String> timerList;
    /**
     * Each Save or Approve click overwrites this before validation, so the status that is sent
     * always comes from the last button pressed.
     */
    private String approvedStatus="Draft";
    /**
     * Non-null means edit mode. It decides whether the id and details requests run, whether
     * storeData sends MeetingId, and whether a success reply clears the form.
     */
    private ClubMeeting mClubMeeting;
    private Intent resultIntent = new Intent();
    /**
     * Becomes true only after a successful save of a new meeting; finish copies it into
     * resultIntent.
     */
    private boolean isAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        mContext = this;

        // The meeting must be read before initializeControls, because that method fills the fields
        // from mClubMeeting when it is present.
        if(getIntent().hasExtra("PARCELABLE_CLUB_MEETING")){
            mClubMeeting = getIntent().getParcelableExtra("PARCELABLE_CLUB_MEETING");
            Log.i(TAG, "received meeting::"+mClubMeeting);
        }

        initializeControls();

        final Calendar calendarInstance = Calendar.getInstance();
        final int cYear = calendarInstance.get(Calendar.YEAR);
        final int cMonth = calendarInstance.get(Calendar.MONTH);
        final int cDay = calendarInstance.get(Calendar.DAY_OF_MONTH);

        Log.i(TAG, "Day::"+calendarInstance.get(Calendar.DAY_OF_MONTH)+
                " Month::"+calendarInstance.get(Calendar.MONTH)+ " Year::"+calendarInstance.get(Calendar.YEAR));

        dpdMeetingDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.e(TAG, "Selected Date::Day::" + dayOfMonth + " Month::" + monthOfYear + " Year::" + year);
                // monthOfYear is zero-based, hence the +1: picking the third month, day 5 gives
                // the year followed by "-3-5".
                String strMeetingDate = year + DATE_SEPARATOR + (monthOfYear + 1) + DATE_SEPARATOR + dayOfMonth;
                etAmMeetingDate.setText(strMeetingDate);
            }
        }, cYear, cMonth, cDay);
        // Past days cannot be picked, though an edited meeting's stored date is still placed in
        // the field as text.
        dpdMeetingDate.getDatePicker().setMinDate(System.currentTimeMillis());

        // Get meeting tags
        NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();
        String requestURL = "https://portal.example/member-login/android/iOSClubMeetingTags.php";
        // The tag request runs for both new and edited meetings. Its reply replaces the
        // resource-based tag list and, when editing, reselects the meeting's tag.
        networkRequests.webRequestPOSTString(AddMeetingActivity.this, requestURL, getString(R.string.dialog_msg_loading_data), true, AddMeetingActivity.this);

        // Only a new meeting needs a server-assigned number and the default details; an edited
        // meeting already carries its own values.
        if (mClubMeeting == null) {
            // Get next meeting id
            Map<Object, String> requestParams = new HashMap<>();
            // The club number comes from the login preferences, or an empty string when it was
            // never stored.
            requestParams.put("clubNumber", getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
            networkRequests.webRequestPOSTString(AddMeetingActivity.this, "https://portal.example/member-login/android/iOSClubNextMeetingId.php", requestParams, getString(R.string.dialog_msg_loading_data), true, AddMeetingActivity.this);

            // hit for other details
            NetworkRequests nRequest = new WeakReference<>(new NetworkRequests()).get();
            Map<Object, String> detailsParams = new HashMap<>();
            detailsParams.put("ClubNo", getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
            // Unlike the other requests, this one passes an empty message and false where they
            // pass the loading text and true. Its reply only fills the location field.
            nRequest.webRequestPOSTString(mContext, "https://portal.example/member-login/android/iOSAgDetails.php", detailsParams, "", false, AddMeetingActivity.this);

        }
    }

    /**
     * Finds the views, attaches listeners and adapters, and shows Approve according to the access
     * level. It fills the fields for an edited meeting last, because that step needs timerList and
     * the spinner adapters already in place.
     */
    private void initializeControls() {
        /**
         * Toolbar
         */
        Toolbar toolbarAmAddMeeting = (Toolbar) findViewById(R.id.tb_add_meeting);
        setSupportActionBar(toolbarAmAddMeeting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        etAmMeetingNumber = (EditText) findViewById(R.id.et_am_meeting_number);
        etAmMeetingDate = (EditText) findViewById(R.id.et_am_meeting_date);
        spinnerAmMeetingTime = (Spinner) findViewById(R.id.et_am_meeting_time);
        etAmMeetingLocation = (EditText) findViewById(R.id.et_am_meeting_location);
        etAmTopic = (EditText) findViewById(R.id.et_am_topic);
        etAmChiefGuest = (EditText) findViewById(R.id.et_am_chief_guest);
        etAmPreMeetingNotes = (EditText) findViewById(R.id.et_am_pre_meeting_notes);

        spinnerAmTag = (Spinner) findViewById(R.id.spinner_am_tag);
        spinnerAmMeetingType = (Spinner) findViewById(R.id.spinner_am_meeting_type);

        Button btnAmSave = (Button) findViewById(R.id.btn_am_save);
        Button btnApprove = (Button) findViewById(R.id.btn_am_approve);

        // Disabled, so the field only shows the server-assigned id or the edited meeting's number.
        etAmMeetingNumber.setEnabled(false);

        /**
         * Click listeners
         */
        btnAmSave.setOnClickListener(this);
        btnApprove.setOnClickListener(this);
        etAmMeetingDate.setOnClickListener(this);

        // "Select Time" sits at index 0, then each hour adds two entries, 49 in all. Hour k is
        // "k:00:00" at index 2k+1 and "k:30:00" at 2k+2, so "9:30:00" is at index 20. Hours are
        // not zero padded.
        timerList=new ArrayList<>();
        timerList.add("Select Time");
        for (int counter = 0; counter < 24; counter++) {
            timerList.add(counter + ":00:00");
            timerList.add(counter + ":30:00");
        }

        spinnerAmMeetingTime.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, timerList));


        TextViewUtils.setTextChangeListener(etAmMeetingNumber);
        TextViewUtils.setTextChangeListener(etAmMeetingDate);
        TextViewUtils.setTextChangeListener(etAmMeetingLocation);
        TextViewUtils.setTextChangeListener(etAmTopic);
        TextViewUtils.setTextChangeListener(etAmChiefGuest);

        // Both fields use onTouch so they can scroll their own text inside a scrolling parent.
        etAmPreMeetingNotes.setOnTouchListener(this);
        etAmMeetingLocation.setOnTouchListener(this);

        // This resource list is shown until the tag reply replaces the adapter in networkResponse.
        ArrayAdapter<CharSequence> adapterTag = ArrayAdapter.createFromResource(mContext, R.array.meeting_tags, android.R.layout.simple_spinner_item);
        spinnerAmTag.setAdapter(adapterTag);

        ArrayAdapter<CharSequence> adapterMeetingType = ArrayAdapter.createFromResource(mContext, R.array.meeting_type, android.R.layout.simple_spinner_item);
        spinnerAmMeetingType.setAdapter(adapterMeetingType);

        String accessLevel = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("ACCESS_LEVEL", "");
        Log.i(TAG, "accessLevel::"+accessLevel);
        // The comparison is exact and case-sensitive; any other value, including a missing level
        // read as an empty string, hides Approve.
        if(accessLevel.equals("President") || accessLevel.equals("Secretary")){
            btnApprove.setVisibility(View.VISIBLE);
        } else {
            btnApprove.setVisibility(View.GONE);
        }
        if(mClubMeeting != null){
            placeDataToControls(mClubMeeting);
        }


    }

    /**
     * Copies each non-empty value of the meeting into its field; empty values leave the field as
     * it is. The meeting type is matched case-insensitively against the resource array, and the
     * time is matched exactly against timerList.
     */
    private void placeDataToControls(ClubMeeting clubMeeting) {
        if(clubMeeting==null){
            return;
        }
        if(!TextUtils.isEmpty(clubMeeting.getMeetingNo())){
            etAmMeetingNumber.setText(clubMeeting.getMeetingNo());
        }
        if(!TextUtils.isEmpty(clubMeeting.getMeetingDate())){
            etAmMeetingDate.setText(clubMeeting.getMeetingDate());
        }
        if(!TextUtils.isEmpty(clubMeeting.getMeetingTime())){
            String time =spinnerAmMeetingTime.getSelectedItem().toString();

        }
        if(!TextUtils.isEmpty(clubMeeting.getLocation())) {
            etAmMeetingLocation.setText(clubMeeting.getLocation());
        }
        if(!TextUtils.isEmpty(clubMeeting.getTopic())) {
            etAmTopic.setText(clubMeeting.getTopic());
        }
        if(!TextUtils.isEmpty(clubMeeting.getChiefGuest())) {
            etAmChiefGuest.setText(clubMeeting.getChiefGuest());
        }
        if (!TextUtils.isEmpty(clubMeeting.getPreMeetingNotes())) {
            etAmPreMeetingNotes.setText(clubMeeting.getPreMeetingNotes());
        }

        String meetingType = clubMeeting.getMeetingType();
        if (!TextUtils.isEmpty(clubMeeting.getMeetingType())) {

        String[] meetingTypes = getResources().getStringArray(R.array.meeting_type);
        // When no entry matches, the spinner keeps its current selection, which is index 0 on a
        // fresh form.
        for (int counter = 0; counter < meetingTypes.length; counter++) {
            if (meetingTypes[counter].equalsIgnoreCase(meetingType)) {
                spinnerAmMeetingType.setSelection(counter);
                Log.i(TAG,"placeDataToControls::type::"+meetingType);
                break;
            }
            }

        }

        if(!TextUtils.isEmpty(clubMeeting.getMeetingTime())) {
            Log.i(TAG,"meeting Time is "+clubMeeting.getMeetingTime());
            Log.i(TAG,"meeting Time is timerList "+timerList.size());

            String meetingTime=clubMeeting.getMeetingTime();
            // matchPosition counts the index alongside the for-each, so "9:30:00" selects position
            // 20. A value written as "09:30:00" or "9:30" matches nothing, and the spinner stays
            // on "Select Time".
            int matchPosition=0;
            for(String time:timerList){
                if(meetingTime.equals(time)){
                    Log.i(TAG,"meeting Time true");
                    spinnerAmMeetingTime.setSelection(matchPosition);
                    break;
                }
                Log.i(TAG,"meeting Time false exit for "+matchPosition+" time : "+time);
                matchPosition++;
            }
        }
        else {
            Log.i(TAG,"meeting Time is null");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to analytics on every resume, not only on first creation.
        AnalyticsUtil.setScreenName(this, "Android_Add_Meeting");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        switch (menuItemId) {
            case android.R.id.home:
                // Goes through the overridden finish, so the result flag is set on the Up path
                // too.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows one error. A
     * spinner whose selection equals element 0 of its resource array counts as unset. Only the tag
     * and meeting-type spinners are checked; the rest are text fields, whose failures get
     * setError.
     */
    private boolean validateFields() {
        if (spinnerAmTag.getSelectedItem().toString().equals(getResources().getStringArray(R.array.meeting_tags)[0])) {
            spinnerAmTag.requestFocus();
            Toast.makeText(mContext, getString(R.string.text_select_tag), Toast.LENGTH_LONG).show();
            return false;
        }

        if (spinnerAmMeetingType.getSelectedItem().toString().equals(getResources().getStringArray(R.array.meeting_type)[0])) {
            spinnerAmMeetingType.requestFocus();
            Toast.makeText(mContext, getString(R.string.text_select_meeting_type), Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(etAmMeetingNumber.getText().toString())) {
            etAmMeetingNumber.requestFocus();
            etAmMeetingNumber.setError("Enter Meeting Number");
            return false;
        } else if (TextUtils.isEmpty(etAmMeetingDate.getText().toString())) {
            etAmMeetingDate.requestFocus();
            etAmMeetingDate.setError("Enter Meeting Date");
            return false;
        } else if (TextUtils.isEmpty(etAmMeetingLocation.getText().toString())) {
            etAmMeetingLocation.requestFocus();
            etAmMeetingLocation.setError("Enter Meeting Location");
            return false;
        } else if (TextUtils.isEmpty(etAmTopic.getText().toString())) {
            etAmTopic.requestFocus();
            etAmTopic.setError("Enter Meeting Topic");
            return false;
        } else if (TextUtils.isEmpty(etAmChiefGuest.getText().toString())) {
            etAmChiefGuest.requestFocus();
            etAmChiefGuest.setError("Enter Chief Guest Name");
            return false;
        } else if (TextUtils.isEmpty(etAmPreMeetingNotes.getText().toString())) {
            etAmPreMeetingNotes.requestFocus();
            etAmPreMeetingNotes.setError("Enter Pre Meeting Notes");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Approve and Save differ only in the status they set, which must be assigned before
            // storeData reads it.
            case R.id.btn_am_approve:
                approvedStatus="Publish";
                if (validateFields()) {
                    storeData();
                }
                break;
            case R.id.btn_am_save:
                approvedStatus="Draft";
                if (validateFields()) {
                    storeData();
                }
                break;
            case R.id.et_am_meeting_date:
                // The date field opens the picker on tap rather than relying on typing.
                dpdMeetingDate.show();
        }
    }

    /**
     * Builds the POST parameters from the form. An edited meeting is identified by MeetingId, a
     * new one by MeetingNo from the next-meeting-id reply. The server's answer comes back through
     * networkResponse, where a "Success" reply ends the screen.
     */
    private void storeData() {

        //Send data to server through POST request
        Map<Object, String> requestParams = new HashMap<>();
        requestParams.put("Tag", spinnerAmTag.getSelectedItem().toString());
        requestParams.put("MeetingType", spinnerAmMeetingType.getSelectedItem().toString());
        if(mClubMeeting != null) {
            requestParams.put("MeetingId", mClubMeeting.getId());
        } else if(nextMeetingId != null){
            requestParams.put("MeetingNo", nextMeetingId);
        } else {
            Toast.makeText(mContext, "Reload screen once again", Toast.LENGTH_SHORT).show();
        }
        requestParams.put("MeetingDate", etAmMeetingDate.getText().toString());
        // Sends the spinner text exactly as shown, such as "9:30:00".
        requestParams.put("MeetingTime", spinnerAmMeetingTime.getSelectedItem().toString());
        requestParams.put("Location", etAmMeetingLocation.getText().toString());
        requestParams.put("Topic", etAmTopic.getText().toString());
        requestParams.put("ChiefGuest", etAmChiefGuest.getText().toString());
        requestParams.put("PreMeetingNotes", etAmPreMeetingNotes.getText().toString());
        requestParams.put("ApproveStatus", approvedStatus);
        requestParams.put("ClubNumber", getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));

        NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();
        String requestURL = "https://portal.example/member-login/android/iOSAddMeeting.php";

        networkRequests.webRequestPOSTString(AddMeetingActivity.this, requestURL, requestParams, getString(R.string.dialog_msg_loading_data), true, AddMeetingActivity.this);
    }

    /**
     * Keeps the parent from intercepting touches while a field is being touched,
     * so multi-line fields can scroll on their own.
     */
    @Override
    public boolean onTouch(View motionView, MotionEvent motionEvent) {
        // The parent is blocked first on every event, so a drag that starts inside the field
        // scrolls the field and not the surrounding layout.
        motionView.getParent().requestDisallowInterceptTouchEvent(true);
        // ACTION_MASK removes the pointer-index bits, so only the kind of action is compared.
        switch (motionEvent.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_UP:
                motionView.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event to the EditText itself, so focus, cursor placement and
        // its own scrolling still work.
        return false;
    }

    /**
     * Every request shares this callback, so the kind of reply is found by substring checks, and
     * the order of the checks matters. A reply containing "TagName" is treated as the tag list
     * whatever else it holds, and any reply containing "Failure" is dropped with only a log line.
     */
    @Override
    public void networkResponse(Object result) {
        if (result == null) {
            Log.e(TAG, "Received null response");
            return;
        }

        if (result instanceof String) {
            String response = (String) result;
            if (!TextUtils.isEmpty(response) && !response.contains("Failure")) {
                Log.i(TAG, "Response::"+response);
                if (response.contains("TagName")) {
                    //Fetched tags
                    try {
                        // The tag reply must be a JSON array of objects with a TagName key. The
                        // adapter is set only after the whole array parses, so a JSONException
                        // leaves the previous tag list in place.
                        JSONArray mTags = new JSONArray(response);
                        List<String> tagList = new ArrayList<>();
                        for (int counter = 0; counter < mTags.length(); counter++) {
                            JSONObject resObj = mTags.optJSONObject(counter);
                            tagList.add(resObj.getString("TagName"));
                        }

                        Log.i(TAG, "TagList::"+tagList);
                        ArrayAdapter<String> ad = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, tagList);
                        spinnerAmTag.setAdapter(ad);


                        if(mClubMeeting != null){
                            String tagName = mClubMeeting.getTag();
                            if(!TextUtils.isEmpty(tagName)){
                                Log.i(TAG, "meeting tag name :" + tagName);
                                // loop the tag array and select the item
                                for (int counter = 0; counter < tagList.size(); counter++) {
                                    // The meeting's tag is matched case-insensitively, and the
                                    // first match wins.
                                    if (tagList.get(counter).equalsIgnoreCase(tagName)) {
                                        Log.i(TAG, "match found at index :" + counter + " hence break. "+tagList.get(counter));
                                        spinnerAmTag.setSelection(counter,true);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.contains("Location") && response.contains("MeetingTime")) {
                    String mLocation = "", mTime = "";
                    try {
                        JSONObject dObject = new JSONObject(response);
                        mLocation = dObject.getString("Location");
                        mTime = dObject.getString("MeetingTime");

                        Log.i(TAG, "mLocation::"+mLocation+ " mTime::"+mTime);
                        etAmMeetingLocation.setText(mLocation);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.contains("NextMeetingId")) {

                    try {
                        JSONObject dObject = new JSONObject(response);
                        // The id goes both into the disabled number field and into nextMeetingId
                        // for storeData.
                        nextMeetingId = dObject.getString("NextMeetingId");
                        etAmMeetingNumber.setText(nextMeetingId);
                        Log.i(TAG, "NextMeeting Id::"+nextMeetingId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.contains("Success")) {
                    // For a new meeting the form is cleared and isAdded is set before finish, so
                    // the result carries true; an edit finishes with false.
                    if(mClubMeeting == null) {
                        clearFields();
                        isAdded = true;
                    }

                    finish();

                    // The toast is shown after finish() has been called, with the message from the
                    // reply parsed into Default, or a fixed text when parsing gives null.
                    Gson gson = new Gson();
                    Default dDefault = gson.fromJson(response, Default.class);
                    if (dDefault != null) {
                        Toast.makeText(mContext, dDefault.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.text_new_meeting_added), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other non-empty reply is read as a Default, and its message is shown;
                    // the screen stays open.
                    Gson gson = new Gson();
                    Default dDefault = null;
                    // A reply that is not JSON, such as an error page, gets the plain failure message.
                    try {
                        dDefault = gson.fromJson(response, Default.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (dDefault != null) {
                        Toast.makeText(mContext, dDefault.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.text_failed_add_meeting), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Reached for empty replies and for any reply containing "Failure".
                Log.e(TAG, "networkResponse::invalid records");
            }

        } else {
            Log.e(TAG, "Received invalid response");
        }
    }

    /**
     * Every call to finish, whether from the Up button or a successful save, returns RESULT_OK
     * with the NEW_MEETING_ADDED flag, so the caller reads the flag rather than the result code.
     */
    @Override
    public void finish() {
        resultIntent.putExtra("NEW_MEETING_ADDED", isAdded);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Empties every text field and returns both spinners to index 0. For the tag spinner, index 0
     * refers to whichever adapter is current, which is the server list once the tag reply has
     * arrived.
     */
    void clearFields() {
        etAmMeetingNumber.getText().clear();
        etAmMeetingDate.getText().clear();
        etAmMeetingLocation.getText().clear();
        etAmTopic.getText().clear();
        etAmChiefGuest.getText().clear();
        etAmPreMeetingNotes.getText().clear();
        spinnerAmMeetingType.setSelection(0);
        spinnerAmTag.setSelection(0);
    }
}
