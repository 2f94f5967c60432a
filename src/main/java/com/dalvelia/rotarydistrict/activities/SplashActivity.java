/*
 * Entry screen of the app. A login flag in shared preferences decides whether the member goes to
 * the login screen or stays here on the tile grid. Each tile click is mapped by its grid position
 * to one screen. The two event tiles turn the position into the starting year of a Rotary year.
 * The conference menu item first asks the server for the member's registration, then opens either
 * the registration details or the registration form, depending on the reply.
 */
package com.dalvelia.rotarydistrict.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.DistrictAdapter;
import com.dalvelia.rotarydistrict.beans.RotaryConference;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.gml.QuizActivity;
import com.dalvelia.rotarydistrict.networkutil.IWebServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Launcher. A member who is not logged in is sent to the login screen; a logged-in member gets the
 * home screen, the grid of district tiles, with a menu of contact us, feedback and the district
 * conference.
 */
public class SplashActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = SplashActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a fresh install with nothing stored goes to login. The
        // early return skips setting up the grid for a screen that is finishing.
        if (!getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE).getBoolean(CommonData.KEY_LOGIN_FLAG, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        GridView gvDistrict = (GridView) findViewById(R.id.gv_district);
        gvDistrict.setAdapter(new DistrictAdapter(this));
        gvDistrict.setOnItemClickListener(this);
    }

    /**
     * Opens the tile's screen. Tiles are told apart by position, as their ids repeat.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case number must match the order in which DistrictAdapter lays out its tiles;
        // adding or moving a tile means changing both.
        switch (position) {
            case 0:
                startActivity(new Intent(this, ClubMeetingActivity.class));
                break;
            case 1:
                // The roster opens in roster mode for the member's own club; the name sent is an
                // empty string if none is stored.
                startActivity(new Intent(this, ClubMemberDetailsActivity.class)
                        .putExtra(CommonData.KEY_OPEN_FOR_ROSTER, true)
                        .putExtra(CommonData.PARCELABLE_KEY_CLUB_NAME, getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE)
                                .getString(CommonData.KEY_SHARED_CLUB_NAME, "")));
                break;
            case 2:
                // The same screen serves both club and district celebrations, chosen by the "club"
                // or "district" extra (see case 14).
                startActivity(new Intent(this, ClubCelebrationActivity.class).putExtra(CommonData.KEY_CALLING_FOR, "club"));
                break;
            case 3:
                startActivity(new Intent(this, ClubProjectsActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, ClubBulletinActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, MemberSearchActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, DistrictCommitteeActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, LeaderInfoActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, ClubsInDistrictActivity.class));
                break;
            case 9:
                // The committee screen is reused for club officers, switched by the flag and given
                // its own title.
                startActivity(new Intent(this, DistrictCommitteeActivity.class).putExtra(CommonData.KEY_CLUB_OFFICER, true)
                        .putExtra(CommonData.KEY_CLUB_OFFICER_TITLE, getString(R.string.tab_title_club_officer)));
                break;
            case 10:
                startActivity(new Intent(this, DGVisitDetailsActivity.class));
                break;
            case 11:
                startActivity(new Intent(this, FCMNotificationActivity.class));
                break;
            case 12:
            case 13:
                // The Rotary year runs from July to June (Calendar.MONTH 6 to 5); the tiles name the
                // current one and the next, and the screen takes the year in which it starts.
                Calendar now = Calendar.getInstance();
                // Calendar.JUNE is 5. From July onward, then, the current Rotary year started this
                // year; in January to June it started last year. For year Y: in August, tile 12
                // gives Y and tile 13 gives Y+1. In March, tile 12 gives Y-1 and tile 13 gives Y.
                int startYear = now.get(Calendar.YEAR) - (now.get(Calendar.MONTH) > Calendar.JUNE ? 0 : 1) + position - 12;
                startActivity(new Intent(this, EventsActivity.class).putExtra(CommonData.KEY_YEAR, String.valueOf(startYear)));
                break;
            case 14:
                startActivity(new Intent(this, ClubCelebrationActivity.class).putExtra(CommonData.KEY_CALLING_FOR, "district"));
                break;
            case 15:
                startActivity(new Intent(this, QuizActivity.class));
                break;
            default:
                // Positions with no case only write a log line; nothing opens.
                Log.i(TAG, "onItemClick::no screen for tile " + position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                return true;
            case R.id.action_feedback:
                startActivity(new Intent(this, UserFeedbackActivity.class));
                return true;
            case R.id.action_conference:
                openConference();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** The member's conference registration when there is one, else the registration form. */
    private void openConference() {
        Map<String, String> params = new HashMap<>();
        // The user id is sent as an empty string when none is stored.
        params.put(CommonData.CONF_HEADER_KEY_USER_ID, getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE)
                .getString(CommonData.KEY_SHARED_USER_ID, ""));
        NetworkRequests networkRequests = new WeakReference<>(new NetworkRequests()).get();
        networkRequests.webRequestPOSTString(this, IWebServices.URL_DIS_EVENT_SYMPHONY_RES, params,
                getString(R.string.dialog_msg_loading_data), true, new IResponseListener() {
                    @Override
                    public void networkResponse(Object response) {
                        // A reply that is not a String, such as an error result, only shows a
                        // toast.
                        if (!(response instanceof String)) {
                            Toast.makeText(SplashActivity.this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
                        } else if (((String) response).contains(CommonData.RESPONSE_FAILURE)) {
                            startActivity(new Intent(SplashActivity.this, ConferenceRegistrationActivity.class));
                        } else {
                            try {
                                // Any other String reply is parsed as the registration and passed
                                // on as an extra. JSON that does not parse shows a toast and opens
                                // nothing.
                                startActivity(new Intent(SplashActivity.this, ConferenceRegDetailsActivity.class).putExtra(
                                        CommonData.SHARE_CONFERENCE_DETAILS, new Gson().fromJson((String) response, RotaryConference.class)));
                            } catch (JsonParseException e) {
                                Toast.makeText(SplashActivity.this, getString(R.string.msg_failed_to_load_data), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
