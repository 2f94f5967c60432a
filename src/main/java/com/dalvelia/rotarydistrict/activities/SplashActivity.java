package com.dalvelia.rotarydistrict.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.DistrictAdapter;
import com.dalvelia.rotarydistrict.common.CommonData;
import com.dalvelia.rotarydistrict.gml.QuizActivity;

/**
 * Launcher. A member who is not logged in is sent to the login screen; a logged-in member gets the
 * home screen, the grid of district tiles.
 */
public class SplashActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = SplashActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        switch (position) {
            case 0:
                startActivity(new Intent(this, ClubMeetingActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ClubMemberDetailsActivity.class)
                        .putExtra(CommonData.KEY_OPEN_FOR_ROSTER, true)
                        .putExtra(CommonData.PARCELABLE_KEY_CLUB_NAME, getSharedPreferences(CommonData.KEY_SHARED_PREFERENCE, MODE_PRIVATE)
                                .getString(CommonData.KEY_SHARED_CLUB_NAME, "")));
                break;
            case 2:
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
            case 8:
                startActivity(new Intent(this, ClubsInDistrictActivity.class));
                break;
            case 14:
                startActivity(new Intent(this, ClubCelebrationActivity.class).putExtra(CommonData.KEY_CALLING_FOR, "district"));
                break;
            case 15:
                startActivity(new Intent(this, QuizActivity.class));
                break;
            default:
                Log.i(TAG, "onItemClick::no screen for tile " + position);
        }
    }
}
