/*
 * Shows one member's or officer's profile from the ClubOfficer passed in the intent. The name is
 * built from its non-empty first, middle and last parts. A details block pairs each label from a
 * string-array resource with one value by index, and leaves out a line whose value is empty. When
 * the record names a photo file, the image is fetched asynchronously and set once a Bitmap
 * arrives.
 */
package com.dalvelia.rotarydistrict.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.ClubOfficer;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * The profile of the member or officer handed over in "PARCELABLE_CLUB_OFFICER": photo, name,
 * position, club, and the other details the record carries (a detail it lacks is left out).
 */
public class OfficerProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officer_profile);

        setSupportActionBar((Toolbar) findViewById(R.id.tb_officer_profile));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without the extra, the screen stops here after the toolbar is set up, so the Up arrow
        // still works while every field stays as the layout defines it.
        ClubOfficer officer = getIntent().getParcelableExtra(CommonData.PARCELABLE_KEY_CLUB_OFFICER);
        if (officer == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_op_name)).setText(join(" ", officer.getFirstName(), officer.getMiddleName(), officer.getLastName()));
        ((TextView) findViewById(R.id.tv_op_position)).setText(officer.getPositionName());
        ((TextView) findViewById(R.id.tv_op_club)).setText(officer.getClubName());

        // labels[i] names values[i], so the array resource must list at least nine labels, in this
        // order: mobile, email, address, classification, blood group, birth date, wedding date,
        // and the last two values. Otherwise the lookup below throws for the first non-empty value
        // past its end.
        String[] labels = getResources().getStringArray(R.array.officer_profile_labels);
        // The address line joins address, city and state with ", " and skips the empty parts; when
        // all three are empty the whole line is dropped.
        String[] values = {officer.getMobile(), officer.getEmail(),
                join(", ", officer.getAddress(), officer.getCity1(), officer.getState1()),
                officer.getClassification(), officer.getBloodGroup(), officer.getBirthDate(),
                officer.getWeddingDate(), officer.getS_Name(), officer.getS_BirthDate()};
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                // A newline is added only before a second or later included line. If only the
                // mobile and blood group are set, the text is those two "label: value" lines and
                // nothing else.
                details.append(details.length() == 0 ? "" : "\n").append(labels[i]).append(": ").append(values[i]);
            }
        }
        ((TextView) findViewById(R.id.tv_op_details)).setText(details);

        // The photo URL is the base URL followed by the stored file name; no request is made when
        // the name is empty.
        if (!TextUtils.isEmpty(officer.getUser_Photo())) {
            final ImageView ivPhoto = (ImageView) findViewById(R.id.iv_op_photo);
            new NetworkRequests().webRequestGETImage(this, IWebServices.URL_LOAD_PROFILE_IMAGE + officer.getUser_Photo(),
                    null, new IResponseListener() {
                        @Override
                        public void networkResponse(Object response) {
                            // Any non-Bitmap reply, such as a failure, leaves the image view as
                            // the layout set it.
                            if (response instanceof Bitmap) {
                                ivPhoto.setImageBitmap((Bitmap) response);
                            }
                        }
                    });
        }
    }

    /** The parts that are not empty, joined by the separator. */
    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between kept parts: join(", ", "a", "", "c") gives "a,
                // c". When every part is empty the result is an empty string.
                joined.append(joined.length() == 0 ? "" : separator).append(part);
            }
        }
        return joined.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Member_Profile");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
