/*
 * Lists the push notifications stored on the device and keeps the list current while the screen is
 * visible. onCreate builds an empty adapter and a NotificationObserver, and hands the observer
 * this activity as its IUpdateUIListener. onStart registers the observer on the notification
 * content URI and loads the list at once. onStop unregisters it. performUpdate is the single path
 * that reads the stored rows and redraws, whether the call comes from onStart or from the
 * observer.
 */
package com.dalvelia.rotarydistrict.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.adapter.FcmNotificationsAdapter;
import com.dalvelia.rotarydistrict.beans.FcmNotification;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.database.RotaryContract;
import com.dalvelia.rotarydistrict.dbutil.UniversalHandler;
import com.dalvelia.rotarydistrict.listener.IUpdateUIListener;
import com.dalvelia.rotarydistrict.observer.NotificationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The push notifications stored on the device, newest first. The list reloads when a new one is
 * stored while it shows.
 */
public class FCMNotificationActivity extends AppCompatActivity implements IUpdateUIListener {

    private static final String TAG = FCMNotificationActivity.class.getSimpleName();

    private FcmNotificationsAdapter mAdapter;
    private TextView tvNoItem;
    private NotificationObserver mObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and its view ids belong to the DG visit list; this screen only sets its own
        // title and empty-list text on them.
        setContentView(R.layout.activity_dg_visit);

        Toolbar toolbar = findViewById(R.id.tb_dg_visit);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tb_text_club_dg_visit)).setText(R.string.tab_title_notification);
        tvNoItem = findViewById(R.id.tv_dg_visit_no_item);
        tvNoItem.setText(R.string.msg_no_notification);

        RecyclerView rvNotification = findViewById(R.id.rv_dg_visit);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; performUpdate fills it from onStart, so nothing is read from storage in
        // onCreate.
        mAdapter = new FcmNotificationsAdapter(this, new ArrayList<FcmNotification>());
        rvNotification.setAdapter(mAdapter);
        // A content observer given a main-looper Handler delivers onChange on the UI thread, so
        // the adapter can be touched directly when it fires.
        mObserver = new NotificationObserver(new Handler(Looper.getMainLooper()), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.setScreenName(this, "Android_Notification_List");
        // Passing true for notifyForDescendants makes a change to any URI under CONTENT_URI count.
        // The immediate performUpdate picks up rows stored while the screen was stopped and
        // unregistered.
        getContentResolver().registerContentObserver(RotaryContract.FcmNotification.CONTENT_URI, true, mObserver);
        performUpdate(false);
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart, so no callback reaches a stopped screen.
        getContentResolver().unregisterContentObserver(mObserver);
        super.onStop();
    }

    /**
     * Shows the stored notifications anew.
     */
    @Override
    public void performUpdate(boolean isUpdated) {
        List<FcmNotification> notifications = UniversalHandler.getNotifications(this);
        Log.i(TAG, "performUpdate::" + isUpdated + " notifications::" + notifications.size());
        // Clear, then add, then notify: the data set is replaced, not appended to, so repeated
        // updates never show a row twice.
        mAdapter.clearList();
        mAdapter.addNewListToDataSet(notifications);
        mAdapter.notifyDataSetChanged();
        // The empty-list message and the list switch together; it is shown only when the read
        // returned zero rows.
        tvNoItem.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
