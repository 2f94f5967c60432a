/*
 * Drives push notifications by building the app's messaging service with Robolectric and calling
 * onMessageReceived directly. The tests then check what the service posts, stores and counts. Tile
 * 11 of the home screen opens the stored list; the helpers find a row by its description text and
 * tap its "Read more" link, following whatever activity it starts. highlighted walks the target
 * screen's views for its first RecyclerView and collects the titles of rows drawn in the selection
 * colour. Each test starts its own portal server and signs in before any push.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.fcm.RotaryFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: the push service delivers them to the app's service (the test plays the push
 * service), home tile 11 lists them, and "Read more" opens the screen of their type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationTest {

    private PortalServer portal;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        // Signing in during setUp puts every test on the home screen before it pushes or opens
        // tile 11.
        home = AppDriver.home("dev.okafor@riverside.example", "river-member");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** The push service delivers a push of the type about the item to the app's service. */
    private static void push(String type, String newId, String heading, String text) {
        // The default date "16 Dec" is what the list test expects to see shown as "16\nDEC".
        push(type, newId, heading, text, "16 Dec");
    }

    private static void push(String type, String newId, String heading, String text, String date) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("newId", newId);
        data.put("notificationTitle", heading);
        data.put("title", text);
        data.put("date", date);
        // Each push builds a new service instance. The stored list and the counter must therefore
        // outlive the instance, which the list tests rely on.
        Robolectric.buildService(RotaryFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setMessageId(type + newId).setData(data).build());
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.rv_dg_visit);
    }

    private static List<String> texts(Activity list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            // Only laid-out rows are read, in their on-screen order, which is newest first.
            texts.add(((TextView) rows(list).getChildAt(i).findViewById(R.id.tv_lifn_description)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity list, String text) {
        // A text that is not shown gives index -1, and getChildAt then returns null.
        return rows(list).getChildAt(texts(list).indexOf(text));
    }

    /** Taps "Read more" on the notification with the text and returns the screen it opens. */
    private static Activity readMore(Activity list, String text) throws Exception {
        row(list, text).findViewById(R.id.tv_lifn_read_more).performClick();
        // follow gives null when the tap started no activity, which anUnknownTypeHidesItsLabel
        // asserts.
        return AppDriver.follow(list);
    }

    @Test
    public void aPushIsStoredShownAndCounted() {
        push("Meeting", "3", "Club meeting", "Careers evening next week");
        push("Project", "1", "Club project", "Tree planting on Sunday");

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Map<String, String> texts = new HashMap<>();
        for (Notification notification : shown) {
            // Texts are keyed by title, so the two pushes need different titles to stay two
            // separate entries.
            texts.put(shadowOf(notification).getContentTitle().toString(), shadowOf(notification).getContentText().toString());
            // Each notification opens the list with its own message.
            Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
            // The pending intent can hold several intents. The last one is the activity that
            // opens, and its "data" extra must carry the notification's own text.
            assertEquals(shadowOf(notification).getContentText().toString(), opens[opens.length - 1].getStringExtra("data"));
        }
        assertEquals(Map.of("Club meeting", "Careers evening next week", "Club project", "Tree planting on Sunday"), texts);
        // The counter kept in the login preferences goes up once per push, so two pushes give 2.
        assertEquals(2, app.getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE).getInt("NOTIFICATION_COUNT", 0));
    }

    @Test
    public void tileElevenListsTheStoredNotificationsNewestFirst() throws Exception {
        push("Meeting", "3", "Club meeting", "Careers evening next week");
        push("Birthdays", "", "Celebrations", "Two birthdays today");

        Activity list = AppDriver.openTile(home, 11);
        assertTrue(list instanceof FCMNotificationActivity);
        // The push sent second is listed first.
        assertEquals(List.of("Two birthdays today", "Careers evening next week"), texts(list));
        List<String> row = AppDriver.texts(row(list, "Careers evening next week"));
        assertEquals("16\nDEC", row.get(0));
        assertTrue(row.containsAll(List.of("Club meeting", "Meeting", "Read more")));
        // Each row's type label has its own type's colour.
        View label = row(list, "Two birthdays today").findViewById(R.id.tv_lifn_notifn_type);
        // The type label's background is a GradientDrawable tinted per type. Here the Birthdays
        // push must use the celebration colour.
        assertEquals(list.getResources().getColor(R.color.colorNtfNcelebration), ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aPushArrivingWhileTheListShowsAppearsInIt() throws Exception {
        Activity list = AppDriver.openTile(home, 11);
        // With nothing stored, the list shows a placeholder message instead of rows.
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("No notifications yet"));

        // This push has a null date. The list is already open, so the wait polls until the new row
        // appears.
        push("Poll", "9", "District poll", "Vote for the next conference town", null);
        assertTrue(AppDriver.waitFor(() -> texts(list).equals(List.of("Vote for the next conference town"))));
        // The placeholder is hidden once there is at least one row.
        assertEquals(View.GONE, list.findViewById(R.id.tv_dg_visit_no_item).getVisibility());
        push("Project", "1", "Club project", "Tree planting on Sunday");
        assertTrue(AppDriver.waitFor(() -> texts(list).size() == 2));
        assertEquals("Tree planting on Sunday", texts(list).get(0));
        assertEquals(View.VISIBLE, rows(list).getChildAt(0).findViewById(R.id.tv_lifn_notifn_type).getVisibility());
        // The time of arrival shows with a date or without one.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, rows(list).getChildAt(i).findViewById(R.id.tv_lifn_time).getVisibility());
        }
        // A push with no text and no date shows neither from the row it reuses.
        push("Meeting", "3", "Club meeting", null, null);
        assertTrue(AppDriver.waitFor(() -> texts(list).size() == 3));
        // A null text is shown as an empty string, and the new row goes to the top.
        assertEquals(List.of("", "Tree planting on Sunday", "Vote for the next conference town"), texts(list));
        assertEquals("", ((TextView) rows(list).getChildAt(0).findViewById(R.id.tv_lifn_date)).getText().toString());
    }

    /** The titles of the rows that the screen's lists show highlighted, once a list has rows. */
    private static List<String> highlighted(Activity screen, int rowId, int titleId) throws Exception {
        List<RecyclerView> lists = new ArrayList<>();
        // Lists are collected depth-first, and only the first one is read. The screen's main list
        // must therefore come before any other list in its view tree.
        collectLists(screen.getWindow().getDecorView(), lists);
        assertTrue(AppDriver.waitFor(() -> lists.get(0).getChildCount() > 0));
        int highlight = screen.getResources().getColor(R.color.colorNtfSelectionBg);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lists.get(0).getChildCount(); i++) {
            View row = lists.get(0).getChildAt(i);
            // The cast assumes each row's background is a plain ColorDrawable; any other drawable
            // makes the cast throw.
            if (((ColorDrawable) row.findViewById(rowId).getBackground()).getColor() == highlight) {
                titles.add(((TextView) row.findViewById(titleId)).getText().toString());
            }
        }
        return titles;
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        // A RecyclerView is added without descending into it, so lists nested inside rows are
        // never collected.
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void readMoreOpensTheScreenOfTheTypeWithTheItemHighlighted() throws Exception {
        // The events screen gets the calendar year as the Rotary year's first: today's event is in
        // it from July, the one a year from today before July.
        boolean fromJuly = Calendar.getInstance().get(Calendar.MONTH) >= Calendar.JULY;
        push("Meeting", "3", "Club meeting", "Careers evening next week");
        push("Project", "1", "Club project", "Tree planting on Sunday");
        push("Birthdays", "", "Celebrations", "Two birthdays today");
        push("DistrictEvent", fromJuly ? "2" : "4", "District event", "See you at the event");
        Activity list = AppDriver.openTile(home, 11);

        // Each "Read more" tap starts a screen of the push's type, and the test then checks which
        // item that screen highlights.
        Activity meetings = readMore(list, "Careers evening next week");
        assertTrue(meetings instanceof ClubMeetingActivity);
        // Exactly one row is highlighted: the meeting whose id came with the push.
        assertEquals(List.of("Careers evening for the youth club"), highlighted(meetings, R.id.ll_new_meeting, R.id.tv_meeting_title));
        Activity projects = readMore(list, "Tree planting on Sunday");
        assertTrue(projects instanceof ClubProjectsActivity);
        assertEquals(List.of("Tree planting along the river"), highlighted(projects, R.id.ll_project, R.id.tv_project_name));
        Activity events = readMore(list, "See you at the event");
        assertTrue(events instanceof EventsActivity);
        assertEquals(List.of(fromJuly ? "Youth leadership awards" : "District conference"), highlighted(events, R.id.ll_li_event, R.id.tv_event_title));
        Activity celebrations = readMore(list, "Two birthdays today");
        assertTrue(celebrations instanceof ClubCelebrationActivity);
        // A Birthdays push opens the celebrations screen for the club, passed through the
        // "CallFor" extra, instead of highlighting an item.
        assertEquals("club", celebrations.getIntent().getStringExtra("CallFor"));
    }

    @Test
    public void anUnknownTypeHidesItsLabel() throws Exception {
        push("Poll", "9", "District poll", "Vote for the next conference town");
        push("Meeting", "3", "Club meeting", "Careers evening next week");
        Activity list = AppDriver.openTile(home, 11);

        // "Poll" is not a known type. Its label is hidden, and "Read more" starts nothing, so
        // follow returns null.
        assertEquals(View.GONE, row(list, "Vote for the next conference town").findViewById(R.id.tv_lifn_notifn_type).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Careers evening next week").findViewById(R.id.tv_lifn_notifn_type).getVisibility());
        assertNull(readMore(list, "Vote for the next conference town"));
    }
}
