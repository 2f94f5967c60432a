/*
 * Shows one conference registration that the starting Intent passes as a Parcelable under the
 * CONFERENCE_DETAILS key. onCreate binds the label and value views and sets up the toolbar with an
 * up arrow. It then hands the extracted RotaryConference to placeDataToControls, which fills fixed
 * fee texts from string resources and the registrant's own fields. Without the extra, or with a
 * null object, the views keep their layout contents.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.RotaryConference;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;

public class ConferenceRegDetailsActivity extends AppCompatActivity {

    private String TAG = ConferenceRegDetailsActivity.class.getSimpleName();
    /**
     * Value views filled from the registration object, plus fee views that always receive fixed
     * resource strings.
     */
    private TextView tvAttending, tvNameValue, tvRegTypeValue, tvPatronTypeValue, tvSpouseNameValue;
    private TextView tvNoOfGuestValue, tvChildAboveValue, tvChildBelowValue, tvPaymentModeValue;
    private TextView tvForRotarianValue, tvForPatronValue, tvForChildAbove12Value, tvForChildBelow12Value;
    /**
     * Label views whose text is replaced in placeDataToControls, which is why they are fields
     * while the other labels stay local to onCreate.
     */
    private TextView tvChildBelow, tvChildAbove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_reg_details);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.tb_conf_reg_details);
        TextView mTextViewHeader = (TextView) findViewById(R.id.tv_conf_details);
        tvAttending = (TextView) findViewById(R.id.tv_attending);
        tvNameValue = (TextView) findViewById(R.id.tv_name_value);
        tvRegTypeValue = (TextView) findViewById(R.id.tv_reg_type_value);
        tvPatronTypeValue = (TextView) findViewById(R.id.tv_patron_type_value);
        tvSpouseNameValue = (TextView) findViewById(R.id.tv_spouse_name_value);
        tvNoOfGuestValue = (TextView) findViewById(R.id.tv_no_of_guest_value);
        tvChildAboveValue = (TextView) findViewById(R.id.tv_child_above_value);
        tvChildBelowValue = (TextView) findViewById(R.id.tv_child_below_value);
        TextView tvNoOfGuest = (TextView) findViewById(R.id.tv_no_of_guest);
        tvChildAbove = (TextView) findViewById(R.id.tv_child_above);
        tvChildBelow = (TextView) findViewById(R.id.tv_child_below);
        TextView tvPaymentMode = (TextView) findViewById(R.id.tv_payment_mode);
        tvPaymentModeValue = (TextView) findViewById(R.id.tv_payment_mode_value);
        tvForRotarianValue = (TextView) findViewById(R.id.tv_for_rotarian_value);
        tvForPatronValue = (TextView) findViewById(R.id.tv_for_patron_value);
        tvForChildAbove12Value = (TextView) findViewById(R.id.tv_for_child_above_12_value);
        tvForChildBelow12Value = (TextView) findViewById(R.id.tv_for_child_below_12_value);

        tvPaymentMode.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNoOfGuest.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvChildAbove.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvChildBelow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextViewHeader.setText(getString(R.string.conf_reg_title));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent mIntent = getIntent();
        // Both checks guard the extraction; when either fails no values are written, and the
        // screen shows only the layout defaults and the title.
        if (mIntent != null && mIntent.hasExtra("CONFERENCE_DETAILS")) {
            RotaryConference conference = mIntent.getParcelableExtra("CONFERENCE_DETAILS");
            placeDataToControls(conference);
        }
    }

    private void placeDataToControls(RotaryConference conference) {
        // A null object is logged and skipped, which leaves the fee texts and the relabelled child
        // labels unset as well.
        if (conference == null) {
            Log.e(TAG, "received null user registration details");
            return;
        }
        // These four fee amounts come from resources and do not depend on the registration.
        tvForRotarianValue.setText(getString(R.string.rs_6000));
        tvForPatronValue.setText(getString(R.string.rs_10000));
        tvForChildAbove12Value.setText(getString(R.string.rs_3000));
        tvForChildBelow12Value.setText(getString(R.string.rs_2000));
        tvChildAbove.setText(getString(R.string.no_of_children_above_12_));
        tvChildBelow.setText(getString(R.string.no_of_children_below_12_));
        // The acceptance value is passed as the format argument of the registered_note resource
        // string.
        tvAttending.setText(getString(R.string.registered_note, conference.getAcceptance()));
        tvNameValue.setText(conference.getName());
        tvRegTypeValue.setText(conference.getMainType());
        tvPatronTypeValue.setText(conference.getPatronType());
        tvSpouseNameValue.setText(conference.getSpouseName());
        tvNoOfGuestValue.setText(conference.getNumberofGuests());
        tvChildAboveValue.setText(conference.getNumberofChildrenAbove());
        tvChildBelowValue.setText(conference.getNumberofChildrenBelow());
        tvPaymentModeValue.setText(conference.getPaymentAmount());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen name each time the activity starts, including when the user returns
        // to it.
        AnalyticsUtil.setScreenName(this, "Android_Conference_Reg_Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen and the item is consumed by returning true;
            // other items go to the superclass.
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
