/*
 * Robolectric tests that log in through AppDriver, open home tile 3, and drive the club projects
 * list the way a member or president would, then check both the rows on screen and the records
 * left in the PortalServer data. Each test gets its own portal from setUp, so data a test edits or
 * seeds never reaches another test. Seeding has to happen before projects() opens the list,
 * because the list loads once when it opens. The helpers read only rows that are laid out as
 * children, which is why the class runs on a very tall screen unless a test overrides it.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.fragments.FrgClubsProjects;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club projects from home tile 3, driven as members use them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClubProjectsTest {

    /**
     * Login addresses for the two roles; projects() picks each one's password from them.
     */
    private static final String PRESIDENT = "asha.fernwood@riverside.example";
    private static final String MEMBER = "dev.okafor@riverside.example";
    private static final String RUNNING = "Tree planting along the river";
    /**
     * QR payload naming the club number and club name that the attendance tests scan as the
     * logged-in club's own code.
     */
    private static final String RIVERSIDE_QR = "{\"ClubNumber\":\"31011\",\"ClubName\":\"Rotary Club of Riverside\"}";

    /**
     * Fresh for each test; tests change its data in place through data(), find() and records().
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A new portal per test keeps one test's added projects, likes and answers out of the
        // next.
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
        // The property is a JVM-wide system property that only addProjectReloadsTheList sets, so
        // it is cleared here to keep real spinner selection from carrying into later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private Activity projects(String email) throws Exception {
        // Any address other than the two constants gets the third password, as the declining
        // member in aMemberWhoDeclinedConfirmsBeforeAttendanceIsMarked does.
        String password = email.equals(PRESIDENT) ? "river-pres" : email.equals(MEMBER) ? "river-member" : "river-admin";
        // Tile 3 of the home screen must open ClubProjectsActivity, and the list must show rows
        // before any test goes on.
        Activity list = AppDriver.openTile(AppDriver.home(email, password), 3);
        assertTrue(list instanceof ClubProjectsActivity);
        assertTrue(shown(list));
        return list;
    }

    /** Waits for the list on screen to show its rows. */
    private static boolean shown(Activity list) throws Exception {
        // Each poll looks up the view again, because until the fragment inflates, findViewById
        // returns null and the adapter may not be set yet.
        return AppDriver.waitFor(() -> rows(list) != null && rows(list).getAdapter() != null && rows(list).getChildCount() > 0);
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.rv_project_details);
    }

    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only attached rows, so on a short screen rows further down would be
        // missing from the titles.
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            titles.add(text(rows(list).getChildAt(i), R.id.tv_project_name));
        }
        return titles;
    }

    private static View row(Activity list, String title) {
        // If the title is absent, indexOf gives -1 and getChildAt returns null, so the caller
        // fails on its next findViewById.
        return rows(list).getChildAt(titles(list).indexOf(title));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<JsonObject> records(String list, String projectId) {
        // Every record in the named portal list whose ProjectId matches, such as the likes or
        // answers of one project.
        return portal.records(list, "ProjectId", projectId);
    }

    private JsonObject project(String id) {
        // Looks up the stored project by Id so tests can check what the app sent, not just what it
        // shows.
        return portal.find("projects", "Id", id);
    }

    @Test
    public void memberSeesPublishedProjectsOnly() throws Exception {
        Activity list = projects(MEMBER);
        // Only published projects appear for a member, in the order the list shows them; the
        // president's extra draft is missing here.
        assertEquals("[Summer reading camp, Tree planting along the river, Water filters for the valley schools]", titles(list).toString());
        View running = row(list, RUNNING);
        assertEquals("2 members attending", text(running, R.id.tv_project_members_attending));
        assertEquals("2 Likes", text(running, R.id.tv_like_count));
        assertEquals("2 Comments", text(running, R.id.tv_comment_count));
        // Attendance can be marked on the running project but not on the ended one, and the
        // upcoming one has no report link.
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_mark_attendance).getVisibility());
        assertEquals("View report", text(running, R.id.tv_project_report));
        View ended = row(list, "Water filters for the valley schools");
        assertEquals("You are not attending", text(ended, R.id.tv_project_attend_status));
        assertEquals(View.GONE, ended.findViewById(R.id.tv_mark_attendance).getVisibility());
        assertEquals(View.GONE, row(list, "Summer reading camp").findViewById(R.id.tv_project_report).getVisibility());
    }

    @Test
    public void presidentSeesDraftsToo() throws Exception {
        Activity list = projects(PRESIDENT);
        // Four rows: the three published projects plus the president's draft.
        assertEquals(4, titles(list).size());
        View draft = row(list, "Blood donation drive");
        assertEquals("Waiting for approval", text(draft, R.id.tv_project_status));
        // A draft awaiting approval cannot be liked, and the president's report link offers
        // editing instead of viewing.
        assertEquals(View.GONE, draft.findViewById(R.id.tv_project_like).getVisibility());
        assertEquals("Add/Edit report", text(row(list, RUNNING), R.id.tv_project_report));
    }

    private static void pick(Activity form, int field, LocalDate day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero while LocalDate counts from one, so a LocalDate month
        // of 3 becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-looper work lets the date listener write the chosen date into
        // the field before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addProjectReloadsTheList() throws Exception {
        Activity list = projects(PRESIDENT);
        // The add menu item starts AddProjectActivity for a result; the captured intent builds the
        // form and is later used to hand the result back.
        shadowOf(list).clickMenuItem(R.id.action_add_project);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(AddProjectActivity.class, add.intent).setup().get();
        // The form fills the president's name from the server; waiting for it ensures the load has
        // finished before the fields are edited.
        assertTrue(AppDriver.waitFor(() -> text(form.getWindow().getDecorView(), R.id.et_pi_president).equals("Asha Fernwood")));
        // The spinner tells of a choice once, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) form.findViewById(R.id.spinner_api_tags)).setSelection(6);
        // With real selection turned on, item 6 fires the listener once, and idling runs it so the
        // tag field shows the chosen tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Youth Service", text(form.getWindow().getDecorView(), R.id.et_pi_tag));
        ((EditText) form.findViewById(R.id.et_pi_title)).setText("Football for the youth club");
        // Forty days ahead keeps both dates in the future; the end date is two days after the
        // start.
        LocalDate start = LocalDate.now().plusDays(40);
        pick(form, R.id.et_pi_start_date, start);
        pick(form, R.id.et_pi_end_date, start.plusDays(2));
        // The field shows day-month-year with two-digit day and month, so day 5 of month 3 reads
        // 05-03- followed by the year, while the server stores the ISO form checked below.
        assertEquals(String.format("%02d-%02d-%d", start.getDayOfMonth(), start.getMonthValue(), start.getYear()),
                text(form.getWindow().getDecorView(), R.id.et_pi_start_date));

        // No description: approving asks for it and sends nothing, and the save that follows keeps a draft
        form.findViewById(R.id.btn_pi_approve).performClick();
        // Approving with an empty description only sets an error on that field and does not save;
        // the save below then stores the project as a draft.
        assertEquals(form.getString(R.string.error_msg_enter_description), ((EditText) form.findViewById(R.id.et_pi_project_desc)).getError());
        ((EditText) form.findViewById(R.id.et_pi_project_desc)).setText("Weekly games with a coach.");
        form.findViewById(R.id.btn_pi_save).performClick();
        assertTrue(AppDriver.toastShown("Project added successfully"));
        assertTrue(form.isFinishing());
        // The added project is expected under Id 8; it keeps the picked start date, the tag from
        // the spinner, and Draft status because it was saved, not approved.
        JsonObject added = project("8");
        assertEquals(start.toString(), added.get("StartDate").getAsString());
        assertEquals("Draft", added.get("ApproveStatus").getAsString());
        assertEquals("Youth Service", added.get("Tag").getAsString());

        // Passes the form's result code and intent back to the list as the framework would, which
        // makes the list reload from the server.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> titles(list).contains("Football for the youth club")));
        // The three published projects, the draft, and the new one.
        assertEquals(5, titles(list).size());
    }

    private Activity more(Activity list, String title) throws Exception {
        row(list, title).findViewById(R.id.tv_more).performClick();
        // The details screen is the same AddProjectActivity used for adding, opened from the row's
        // more link.
        Activity details = AppDriver.follow(list);
        assertTrue(details instanceof AddProjectActivity);
        return details;
    }

    @Test
    public void presidentPublishesADraft() throws Exception {
        Activity form = more(projects(PRESIDENT), "Blood donation drive");
        assertEquals("Edit Project", text(form.getWindow().getDecorView(), R.id.tv_add_project));
        // Editing a draft hides the attending, comments and likes area.
        assertEquals(View.GONE, form.findViewById(R.id.include_alc).getVisibility());
        // The start date is read before approving, so it can be compared once the app has sent the
        // project back.
        String start = project("4").get("StartDate").getAsString();
        form.findViewById(R.id.btn_pi_approve).performClick();
        assertTrue(AppDriver.toastShown("Project updated and published successfully"));
        assertEquals("Publish", project("4").get("ApproveStatus").getAsString());
        // The stored date, sent back unchanged, stays the same day
        assertEquals(start, project("4").get("StartDate").getAsString());
    }

    @Test
    public void detailsShowAttendingCommentsAndLikes() throws Exception {
        Activity details = more(projects(MEMBER), RUNNING);
        assertEquals("Project", text(details.getWindow().getDecorView(), R.id.tv_add_project));
        // For a member the details are read-only: the date cannot be changed and there is no save
        // button.
        assertFalse(details.findViewById(R.id.et_pi_start_date).isEnabled());
        assertEquals(View.GONE, details.findViewById(R.id.btn_pi_save).getVisibility());
        TabLayout tabs = (TabLayout) details.findViewById(R.id.tl_details_alc);
        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_details_alc);
        // One expected list per tab: attending names, commenters with their comments, and likers.
        String[] expected = {"[Bruno Tallis, Elena Brook]", "[Bruno Tallis, Count me in., Elena Brook, Great initiative!]",
                "[Bruno Tallis, Elena Brook]"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView[] shown = new RecyclerView[1];
            // The lambda can only capture an effectively final variable, so the one-element array
            // carries the found list out of the wait.
            assertTrue(AppDriver.waitFor(() -> (shown[0] = AppDriver.shownTab(details)) != null && shown[0].getChildCount() > 0));
            assertEquals(expected[tab], AppDriver.texts(shown[0]).toString());
        }
        // Each tab label holds its count after two spaces.
        assertEquals("Attending  2", tabs.getTabAt(0).getText().toString());
        assertEquals("Comments  2", tabs.getTabAt(1).getText().toString());
        assertEquals("Likes  2", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void memberLikesAProject() throws Exception {
        View running = row(projects(MEMBER), RUNNING);
        running.findViewById(R.id.tv_project_like).performClick();
        // The count rises from 2 to 3, the like button turns off, and the server holds three likes
        // for project 1.
        assertTrue(AppDriver.waitFor(() -> text(running, R.id.tv_like_count).equals("3 Likes")));
        assertFalse(running.findViewById(R.id.tv_project_like).isEnabled());
        assertEquals(3, records("projectLikes", "1").size());
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void aRowScrolledIntoViewShowsItsOwnLike() throws Exception {
        // Older projects below the one the president liked, so that scrolling reuses its row
        for (int i = 1; i <= 4; i++) {
            // Each deep copy gets its own Id from 21 to 24 and a start date 41 to 44 days ago, and
            // is appended to the live project array before the list opens.
            JsonObject older = project("2").deepCopy();
            older.addProperty("Id", "2" + i);
            older.addProperty("Title", "Older project " + i);
            older.addProperty("StartDate", LocalDate.now().minusDays(40 + i).toString());
            portal.data().getAsJsonArray("projects").add(older);
        }
        RecyclerView rows = rows(projects(PRESIDENT));
        // Eighty scrolls of 50 pixels go through the whole list on the short screen, so rows are
        // recycled; at each step every attached row must have its like enabled exactly when its
        // title does not start with Water filters.
        for (int step = 0; step < 80; step++) {
            rows.scrollBy(0, 50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                String title = text(rows.getChildAt(i), R.id.tv_project_name);
                // The title is the failure message, so a failing assertion names the row.
                assertEquals(title, !title.startsWith("Water filters"), rows.getChildAt(i).findViewById(R.id.tv_project_like).isEnabled());
            }
        }
    }

    @Test
    public void memberAnswersAttendingThenNotAttending() throws Exception {
        View upcoming = row(projects(MEMBER), "Summer reading camp");
        upcoming.findViewById(R.id.tv_attend_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> text(upcoming, R.id.tv_project_attend_status).equals("You are attending")));
        // Answering yes stores one answer for project 3 with the value attending.
        assertEquals("attending", records("projectAnswers", "3").get(0).get("PAttending").getAsString());

        upcoming.findViewById(R.id.tv_project_change_preference).performClick();
        upcoming.findViewById(R.id.tv_attend_no).performClick();
        assertTrue(AppDriver.waitFor(() -> text(upcoming, R.id.tv_project_attend_status).equals("You are not attending")));
        // Changing the answer updates that same record to Non Attending, so there is still only
        // one answer.
        assertEquals(1, records("projectAnswers", "3").size());
        assertEquals("Non Attending", records("projectAnswers", "3").get(0).get("PAttending").getAsString());
    }

    @Test
    public void memberComments() throws Exception {
        View running = row(projects(MEMBER), RUNNING);
        running.findViewById(R.id.tv_project_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_comment)).setSelection(3);
        dialog.findViewById(R.id.btn_comment_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> text(running, R.id.tv_comment_count).equals("3 Comments")));
        assertEquals("How can I help?", records("projectComments", "1").get(2).get("PComments").getAsString());
    }

    @Test
    public void allDistrictProjects() throws Exception {
        Activity list = projects(MEMBER);
        shadowOf(list).clickMenuItem(R.id.action_all_projects);
        // The wait ends once a project from another club appears, meaning the all-projects list
        // has loaded.
        assertTrue(AppDriver.waitFor(() -> titles(list).contains("Lake shore clean-up")));
        assertEquals("District Projects", text(list.getWindow().getDecorView(), R.id.tb_text_club_projects));
        // Published projects of every club, drafts left out
        assertEquals("[Summer reading camp, Library book drive, Tree planting along the river, Lake shore clean-up, "
                + "Water filters for the valley schools]", titles(list).toString());
        View hilltop = row(list, "Library book drive");
        // In the district list the attending line shows the club president, the description
        // carries a prefix, and there is no like button.
        assertEquals("President: Farid Hale", text(hilltop, R.id.tv_project_members_attending));
        assertEquals("Description: Collecting books for the village library.", text(hilltop, R.id.tv_project_description));
        assertEquals(View.GONE, hilltop.findViewById(R.id.tv_project_like).getVisibility());
    }

    private void searchClub(Activity list, String name) {
        shadowOf(list).clickMenuItem(R.id.action_club_projects);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFailedReplyAfterTheListWasLeftIsDropped() throws Exception {
        Activity list = projects(MEMBER);
        TextView clubEmpty = (TextView) list.findViewById(R.id.tv_pd_no_item_found);
        // With the portal stopped, both the club reload and the all-projects load fail.
        portal.stop();
        // The club list reloads (as after an add), and the member turns to all projects before the reply
        ((FrgClubsProjects) ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.fl_club_projects)).reloadList();
        shadowOf(list).clickMenuItem(R.id.action_all_projects);
        ((FragmentActivity) list).getSupportFragmentManager().executePendingTransactions();
        String poor = list.getString(R.string.poor_connection);
        // The club fragment's old view, still held in clubEmpty, and the view now on screen must
        // both end up showing the poor-connection text.
        assertTrue(AppDriver.waitFor(() -> clubEmpty.getText().toString().equals(poor)
                && text(list.getWindow().getDecorView(), R.id.tv_pd_no_item_found).equals(poor)));
    }

    @Test
    public void aClubsProjectsByName() throws Exception {
        Activity list = projects(PRESIDENT);
        searchClub(list, "hilltop");
        // The lower-case query returns that club's single published project, and the toolbar shows
        // the query as typed.
        assertTrue(AppDriver.waitFor(() -> titles(list).equals(Collections.singletonList("Library book drive"))));
        assertEquals("Projects of hilltop", text(list.getWindow().getDecorView(), R.id.tb_text_club_projects));

        searchClub(list, "Seaside");
        // A club name with no projects shows the empty-list message and no rows.
        assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.tv_pd_no_item_found).getVisibility() == View.VISIBLE));
        assertEquals("No record found", text(list.getWindow().getDecorView(), R.id.tv_pd_no_item_found));
    }

    private Activity report(String email, String title, String label) throws Exception {
        Activity list = projects(email);
        TextView link = (TextView) row(list, title).findViewById(R.id.tv_project_report);
        // The link's label depends on role, which is checked before it is tapped.
        assertEquals(label, link.getText().toString());
        link.performClick();
        Activity report = AppDriver.follow(list);
        assertTrue(report instanceof AddProjectReportActivity);
        // Waits until the latest dialog is no longer showing, so the report fields are filled
        // before they are read.
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return report;
    }

    @Test
    public void memberReadsAReport() throws Exception {
        Activity report = report(MEMBER, "Water filters for the valley schools", "View report");
        EditText partner = (EditText) report.findViewById(R.id.et_pr_non_rotary_partner);
        assertEquals("Valley Water Trust", partner.getText().toString());
        assertEquals("450", text(report.getWindow().getDecorView(), R.id.et_pr_beneficiaries));
        // A member's report is read-only: the fields are disabled and there is no save button.
        assertFalse(partner.isEnabled());
        assertEquals(View.GONE, report.findViewById(R.id.btn_pr_save).getVisibility());
    }

    @Test
    public void presidentSavesAReport() throws Exception {
        Activity report = report(PRESIDENT, RUNNING, "Add/Edit report");
        ((EditText) report.findViewById(R.id.et_pr_volunteer_hours)).setText("64");
        ((EditText) report.findViewById(R.id.et_pr_partner_clubs)).setText("Rotary Club of Lakeview");
        report.findViewById(R.id.btn_pr_save).performClick();
        assertTrue(AppDriver.toastShown("The project report is saved"));
        // Reports are stored under projectReports, keyed by project Id instead of in a list.
        JsonObject saved = portal.data().getAsJsonObject("projectReports").getAsJsonObject("1");
        assertEquals("64", saved.get("param1RotaryVolunteerHours").getAsString());
        assertEquals("Rotary Club of Lakeview", saved.get("param1PartnerClubs").getAsString());
    }

    @Test
    public void attendanceIsMarkedWithTheClubsQrCode() throws Exception {
        Activity list = projects(PRESIDENT);
        View running = row(list, RUNNING);
        running.findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, RIVERSIDE_QR);
        assertTrue(AppDriver.toastShown("Your attendance is marked"));
        assertTrue(AppDriver.waitFor(() -> text(running, R.id.tv_project_attend_status).equals("You are attending")));
        // The attending count goes from 2 to 3, and the attendance record carries member 101.
        assertEquals("3 members attending", text(running, R.id.tv_project_members_attending));
        assertEquals("101", records("projectAttendance", "1").get(0).get("MemberId").getAsString());
    }

    @Test
    public void anotherClubsQrCodeIsRefused() throws Exception {
        Activity list = projects(PRESIDENT);
        row(list, RUNNING).findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, "{\"ClubNumber\":\"31012\",\"ClubName\":\"Rotary Club of Hilltop\"}");
        // A code from another club is refused with a toast.
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // A code without a club number
        ShadowToast.reset();
        row(list, RUNNING).findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, "{\"ClubName\":\"Rotary Club of Riverside\"}");
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // Neither refused code stored any attendance.
        assertTrue(records("projectAttendance", "1").isEmpty());
    }

    @Test
    public void aMemberWhoDeclinedConfirmsBeforeAttendanceIsMarked() throws Exception {
        Activity list = projects("clara.moss@riverside.example");
        row(list, RUNNING).findViewById(R.id.tv_mark_attendance).performClick();
        AppDriver.scanQr(list, RIVERSIDE_QR);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A member who declined is asked to change the preference first, and nothing is stored
        // until they confirm.
        assertEquals(list.getString(R.string.update_preference), text(confirm.getWindow().getDecorView(), R.id.tv_dcac_title));
        assertTrue(records("projectAttendance", "1").isEmpty());
        confirm.findViewById(R.id.btn_dacc_save).performClick();
        assertTrue(AppDriver.toastShown("Your attendance is marked"));
        // Confirming both marks attendance and turns that member's answer, the third for project
        // 1, into attending.
        assertEquals("attending", records("projectAnswers", "1").get(2).get("PAttending").getAsString());
    }

    @Test
    public void aProjectNotRunningTodayMarksNothing() throws Exception {
        Activity list = projects(PRESIDENT);
        FrgClubsProjects fragment = (FrgClubsProjects) ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.fl_club_projects);
        // Starts the scan directly for project 3, the upcoming camp, which is not running today.
        fragment.startQRScanIntent("MeetingAndProject", null, "3");
        AppDriver.scanQr(list, RIVERSIDE_QR);
        assertTrue(AppDriver.toastShown("Attendance can be marked only while the project runs"));
        // The refused scan leaves the attendance list empty for every project.
        assertTrue(portal.data().getAsJsonArray("projectAttendance").size() == 0);
    }
}
