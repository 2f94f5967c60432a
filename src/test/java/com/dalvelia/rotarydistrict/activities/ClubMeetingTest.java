/*
 * Drives the club meeting list (home tile 0) and the screens it opens, as a member and as the
 * president, against a server replacement started before each test and stopped after. meetings
 * logs in and waits for rows. row finds a meeting by its topic among the attached rows, so the
 * tall screen qualifier on the class keeps every row attached, while the h470dp tests scroll.
 * Every test starts from meetings, and the form, details and report screens are reached by
 * following clicks or by building the activity from the captured intent. Results are checked both
 * on screen and in the server's records, and the calendar test swaps in a CalendarProvider.
 */
package com.dalvelia.rotarydistrict.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club meetings from home tile 0, driven as members use them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClubMeetingTest {

    private static final String PRESIDENT = "asha.fernwood@riverside.example";
    private static final String MEMBER = "dev.okafor@riverside.example";
    /**
     * The text a scanned code carries: JSON naming club 31011, the club of PRESIDENT and MEMBER.
     */
    private static final String RIVERSIDE_QR = "{\"ClubNumber\":\"31011\",\"ClubName\":\"Rotary Club of Riverside\"}";

    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private Activity meetings(String email) throws Exception {
        // The password is chosen from the address. Any address other than the two constants gets
        // "river-admin", including the member used in the declined-answer test.
        String password = email.equals(PRESIDENT) ? "river-pres" : email.equals(MEMBER) ? "river-member" : "river-admin";
        Activity list = AppDriver.openTile(AppDriver.home(email, password), 0);
        assertTrue(list instanceof ClubMeetingActivity);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        // Waits for both the adapter and at least one attached row, because topics and row read
        // attached children only.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        return list;
    }

    private static List<String> topics(Activity list) {
        List<String> topics = new ArrayList<>();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        for (int i = 0; i < rows.getChildCount(); i++) {
            topics.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_meeting_title)).getText().toString());
        }
        return topics;
    }

    /** The list's row of the meeting with the topic. */
    private static View row(Activity list, String topic) {
        // An unknown topic gives indexOf -1, and getChildAt(-1) returns null.
        return ((RecyclerView) list.findViewById(R.id.rv_dg_visit)).getChildAt(topics(list).indexOf(topic));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<JsonObject> records(String list, String meetingId) {
        // Looks up a list of the server's data by its MeetingId field.
        return portal.records(list, "MeetingId", meetingId);
    }

    private JsonObject meeting(String id) {
        return portal.find("meetings", "Id", id);
    }

    /** Adds unanswered copies of the upcoming meeting, dated the given days from today. */
    private void addMeetings(int... days) {
        for (int day : days) {
            // A deep copy, so editing it leaves meeting 3 unchanged. Ids are 100+day, so day -1
            // gives "99" and day 1 gives "101", keeping them apart from the seed's ids.
            JsonObject unanswered = meeting("3").deepCopy();
            unanswered.addProperty("Id", String.valueOf(100 + day));
            unanswered.addProperty("Topic", "Meeting on day " + day);
            // LocalDate.toString gives the ISO yyyy-MM-dd form that the seed's MeetingDate uses.
            unanswered.addProperty("MeetingDate", LocalDate.now().plusDays(day).toString());
            portal.data().getAsJsonArray("meetings").add(unanswered);
        }
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches on the item's toString and fails the test if no item matches.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("No " + item + " in the spinner");
    }

    @Test
    public void memberSeesPublishedMeetingsOnly() throws Exception {
        Activity list = meetings(MEMBER);
        // A member's adapter holds only the three published meetings. The president also gets the
        // draft (4).
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_dg_visit)).getAdapter().getItemCount());
        assertEquals("[Careers evening for the youth club, Planning the spring fair, Clean water for the valley schools]",
                topics(list).toString());
        View today = row(list, "Planning the spring fair");
        // Counts from the seed for today's meeting. Mark attendance is offered because that
        // meeting is today.
        assertEquals("2 members attending", text(today, R.id.tv_attending_members));
        assertEquals("1 Likes", text(today, R.id.tv_like_count));
        assertEquals("2 Comments", text(today, R.id.tv_comment_count));
        assertEquals(View.VISIBLE, today.findViewById(R.id.tv_mark_attendance).getVisibility());
        assertEquals("You did not attend this MEETING", text(row(list, "Clean water for the valley schools"), R.id.tv_attend_status));
    }

    @Test
    public void presidentSeesDraftsToo() throws Exception {
        Activity list = meetings(PRESIDENT);
        assertEquals(4, topics(list).size());
        View draft = row(list, "Board review of the year");
        assertEquals("Waiting for approval", text(draft, R.id.tv_meeting_status));
        assertEquals(View.GONE, draft.findViewById(R.id.tv_like).getVisibility());
    }

    @Test
    public void addMeetingReloadsTheList() throws Exception {
        Activity list = meetings(PRESIDENT);
        shadowOf(list).clickMenuItem(R.id.action_add_meeting);
        // Robolectric only records the started activity, so the form is built by hand from the
        // captured intent. That same intent carries the result back later.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(AddMeetingActivity.class, add.intent).setup().get();
        Spinner tags = (Spinner) form.findViewById(R.id.spinner_am_tag);
        // The form fills its defaults from the server asynchronously. It shows the next meeting
        // number 45, the club's location and five tags.
        assertTrue(AppDriver.waitFor(() -> text(form, R.id.et_am_meeting_number).equals("45")
                && text(form, R.id.et_am_meeting_location).equals("Riverside Community Hall") && tags.getCount() == 5));

        select(tags, "Youth");
        select((Spinner) form.findViewById(R.id.spinner_am_meeting_type), "Club Meeting");
        form.findViewById(R.id.et_am_meeting_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // The picker opens on the current month
        assertEquals(now.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        LocalDate day = LocalDate.now().plusDays(40);
        // DatePicker months are 0-based, so one is subtracted from the ISO month.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the picker's button posted before the date field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows unpadded numbers, so month 3 and day 5 of year Y read "Y-3-5".
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), text(form, R.id.et_am_meeting_date));
        // Approve with the topic empty is refused, and the later Save still keeps a draft
        form.findViewById(R.id.btn_am_approve).performClick();
        ((EditText) form.findViewById(R.id.et_am_topic)).setText("Mentoring the interact club");
        ((EditText) form.findViewById(R.id.et_am_chief_guest)).setText("Tara Wells");
        ((EditText) form.findViewById(R.id.et_am_pre_meeting_notes)).setText("Pairing members with students.");

        // No time chosen: the server refuses the meeting and the form stays
        form.findViewById(R.id.btn_am_save).performClick();
        // Waits for the progress dialog to close. The meeting count stays at the seed's 7, so the
        // refused save added nothing.
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(form.isFinishing());
        assertEquals(7, portal.data().getAsJsonArray("meetings").size());
        select((Spinner) form.findViewById(R.id.et_am_meeting_time), "18:30:00");
        form.findViewById(R.id.btn_am_save).performClick();
        assertTrue(AppDriver.toastShown("Meeting added successfully"));
        assertTrue(form.isFinishing());
        // The server gives the added meeting Id 8. Even after the earlier Approve attempt it is
        // stored as a Draft.
        JsonObject added = meeting("8");
        assertEquals(day.toString(), added.get("MeetingDate").getAsString());
        assertEquals("Draft", added.get("ApproveStatus").getAsString());

        // Passes the form's result code and intent back to the list, which then reloads and shows
        // the new meeting.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> topics(list).contains("Mentoring the interact club")));
        assertEquals(5, topics(list).size());
    }

    @Test
    public void presidentPublishesADraft() throws Exception {
        Activity list = meetings(PRESIDENT);
        row(list, "Board review of the year").findViewById(R.id.tv_linm_more).performClick();
        Activity form = AppDriver.follow(list);
        assertTrue(form instanceof AddMeetingActivity);
        // The draft's own time is chosen, not one that its text contains ("9:30:00")
        assertEquals("19:30:00", ((Spinner) form.findViewById(R.id.et_am_meeting_time)).getSelectedItem());
        // The type comes from the draft's data. The tag spinner fills from the server, so it is
        // waited for.
        assertEquals("Board Meeting", ((Spinner) form.findViewById(R.id.spinner_am_meeting_type)).getSelectedItem());
        assertTrue(AppDriver.waitFor(() -> "Regular".equals(((Spinner) form.findViewById(R.id.spinner_am_tag)).getSelectedItem())));

        form.findViewById(R.id.btn_am_approve).performClick();
        assertTrue(AppDriver.toastShown("Meeting updated and published successfully"));
        // Meeting 4 is the draft "Board review of the year". Approve changes its status on the
        // server to Publish.
        assertEquals("Publish", meeting("4").get("ApproveStatus").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void memberLikesAMeeting() throws Exception {
        // Three past meetings make the list taller than the h470dp screen, so rows scroll off and
        // their views get recycled.
        addMeetings(-1, -2, -3);
        Activity list = meetings(MEMBER);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View today = row(list, "Planning the spring fair");
        today.findViewById(R.id.tv_like).performClick();
        // Liking raises the seed's single like to two and disables the button so the same member
        // cannot like again.
        assertTrue(AppDriver.waitFor(() -> text(today, R.id.tv_like_count).equals("2 Likes")));
        assertFalse(today.findViewById(R.id.tv_like).isEnabled());
        assertEquals(2, records("meetingLikes", "2").size());

        // Scrolled away and back, the row still shows the like
        rows.scrollBy(0, 2400);
        // The jump of 2400 px scrolls today's row off screen. The idle lets the list lay out, so
        // coming back binds a recycled view.
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Found again because the row may now be a different view. The like state must come from
        // the bound data.
        View again = row(list, "Planning the spring fair");
        assertEquals("2 Likes", text(again, R.id.tv_like_count));
        assertFalse(again.findViewById(R.id.tv_like).isEnabled());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void memberAnswersAttendingThenNotAttending() throws Exception {
        // Three upcoming meetings make the list scroll at this height, so recycled rows can be
        // checked below.
        addMeetings(1, 2, 3);
        Activity list = meetings(MEMBER);
        View upcoming = row(list, "Careers evening for the youth club");
        upcoming.findViewById(R.id.tv_attend_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> text(upcoming, R.id.tv_attend_status).equals("You are attending")));
        assertEquals("Attending", records("meetingAnswers", "3").get(0).get("MAttending").getAsString());

        // Change reopens the yes/no choice. Answering No must update the one answer record rather
        // than add a second.
        upcoming.findViewById(R.id.tv_change_preference).performClick();
        upcoming.findViewById(R.id.tv_attend_no).performClick();
        assertTrue(AppDriver.waitFor(() -> text(upcoming, R.id.tv_attend_status).equals("You are not attending")));
        assertEquals(1, records("meetingAnswers", "3").size());
        assertEquals("Non attending", records("meetingAnswers", "3").get(0).get("MAttending").getAsString());

        // Scrolled down, the rows of the meetings not answered offer no "Change", not even the one
        // that shows the answered meeting's row again.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        // Eight steps of 300 px, idling each time and checking every attached row, so a view
        // recycled from the answered row is caught if it keeps showing Change.
        for (int step = 0; step < 8; step++) {
            rows.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (!text(row, R.id.tv_meeting_title).equals("Careers evening for the youth club")) {
                    assertEquals(View.GONE, row.findViewById(R.id.tv_change_preference).getVisibility());
                }
            }
        }
    }

    @Test
    public void memberComments() throws Exception {
        View today = row(meetings(MEMBER), "Planning the spring fair");
        today.findViewById(R.id.tv_comment).performClick();
        // The latest dialog is the comment dialog opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Count me in for the tea tent.");
        dialog.findViewById(R.id.btn_comment_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> text(today, R.id.tv_comment_count).equals("3 Comments")));
        // Index 2 because the seed already holds two comments for meeting 2.
        assertEquals("Count me in for the tea tent.", records("meetingComments", "2").get(2).get("MComments").getAsString());
    }

    private Activity details(String email, String topic) throws Exception {
        Activity list = meetings(email);
        row(list, topic).findViewById(R.id.tv_linm_more).performClick();
        Activity details = AppDriver.follow(list);
        assertTrue(details instanceof MeetingDetailsActivity);
        return details;
    }

    @Test
    public void detailsShowAttendingCommentsAndLikes() throws Exception {
        Activity details = details(MEMBER, "Planning the spring fair");
        assertEquals("Planning the spring fair", text(details, R.id.tv_details_meeting_topic));
        TabLayout tabs = (TabLayout) details.findViewById(R.id.tl_details_alc);
        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_details_alc);
        // The attending names, the comments as alternating author and text, and the likes, for
        // tabs 0, 1 and 2.
        String[] expected = {"[Bruno Tallis, Elena Brook]",
                "[Dev Okafor, I can run the book stall., Bruno Tallis, Rota sheet is on the notice board.]", "[Bruno Tallis]"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // A one-element array lets the lambda hand back the tab it found.
            RecyclerView[] shown = new RecyclerView[1];
            assertTrue(AppDriver.waitFor(() -> (shown[0] = AppDriver.shownTab(details)) != null && shown[0].getChildCount() > 0));
            assertEquals(expected[tab], AppDriver.texts(shown[0]).toString());
        }
        // Each tab title is its label, two spaces, then the count.
        assertEquals("Attending  2", tabs.getTabAt(0).getText().toString());
        assertEquals("Comments  2", tabs.getTabAt(1).getText().toString());
        assertEquals("Likes  1", tabs.getTabAt(2).getText().toString());
    }

    /** The device's calendar: keeps the event that the app inserts. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, so the test reads the inserted
         * values through the class.
         */
        static ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns a row URI with id 1 so the insert looks successful. The other overrides
            // return empty results.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void detailsAddTheMeetingToTheCalendar() throws Exception {
        // Registers the stub under the calendar authority and grants WRITE_CALENDAR, so the insert
        // goes through without a permission prompt.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Activity details = details(MEMBER, "Careers evening for the youth club");
        details.findViewById(R.id.iv_add_to_calendar).performClick();
        assertEquals("new Event added", ShadowToast.getTextOfLatestToast());
        assertEquals("Careers evening for the youth club", CalendarProvider.inserted.getAsString(CalendarContract.Events.TITLE));
        // On the meeting's own day, at its time
        long start = LocalDate.now().plusDays(7).atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Compares whole minutes, dividing by 60000 to drop seconds and milliseconds. The meeting
        // is seven days ahead at 7:30 local time.
        assertEquals(start / 60000, CalendarProvider.inserted.getAsLong(CalendarContract.Events.DTSTART) / 60000);
    }

    private Activity report(String email, String topic, String label) throws Exception {
        Activity list = meetings(email);
        TextView link = (TextView) row(list, topic).findViewById(R.id.tv_linm_meeting_report);
        // The link's label depends on the role: "View report" for a member and "Add/Edit report"
        // for the president.
        assertEquals(label, link.getText().toString());
        link.performClick();
        Activity report = AppDriver.follow(list);
        assertTrue(report instanceof MeetingReportingActivity);
        // Waits for the loading dialog to close before the report fields are read.
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return report;
    }

    @Test
    public void memberReadsAReport() throws Exception {
        Activity report = report(MEMBER, "Clean water for the valley schools", "View report");
        EditText text = (EditText) report.findViewById(R.id.et_mr_report);
        assertEquals("Mara Quinn showed the filters; the club pledged two schools.", text.getText().toString());
        assertEquals("2", text(report, R.id.et_mr_visiting_rotarians));
        // For a member the report is read-only, with the field disabled and no Save button.
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, report.findViewById(R.id.btn_mr_save).getVisibility());
    }

    @Test
    public void presidentSavesAReport() throws Exception {
        Activity report = report(PRESIDENT, "Planning the spring fair", "Add/Edit report");
        ((EditText) report.findViewById(R.id.et_mr_report)).setText("Stalls agreed; rota filled.");
        ((EditText) report.findViewById(R.id.et_mr_club_members_present)).setText("5");
        report.findViewById(R.id.btn_mr_save).performClick();
        assertTrue(AppDriver.toastShown("The meeting report is saved"));
        // The first report record of meeting 2 holds the saved text and count.
        JsonObject saved = records("meetingReports", "2").get(0);
        assertEquals("Stalls agreed; rota filled.", saved.get("Report").getAsString());
        assertEquals("5", saved.get("ClubMembersPresent").getAsString());
    }

    @Test
    public void attendanceIsMarkedWithTheClubsQrCode() throws Exception {
        Activity list = meetings(PRESIDENT);
        View today = row(list, "Planning the spring fair");
        today.findViewById(R.id.tv_mark_attendance).performClick();
        // Hands the given text to the list as the result of the scan that the click started.
        AppDriver.scanQr(list, RIVERSIDE_QR);
        assertTrue(AppDriver.toastShown("Your attendance is marked"));
        assertTrue(AppDriver.waitFor(() -> text(today, R.id.tv_attend_status).equals("You are attending")));
        assertEquals("3 members attending", text(today, R.id.tv_attending_members));
        // One attendance record is added, for member 101, and the attending count rises from 2 to
        // 3.
        assertEquals("101", records("meetingAttendance", "2").get(0).get("MemberId").getAsString());
    }

    @Test
    public void anotherClubsQrCodeIsRefused() throws Exception {
        Activity list = meetings(PRESIDENT);
        row(list, "Planning the spring fair").findViewById(R.id.tv_mark_attendance).performClick();
        // A code for Hilltop (31012) does not match the meeting's club.
        AppDriver.scanQr(list, "{\"ClubNumber\":\"31012\",\"ClubName\":\"Rotary Club of Hilltop\"}");
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // A code without a club number
        ShadowToast.reset();
        row(list, "Planning the spring fair").findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, "{\"ClubName\":\"Rotary Club of Riverside\"}");
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // Neither refused code records any attendance.
        assertTrue(records("meetingAttendance", "2").isEmpty());
    }

    @Test
    public void aMemberWhoDeclinedConfirmsBeforeAttendanceIsMarked() throws Exception {
        // This member has answered Not attending for today's meeting, so scanning first asks to
        // update that answer.
        Activity list = meetings("clara.moss@riverside.example");
        row(list, "Planning the spring fair").findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, RIVERSIDE_QR);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.update_preference), text(confirm.getWindow().getDecorView(), R.id.tv_dcac_title));
        // Nothing is recorded until the dialog's Save is pressed.
        assertTrue(records("meetingAttendance", "2").isEmpty());
        confirm.findViewById(R.id.btn_dacc_save).performClick();
        assertTrue(AppDriver.toastShown("Your attendance is marked"));
        // Index 2 is this member's answer among meeting 2's answers, now changed to Attending.
        assertEquals("Attending", records("meetingAnswers", "2").get(2).get("MAttending").getAsString());
    }

    @Test
    public void aPhotoWithoutACodeOrAMeetingNotTodayMarksNothing() throws Exception {
        Activity list = meetings(PRESIDENT);
        row(list, "Planning the spring fair").findViewById(R.id.tv_mark_attendance).performClick();
        // A scan with no contents gives the error toast with the text shown.
        AppDriver.scanQr(list, null);
        assertEquals("Error while scanning the QR code: ERROR", ShadowToast.getTextOfLatestToast());

        ((IStartQr) list).startQRScanIntent("MeetingAndProject", null, "3");
        // Restarts the scan for meeting 3, which is not held today, so a valid club code is still
        // refused.
        AppDriver.scanQr(list, RIVERSIDE_QR);
        assertTrue(AppDriver.toastShown("Attendance can be marked only at a meeting held today"));
        // Neither attempt added any attendance record for any meeting.
        assertTrue(portal.data().getAsJsonArray("meetingAttendance").size() == 0);
    }
}
