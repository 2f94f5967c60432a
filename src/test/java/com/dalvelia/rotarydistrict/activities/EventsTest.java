/*
 * Robolectric tests that start a fresh portal server for each test, log a member in through
 * AppDriver, and then drive the event lists, the event details, QR attendance and the conference,
 * contact and feedback screens. Each test clicks views and then checks two things: the text on
 * screen and the records the portal stored. The helpers `home` and `events` reach a loaded list,
 * `titles` and `row` find a row by its title, and `started` skips permission prompts. The helpers
 * `records` and `acceptance` read the portal's answer lists, while `conferenceForm`, `select` and
 * `amount` serve the registration tests.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The district events from home tiles 12 and 13, and the conference, contact us and feedback
 * screens from the home screen's menu, driven as members use them against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventsTest {

    /**
     * The tests look up this member's stored answers under member id 104.
     */
    private static final String MEMBER = "dev.okafor@riverside.example";
    /**
     * Today's event is listed under tile 12 and answered as event id 2; next year's event is under
     * tile 13 with event id 4.
     */
    private static final String TODAYS_EVENT = "Youth leadership awards";
    private static final String NEXT_YEARS_EVENT = "District conference";

    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps records added or removed by one test from reaching the
        // next; `tearDown` stops it.
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static Activity home(String email) throws Exception {
        // Picks the password by address: one for the member constant, one for any address starting
        // with "asha", and the admin password for every other address.
        String password = email.equals(MEMBER) ? "river-member" : email.startsWith("asha") ? "river-pres" : "river-admin";
        return AppDriver.home(email, password);
    }

    private static Activity events(Activity home, int tile) throws Exception {
        Activity list = AppDriver.openTile(home, tile);
        assertTrue(list instanceof EventsActivity);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        // Rows load asynchronously, so the wait needs both an adapter and at least one laid-out
        // child; without it `titles` could return an empty list.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        return list;
    }

    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        // Only children currently laid out are read, not every adapter item, so a title is found
        // only while its row is on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.tv_event_title));
        }
        return titles;
    }

    private static View row(Activity list, String title) {
        // The row is the laid-out child at the same index as its title in `titles`, so the title
        // must be visible when this is called.
        return ((RecyclerView) list.findViewById(R.id.rv_dg_visit)).getChildAt(titles(list).indexOf(title));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next intent that the app started, the permission prompts passed over, or null. */
    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric records permission requests as started activities; skipping them lets the
        // test see the app's own intent.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private List<JsonObject> records(String list, String eventId) {
        // Filters the named portal list down to the records whose EventId field equals the given
        // id.
        return portal.records(list, "EventId", eventId);
    }

    /**
     * Returns the Acceptance value of the first answer by the member, or null when the member has
     * none.
     */
    private static String acceptance(List<JsonObject> answers, String memberId) {
        for (JsonObject answer : answers) {
            if (answer.get("MemberId").getAsString().equals(memberId)) {
                return answer.get("Acceptance").getAsString();
            }
        }
        return null;
    }

    @Test
    public void theTwoTilesListTheEventsOfThisRotaryYearAndTheNext() throws Exception {
        Activity home = home(MEMBER);
        LocalDate today = LocalDate.now();
        // Rotary years start in July; for example, in March 2025 start is 2024, and in August 2025
        // start is 2025.
        int start = today.getMonthValue() >= 7 ? today.getYear() : today.getYear() - 1;
        Activity current = events(home, 12);
        // With start 2024, (2025 % 100) formatted as %02d gives the title "Events 2024-25".
        assertEquals(String.format("Events %d-%02d", start, (start + 1) % 100), text(current.getWindow().getDecorView(), R.id.tb_text_club_dg_visit));
        assertTrue(titles(current).contains(TODAYS_EVENT));
        assertFalse(titles(current).contains(NEXT_YEARS_EVENT));
        View todays = row(current, TODAYS_EVENT);
        assertEquals("2 members attending", text(todays, R.id.tv_event_attending_number));
        assertEquals("Riverside Town Hall & Gardens", text(todays, R.id.tv_event_location));
        // Marking attendance is offered only on today's event; next year's row hides it (see the
        // last check).
        assertEquals(View.VISIBLE, todays.findViewById(R.id.tv_mark_attendance).getVisibility());

        Activity next = events(home, 13);
        assertTrue(titles(next).contains(NEXT_YEARS_EVENT));
        assertFalse(titles(next).contains(TODAYS_EVENT));
        assertEquals(View.GONE, row(next, NEXT_YEARS_EVENT).findViewById(R.id.tv_mark_attendance).getVisibility());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void anRsvpYesSticks() throws Exception {
        // The short 470dp screen fits only a few rows, so scrolling must reuse row views.
        JsonObject conference = portal.find("districtEvents", "EventId", "4");
        // Six copies of event 4 get ids 11 to 16 and dates one to six days later, and they stay
        // unanswered.
        for (int day = 1; day <= 6; day++) {
            JsonObject unanswered = conference.deepCopy();
            unanswered.addProperty("EventId", "1" + day);
            unanswered.addProperty("EventTitle", "Event on day " + day);
            unanswered.addProperty("EventDate", LocalDate.parse(conference.get("EventDate").getAsString()).plusDays(day).toString());
            portal.data().getAsJsonArray("districtEvents").add(unanswered);
        }
        Activity home = home(MEMBER);
        Activity list = events(home, 13);
        View row = row(list, NEXT_YEARS_EVENT);
        row.findViewById(R.id.tv_attend_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> text(row, R.id.tv_event_attend_status).equals("You are attending")));
        assertEquals(View.GONE, row.findViewById(R.id.tv_attend_no).getVisibility());
        // The yes click is stored right away as Confirm for member 104.
        assertEquals("Confirm", acceptance(records("eventAnswers", "4"), "104"));

        // Scrolled down, the rows of the events not answered offer yes and no, even the one that
        // showed the answered event
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_dg_visit);
        // Eight scrolls of 300px each, with the main looper idled so that layout and binding run.
        // Every bound row except the answered one must still show the yes button, which checks
        // that a view holder reused from the answered row has its buttons reset.
        for (int step = 0; step < 8; step++) {
            rows.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (!text(rows.getChildAt(i), R.id.tv_event_title).equals(NEXT_YEARS_EVENT)) {
                    assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.tv_attend_yes).getVisibility());
                }
            }
        }

        // Reopening tile 13 reloads the list from the portal, so the status shown comes from the
        // stored answer; the count stays at 2.
        View again = row(events(home, 13), NEXT_YEARS_EVENT);
        assertEquals("You are attending", text(again, R.id.tv_event_attend_status));
        assertEquals("2 members attending", text(again, R.id.tv_event_attending_number));
    }

    @Test
    public void anRsvpNo() throws Exception {
        View row = row(events(home(MEMBER), 13), NEXT_YEARS_EVENT);
        row.findViewById(R.id.tv_attend_no).performClick();
        assertTrue(AppDriver.waitFor(() -> text(row, R.id.tv_event_attend_status).equals("You are not attending")));
        // The no answer is stored as Reject for the same member.
        assertEquals("Reject", acceptance(records("eventAnswers", "4"), "104"));
    }

    @Test
    public void anEventsDetails() throws Exception {
        Activity list = events(home(MEMBER), 13);
        row(list, NEXT_YEARS_EVENT).findViewById(R.id.tv_event_more).performClick();
        // `follow` returns the activity that the list started from the more button.
        Activity details = AppDriver.follow(list);
        assertTrue(details instanceof EventDetailsActivity);
        View screen = details.getWindow().getDecorView();
        assertEquals(NEXT_YEARS_EVENT, text(screen, R.id.tv_event_details_title));
        // The expected weekday is that of today plus one year, in the default locale, which
        // matches the date of the seeded conference event.
        assertEquals("Day: " + LocalDate.now().plusYears(1).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault()),
                text(screen, R.id.tv_event_details_day));
        TextView location = (TextView) details.findViewById(R.id.tv_event_details_location);
        assertEquals("Hilltop Convention Centre\nProgramme: https://conference.district.example/", location.getText().toString());
        // `getUrls` shows that the programme address was turned into a link span, not just plain
        // text.
        assertEquals("https://conference.district.example/", location.getUrls()[0].getURL());
        assertEquals("1 members attending", text(screen, R.id.tv_event_details_attending));
    }

    @Test
    public void attendanceIsMarkedWithTodaysEventsQrCode() throws Exception {
        Activity list = events(home(MEMBER), 12);
        View row = row(list, TODAYS_EVENT);
        row.findViewById(R.id.tv_mark_attendance).performClick();
        // The scanned payload is JSON whose EventId matches the row's event, 2.
        AppDriver.scanQr(list, "{\"EventId\":\"2\"}");
        assertTrue(AppDriver.toastShown("Your attendance is marked"));
        assertTrue(AppDriver.waitFor(() -> text(row, R.id.tv_event_attend_status).equals("You are attending")));
        // The count rises from 2 to 3, and both an attendance record and a Confirm answer are
        // stored for member 104.
        assertEquals("3 members attending", text(row, R.id.tv_event_attending_number));
        assertEquals("104", records("eventAttendance", "2").get(0).get("MemberId").getAsString());
        assertEquals("Confirm", acceptance(records("eventAnswers", "2"), "104"));
    }

    @Test
    public void anotherEventsQrCodeIsRefused() throws Exception {
        Activity list = events(home(MEMBER), 12);
        row(list, TODAYS_EVENT).findViewById(R.id.tv_mark_attendance).performClick();
        // A code for event 4, scanned while marking event 2, is refused.
        AppDriver.scanQr(list, "{\"EventId\":\"4\"}");
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // A refused code stores no attendance record.
        assertTrue(records("eventAttendance", "2").isEmpty());
    }

    @Test
    public void aMemberWhoDeclinedConfirmsBeforeScanning() throws Exception {
        Activity list = events(home("clara.moss@riverside.example"), 12);
        View row = row(list, TODAYS_EVENT);
        // This member's stored answer shows as not attending, so marking attendance first asks for
        // confirmation.
        assertEquals("You are not attending", text(row, R.id.tv_event_attend_status));
        row.findViewById(R.id.tv_mark_attendance).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // No scanner intent is started until the dialog's save button is pressed.
        assertNull(started(list));
        confirm.findViewById(R.id.btn_dacc_save).performClick();
        AppDriver.scanQr(list, "{\"EventId\":\"2\"}");
        assertTrue(AppDriver.waitFor(() -> text(row, R.id.tv_event_attending_number).equals("3 members attending")));
        // After confirming and scanning, the answer for member 103 is turned into Confirm.
        assertEquals("Confirm", acceptance(records("eventAnswers", "2"), "103"));
    }

    /** The registration form that the home screen's Conference opens for a member not registered. */
    private static Activity conferenceForm(Activity home) throws Exception {
        // For a member who is not registered, the Conference menu item opens the form; once
        // registered, it opens the summary.
        shadowOf(home).clickMenuItem(R.id.action_conference);
        Activity[] form = new Activity[1];
        // The one-slot array lets the lambda store the followed activity, because a lambda cannot
        // assign a local; `follow` returns null until the next activity has started.
        assertTrue(AppDriver.waitFor(() -> (form[0] = AppDriver.follow(home)) != null));
        assertTrue(form[0] instanceof ConferenceRegistrationActivity);
        // The spouse name being filled in shows that the member's data has loaded into the form.
        assertTrue(AppDriver.waitFor(() -> text(form[0].getWindow().getDecorView(), R.id.et_spouse_name).equals("Marcus Fernwood")));
        return form[0];
    }

    private static void select(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback run, so the amount is
        // recomputed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String amount(Activity form) {
        return text(form.getWindow().getDecorView(), R.id.et_pay_amt);
    }

    @Test
    public void aMemberRegistersForTheConferenceThenSeesTheSummary() throws Exception {
        Activity home = home("asha.fernwood@riverside.example");
        Activity form = conferenceForm(home);
        assertEquals("Asha Fernwood", text(form.getWindow().getDecorView(), R.id.et_rtn_name));
        form.findViewById(R.id.rb_reg_type_patron).performClick();
        // A patron couple starts at 20000.
        assertEquals("20000", amount(form));
        select(form, R.id.spinner_no_of_guest, 2);
        // The guest name fields sit in the second child of the guest layout.
        LinearLayout guests = (LinearLayout) ((LinearLayout) form.findViewById(R.id.spninner_guest_layout)).getChildAt(1);
        ((EditText) guests.getChildAt(0)).setText("Nora Vale");
        ((EditText) guests.getChildAt(1)).setText("Owen Vale");
        select(form, R.id.spinner_no_of_child_above_12, 1);
        select(form, R.id.spinner_no_of_child_below_12, 1);
        // 20000 + 2 guests × 6000 + 3000 for the child above 12 + 2000 for the child below 12 =
        // 37000.
        assertEquals("37000", amount(form));
        form.findViewById(R.id.rb_reg_type_payment_method1).performClick();
        // Choosing payment method 1 makes the third child of `llradiocontain` the cheque number
        // field.
        EditText cheque = (EditText) ((LinearLayout) form.findViewById(R.id.llradiocontain)).getChildAt(2);
        cheque.setText("204518");
        form.findViewById(R.id.cb_t_n_c).performClick();
        form.findViewById(R.id.btn_attending).performClick();
        assertTrue(AppDriver.toastShown("Registration complete successfully"));
        assertTrue(form.isFinishing());
        // The first stored registration carries the guest names and the cheque number typed into
        // the form.
        JsonObject stored = portal.data().getAsJsonArray("conferenceRegistrations").get(0).getAsJsonObject();
        assertEquals("Owen Vale", stored.get("Guest_2").getAsString());
        assertEquals("204518", stored.get("ChequeDDNumber").getAsString());

        shadowOf(home).clickMenuItem(R.id.action_conference);
        Activity[] summary = new Activity[1];
        assertTrue(AppDriver.waitFor(() -> (summary[0] = AppDriver.follow(home)) != null));
        assertTrue(summary[0] instanceof ConferenceRegDetailsActivity);
        // `texts` lists every text under the root in view order: the labels and values, then the
        // fee table.
        assertEquals("[Conference registration, Your answer: Attending, Name, Asha Fernwood, Registration type, Patron, Patron type, Couple, "
                        + "Spouse, Marcus Fernwood, No. of guests, 2, No. of children above 12, 1, No. of children below 12, 1, Amount, 37000, "
                        + "Fees, Rotarian, Rs. 6000, Patron, Rs. 10000, Child above 12, Rs. 3000, Child below 12, Rs. 2000]",
                AppDriver.texts(summary[0].findViewById(R.id.tv_attending).getRootView()).toString());
    }

    @Test
    public void aRegistrationWithTheTermsUntickedIsRefused() throws Exception {
        Activity form = conferenceForm(home("asha.fernwood@riverside.example"));
        form.findViewById(R.id.rb_single).performClick();
        form.findViewById(R.id.btn_attending).performClick();
        // With the terms unticked, the form shows a toast, stays open and stores nothing.
        assertEquals(form.getString(R.string.msg_select_t_n_c), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, portal.data().getAsJsonArray("conferenceRegistrations").size());

        // Single, with no spouse name, the form is sent; the portal, which no longer knows the
        // member, refuses it and the form says so
        ((EditText) form.findViewById(R.id.et_spouse_name)).setText("");
        form.findViewById(R.id.cb_t_n_c).performClick();
        portal.data().getAsJsonArray("members").remove(portal.find("members", "UserId", "5101"));
        form.findViewById(R.id.btn_attending).performClick();
        assertTrue(AppDriver.toastShown("Registration failed"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void theAmountFollowsTheTypeGuestsAndChildren() throws Exception {
        Activity form = conferenceForm(home("asha.fernwood@riverside.example"));
        // Pairs of radio id and expected amount; the last click leaves the spouse-non type
        // selected, so 16000 is the base used below.
        int[][] types = {{R.id.rb_single, 6000}, {R.id.rb_with_spouse, 12000}, {R.id.rb_reg_type_patron, 20000},
                {R.id.rb_reg_type_individual, 10000}, {R.id.rb_reg_type_spouse_non, 16000}};
        for (int[] type : types) {
            form.findViewById(type[0]).performClick();
            assertEquals(String.valueOf(type[1]), amount(form));
        }
        select(form, R.id.spinner_no_of_guest, 3);
        // 16000 + 3 guests × 6000 = 34000.
        assertEquals("34000", amount(form));
        // Back to no guests: their fee and their name fields go
        select(form, R.id.spinner_no_of_guest, 0);
        assertEquals("16000", amount(form));
        // Only the first child stays in the guest layout once the guest count goes back to zero.
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.spninner_guest_layout)).getChildCount());
    }

    @Test
    public void contactUsDialsMailsAndOpensTheSites() throws Exception {
        Activity home = home(MEMBER);
        shadowOf(home).clickMenuItem(R.id.action_contact_us);
        Activity contact = AppDriver.follow(home);
        assertTrue(contact instanceof ContactUsActivity);
        assertEquals("Phone: +15550100311", text(contact.getWindow().getDecorView(), R.id.tv_dist_gov_phone1));
        contact.findViewById(R.id.tv_dist_gov_phone1).performClick();
        // A tap on the phone row starts a dial intent carrying the number as a tel: URI.
        Intent dial = started(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15550100311"), dial.getData());
        contact.findViewById(R.id.tv_dist_web_support_email).performClick();
        // A tap on the support address starts a send intent addressed through `EXTRA_EMAIL`.
        Intent mail = started(contact);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"webmaster@district.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        contact.findViewById(R.id.tv_dist_gov_web_site).performClick();
        Intent site = started(contact);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://www.district.example/"), site.getData());
        // On a device with no dialer, such as a Wi-Fi-only tablet, the row says so
        shadowOf(contact.getApplication()).checkActivities(true);
        contact.findViewById(R.id.tv_dist_gov_phone2).performClick();
        assertEquals("No app on this device can open this", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsMailedWithTheCommentAndAnEmptyOneRefused() throws Exception {
        Activity home = home(MEMBER);
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        Activity feedback = AppDriver.follow(home);
        assertTrue(feedback instanceof UserFeedbackActivity);
        // An empty comment is refused with a toast, and no intent is started.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter your feedback", ShadowToast.getTextOfLatestToast());
        assertNull(started(feedback));

        ((EditText) feedback.findViewById(R.id.et_user_comment)).setText("Please add the event maps.");
        feedback.findViewById(R.id.btn_send).performClick();
        // The send intent is wrapped in a chooser, and the test unwraps it from `EXTRA_INTENT`.
        Intent chooser = started(feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("webmaster@district.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the member's name and club, taken from the logged-in member, and
        // ends with the typed comment.
        assertTrue(body, body.startsWith("Name : Dev Okafor\n Club Name : Rotary Club of Riverside\n"));
        assertTrue(body, body.endsWith("\n Comment : Please add the event maps."));
    }
}
