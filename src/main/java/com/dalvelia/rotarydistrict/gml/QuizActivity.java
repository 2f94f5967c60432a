package com.dalvelia.rotarydistrict.gml;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.GmlAdapter;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.GMLMonths;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * <p>Shows the monthly GML quiz entry screen and the list of previous quizzes.</p>
 */
public class QuizActivity extends AppCompatActivity implements View.OnClickListener, IResponseListener {

    private static final String TAG = QuizActivity.class.getSimpleName(); //Class tagger
    /**
     * Any scanned value that contains this text is accepted, since it is matched as a substring.
     */
    private static final String QR_FOR = "gml-quiz.php"; // Text the scanned QR code must contain
    /**
     * Only results returned with this request code are handled in onActivityResult; all others go
     * to the superclass.
     */
    private static final int RC_BARCODE_CAPTURE = 8001; //Code for result activity

    private ImageView ivProfilePic;
    private RecyclerView rvOldQuizList;
    private String quizMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        //Initialise views
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_quiz);
        TextView tvTitle = (TextView) findViewById(R.id.tv_quiz_title);
        Button btnScanQuizQR = (Button) findViewById(R.id.btn_scan_qr);
        ivProfilePic = (ImageView) findViewById(R.id.iv_profile_pic);
        rvOldQuizList = (RecyclerView) findViewById(R.id.rv_old_quize_list);

        rvOldQuizList.setLayoutManager(new LinearLayoutManager(this));

        tvTitle.setText(getString(R.string.title_quiz)); //Change title text
        setSupportActionBar(toolbar); //Change toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable back button
        }

        // Full month name in the device locale, so an English device gives "March" and other
        // locales give a translated name. The same text is shown on the button and posted as
        // Month.
        quizMonth = new SimpleDateFormat("MMMM", Locale.getDefault()).format(Calendar.getInstance().getTime());

        btnScanQuizQR.setText(getString(R.string.scan_qr_quiz, quizMonth));
        btnScanQuizQR.setOnClickListener(this); //Set on click listener

        loadImage(); //Load image from preference
        getList();
    }

    //Handle menu item presses
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Get image from preference file
    private void loadImage() {
        //Network check
        if (!NetworkRequests.isNetworkAvailable(this)) {
            //Show no internet toaster
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is the same preference file the attempt check reads the member id from. Without a
        // saved PROFILE_PICTURE_URL the image view keeps its layout default.
        SharedPreferences sharedPreferences = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE); //Preference
        if (sharedPreferences.contains("PROFILE_PICTURE_URL")) { //If preference contains saved profile picture
            String profileUrl = sharedPreferences.getString("PROFILE_PICTURE_URL", ""); //Read profile picture url from the preference
            Picasso.with(this).load(profileUrl).into(ivProfilePic); //Load image from the url
        }
    }

    //Ask the server whether the member may take this month's quiz
    private void checkUserAttempt() {

        //Check internet availability
        if (!NetworkRequests.isNetworkAvailable(this)) {
            //Show no internet toaster
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        //Weak reference to network request
        WeakReference<NetworkRequests> networkRequests = new WeakReference<>(new NetworkRequests());

        Calendar curDate = Calendar.getInstance(); //Current date

        int year = curDate.get(Calendar.YEAR); //Current year

        Map<String, String> params = new HashMap<String, String>(); //Posting parameters

        int rotaryYear = 0;
        String rYear = "";

        // Calendar.MONTH is zero-based, so values above 5 are July to December. The Rotary year
        // runs from July to June: for calendar year Y those months post "Y-(Y+1)" and January to
        // June post "(Y-1)-Y", as the results are stored; rotaryYear is the first year of the range.
        if (curDate.get(Calendar.MONTH) > Calendar.JUNE) {

            rotaryYear = year;
            rYear = String.valueOf(rotaryYear) + "-" + String.valueOf(rotaryYear + 1);
        } else {

            rotaryYear = year - 1;
            rYear = String.valueOf(rotaryYear) + "-" + String.valueOf(rotaryYear + 1);
        }

        Log.i(TAG, "loadQuizData::month::" + quizMonth);
        Log.i(TAG, "loadQuizData::year::" + (rotaryYear + 1));

        params.put("Month", quizMonth);
        params.put("RYear", rYear);

        //Rotary login details from preference
        SharedPreferences sharedPreferences = getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
        //Rotary member id to be posted from saved preference
        params.put("MemberId", sharedPreferences.getString("LOGIN_MEMBER_ID", ""));

        //Network request to server
        networkRequests.get().webRequestPOSTString(this, "https://members.portal.example/member-login/android/iOSGMLRes.php?", params, getString(R.string.dialog_msg_loading_data), true, this);
    }

    //Fetch the list of previous months' quizzes
    private void getList() {

        //Check internet availability
        if (!NetworkRequests.isNetworkAvailable(this)) {
            //Show no internet toaster
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        //Weak reference to network request
        WeakReference<NetworkRequests> networkRequests = new WeakReference<>(new NetworkRequests());

        //Network request to server
        networkRequests.get().webRequestPOSTString(this, "https://members.portal.example/member-login/android/iOSGMLPrevMonth.php?", getString(R.string.dialog_msg_loading_data), true, this);
    }

    //Click event of Scan QR button
    @Override
    public void onClick(View view) {
        // The button does not open a scanner; it starts the server attempt check, and a permitted
        // reply opens the instructions from networkResponse.
        if (view.getId() == R.id.btn_scan_qr) {
            checkUserAttempt();
        }
    }

    //Result after scanning is ready
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode"); // Received barcode object
                    if (barcode.displayValue.contains(QR_FOR)) { //If received barcode is for GML Quiz
                        //Open the quiz instructions screen
                        Intent intent = new Intent(QuizActivity.this, QuizInstActivity.class);
                        // "CURRENT_MONTH" is a marker, not a month name; QuizInstActivity forwards
                        // it unchanged to QuizQuestionsActivity to pick the question set.
                        intent.putExtra("MONTH", "CURRENT_MONTH");
                        startActivity(intent);
                    } else {
                        //If the received barcode is not for GML QUIZ
                        Toast.makeText(this, "Invalid QR code", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Log.d(TAG, "No barcode captured, intent data is null");
            } else {
                // Reached for any result code other than SUCCESS; the code is turned into its
                // status name for the message.
                Toast.makeText(this, String.format(getString(R.string.barcode_error), CommonStatusCodes.getStatusCodeString(resultCode)), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "No barcode captured, intent data is null");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //Handle server responses
    @Override
    public void networkResponse(Object response) {
        // Both requests, the attempt check and the previous-month list, report here. Replies are
        // told apart only by phrases in their text, not by which request sent them.
        if (response == null) { //Null response
            Log.e(TAG, "Received null response");
        } else if (!(response instanceof String)) { //Invalid response
            Log.e(TAG, "Received invalid response");
        } else if (TextUtils.isEmpty((String) response)) { //Invalid response
            Log.e(TAG, "networkResponse::invalid records");
        } else { //Successful response
            Log.e(TAG, "networkResponse::Received response :: " + response);
            String result = (String) response;

            // Branch order matters: this check and the list check both look for "Success", so each
            // also needs its own phrase. A reply that matches none of the branches is dropped
            // without any message.
            if (result.contains("Success") && result.contains("Ok, You can take the Quiz")) {
                //Open the quiz instructions screen
                Intent intent = new Intent(QuizActivity.this, QuizInstActivity.class);
                intent.putExtra("MONTH", "CURRENT_MONTH");
                startActivity(intent);
            } else if (result.contains("Failure") && result.contains("Sorry, You have already taken the Quiz")) {
                // Only the message field of the failure reply is shown.
                Default defaultObject = new Gson().fromJson(result, Default.class);
                Toast.makeText(this, defaultObject.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (result.contains("Success") && result.contains("data received")) {

                // Arrays.asList wraps the parsed array as a fixed-size list. Every list reply
                // builds a new adapter that replaces the previous one.
                List gmlDataList = Arrays.asList(new Gson().fromJson(result, GMLMonths.class).getData());

                //Setting the recycler view adapter
                GmlAdapter gmlAdapter = new GmlAdapter(this, gmlDataList);
                rvOldQuizList.setAdapter(gmlAdapter);
            }
        }
    }
}
