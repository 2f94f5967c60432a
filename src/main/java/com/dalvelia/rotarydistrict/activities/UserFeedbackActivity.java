/*
 * Shows the signed-in user's name, contact number and email from the "ROTARY_LOGIN_DETAILS"
 * preferences and lets them mail a typed comment. onCreate binds the views, fills the three labels
 * and installs the send handler. At send time the handler reads those same labels back, so the
 * text on screen is the text that gets mailed. The comment box scrolls smoothly because its touch
 * listener stops the parent from intercepting until the finger lifts. The toolbar's up arrow
 * closes the screen through finish().
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class UserFeedbackActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and read back by the send handler to build the mail body.
     */
    private TextView tvDistName, tvDistContact, tvDistEmail;
    private EditText etUserComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        Toolbar toolbar = findViewById(R.id.tb_feedback);
        tvDistName = findViewById(R.id.tv_dist_name);
        tvDistContact = findViewById(R.id.tv_dist_contact);
        tvDistEmail = findViewById(R.id.tv_dist_email);
        Button btnSend = findViewById(R.id.btn_send);
        etUserComment = findViewById(R.id.et_user_comment);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        etUserComment.performClick();
        // Keep the parent from stealing touch events while the comment box is being scrolled
        etUserComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This runs on every touch event. Blocking the parent first means a scrolling
                // ancestor cannot take over a drag that began in the comment box.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so an UP event still matches when
                // more than one finger is down. On release the parent gets interception back.
                // Returning false leaves the EditText to handle the event itself, so typing,
                // cursor placement and scrolling still work.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty checks only for zero length. Only a blank box shows the toast,
                // and a comment made of spaces is sent.
                if (!TextUtils.isEmpty(etUserComment.getText().toString())) {
                    Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                    SharedPreferences sharedPref = getSharedPreferences(
                            "ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
                    // The club name defaults to an empty string when the key is absent, which
                    // leaves "Club Name : " with nothing after it.
                    String club_name = sharedPref.getString("CLUB_NAME", "");
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            getString(R.string.web_master_mail), "feedback@mail.example"
                    });
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, (getString(R.string.feedback_subject)));
                    // The body lines come from the labels as onCreate formatted them, plus device
                    // fields from Build. For example, SDK_INT 28 renders as "OS Version :
                    // Android-28".
                    feedbackIntent.putExtra(Intent.EXTRA_TEXT,
                            tvDistName.getText().toString() + "\n Club Name : " + club_name + "\n"
                                    + tvDistContact.getText().toString() + "\n"
                                    + tvDistEmail.getText().toString() + "\n OS Version : Android-" + Build.VERSION.SDK_INT
                                    + "\n Manufacturer : " + Build.MANUFACTURER + "\n Model : "
                                    + Build.MODEL + "\n App Version Name : 1.0.4"
                                    + "\n App Version Code : 5"
                                    + "\n Comment : " + etUserComment.getText().toString());
                    feedbackIntent.setType("text/html");
                    startActivity(Intent.createChooser(feedbackIntent, "Send mail"));
                } else
                {
                    Toast.makeText(UserFeedbackActivity.this, "Enter your feedback", Toast.LENGTH_SHORT).show();
                }
            }
        });
        SharedPreferences sharedPref = getSharedPreferences(
                "ROTARY_LOGIN_DETAILS", MODE_PRIVATE);
        // If both name keys are missing, the name argument is a single space.
        tvDistName.setText(getString(R.string.title_name_val,
                sharedPref.getString("LOGIN_FIRST_NAME", "")
                        + " " + sharedPref.getString("LOGIN_LAST_NAME", "")));
        // Without a stored contact number, the label keeps the text the layout gave it, and that
        // text is still copied into the mail.
        if (sharedPref.contains("LOGIN_CONTACT_NO"))
            tvDistContact.setText(getString(R.string.title_contact,
                    sharedPref.getString("LOGIN_CONTACT_NO", "")));
        tvDistEmail.setText(getString(R.string.title_email_id,
                sharedPref.getString("LOGIN_EMAIL_ID", "")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen reports the view again, not only on
        // first creation.
        AnalyticsUtil.setScreenName(UserFeedbackActivity.this, "Android_User_Feedback");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing returns to the previous
        // screen rather than launching a parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
