/*
 * Robolectric tests that log in as a member through AppDriver and open home tiles 6, 7, 9 and 10,
 * covering district committees and their members, leaders, club officers and the DG visit, then
 * check the texts, photos, dialogs and intents on screen. Each test starts its own PortalServer
 * and may change its data before opening a screen. Failures are produced by stopping the portal or
 * by pointing the portal.url system property at an HTML page, and recovery is checked by
 * restarting the portal or restoring the URL and tapping Retry. The rows() helper waits for a list
 * to be visible and then reads each attached row's texts in order.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The district committees and their members, the info of leaders, the club officers and the DG
 * visit, driven from the home screen against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DistrictTest {

    /**
     * Tests that stop and restart the portal replace this field, so tearDown stops the most recent
     * one.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static Activity home() throws Exception {
        // Every test uses the same member login.
        return AppDriver.home("dev.okafor@riverside.example", "river-member");
    }

    /** The texts of each row of the list, once it has rows. */
    private static List<List<String>> rows(RecyclerView list) throws Exception {
        // Only attached children are read, so on a short screen the rows below the fold are
        // missing.
        assertTrue(AppDriver.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Taps the committee at the row of the committees list: the first row's count, or another row itself (both open it). */
    private static Activity openCommittee(Activity committees, int row) throws Exception {
        RecyclerView list = (RecyclerView) committees.findViewById(R.id.rv_district_committee);
        rows(list);
        // On the first row the test taps the count button; on other rows it taps the row itself,
        // so both ways of opening a committee are exercised.
        list.getChildAt(row).findViewById(row == 0 ? R.id.btn_li_dc_count : R.id.rl_li_district_committee).performClick();
        return committees;
    }

    /** Opens the committee at the row of the committees list and returns its members' list. */
    private static RecyclerView committee(Activity committees, int row) throws Exception {
        // Follows the activity that the tap started and returns its list of members.
        return (RecyclerView) AppDriver.follow(openCommittee(committees, row)).findViewById(R.id.rv_dist_committee_det);
    }

    @Test
    public void committeesAreListedWithTheirMemberCounts() throws Exception {
        Activity committees = AppDriver.openTile(home(), 6);
        assertEquals(Arrays.asList("District Committees"), AppDriver.texts(committees.findViewById(R.id.tb_district_committee)));
        // Each row holds the committee name, then its member count.
        assertEquals(Arrays.asList(Arrays.asList("District Membership Committee", "3"), Arrays.asList("District Foundation Committee", "2"),
                Arrays.asList("District Public Image Committee", "4")),
                rows((RecyclerView) committees.findViewById(R.id.rv_district_committee)));
    }

    @Test
    public void committeeShowsItsMembersWithTheirPhotos() throws Exception {
        // Row 2 is the committee with four members, one of whom has a photo on the server.
        RecyclerView members = committee(AppDriver.openTile(home(), 6), 2);
        Activity screen = (Activity) members.getContext();
        assertEquals(Arrays.asList("District Public Image Committee"), AppDriver.texts(screen.findViewById(R.id.tb_dist_committee_det)));
        assertEquals(Arrays.asList(Arrays.asList("Dev Okafor", "Chair"), Arrays.asList("Leo Dumont", "Member"),
                Arrays.asList("Ines Varga", "Member"), Arrays.asList("Jonas Reyes", "Adviser")), rows(members));
        // Jonas Reyes's photo comes from the server; the others have none and keep the placeholder.
        ImageView photo = (ImageView) members.getChildAt(3).findViewById(R.id.iv_president_image);
        // A loaded photo does not come from a drawable resource, so once the id differs from the
        // placeholder the download has arrived.
        assertTrue(AppDriver.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.user));
        assertEquals(R.drawable.user, shadowOf(((ImageView) members.getChildAt(0).findViewById(R.id.iv_president_image)).getDrawable()).getCreatedFromResId());

        members.getChildAt(0).findViewById(R.id.rl_li_club_officer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts in order, ending with the Close button's label.
        assertEquals(Arrays.asList("Dev Okafor", "Club: Rotary Club of Riverside", "Position: Chair", "Functional area: Social media",
                "5550101104", "dev.okafor@riverside.example", "Close"), AppDriver.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_ddcd_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The drawable resource that the row's photo was made from (none for a loaded photo). */
    private static int photo(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_president_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void committeeMemberRowCallsTextsAndMails() throws Exception {
        // Every member sits on the committee too, and Leo Dumont has no number and no e-mail
        JsonArray seats = portal.data().getAsJsonArray("committees").get(0).getAsJsonObject().getAsJsonArray("members");
        for (JsonElement member : portal.data().getAsJsonArray("members")) {
            JsonObject seat = new JsonObject();
            seat.add("MemberId", member.getAsJsonObject().get("MemberId"));
            seat.addProperty("PositionName", "Member");
            seats.add(seat);
        }
        portal.find("members", "MemberId", "303").remove("Mobile");
        portal.find("members", "MemberId", "303").remove("Email");
        RecyclerView members = committee(AppDriver.openTile(home(), 6), 0);
        Activity screen = (Activity) members.getContext();
        View farid = members.getChildAt(0);
        View contact = farid.findViewById(R.id.rl_li_club_officer_contact);
        // The info icon shows the contact area with number and e-mail.
        farid.findViewById(R.id.iv_president_info).performClick();
        assertEquals(Arrays.asList("Farid Hale", "Chair", "5550202201", "farid.hale@hilltop.example"), AppDriver.texts(farid));

        farid.findViewById(R.id.tv_lico_call).performClick();
        // Call opens the dialer with a tel: URI, and SMS uses an sms: URI for the same number.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550202201", dial.getDataString());
        farid.findViewById(R.id.iv_lico_sms).performClick();
        assertEquals("sms:5550202201", shadowOf(screen).getNextStartedActivity().getDataString());
        farid.findViewById(R.id.tv_lico_mail).performClick();
        // Mail starts a chooser; the send intent and its address are inside EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("farid.hale@hilltop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        farid.findViewById(R.id.iv_lico_close).performClick();
        assertEquals(View.GONE, contact.getVisibility());

        // Scrolled to the end before the photos come, each reused row shows its own member only
        members.scrollBy(0, 5000);
        int last = members.getChildCount() - 1;
        View ines = members.getChildAt(last - 3);
        View keiko = members.getChildAt(last - 1);
        View leo = members.getChildAt(last);
        // Waits until one member's photo loads, then checks that the two members without photos
        // still show the placeholder.
        assertTrue(AppDriver.waitFor(() -> photo(keiko) != R.drawable.user));
        assertEquals(Arrays.asList("Ines Varga", R.drawable.user, "Leo Dumont", R.drawable.user),
                Arrays.asList(AppDriver.texts(ines).get(0), photo(ines), AppDriver.texts(leo).get(0), photo(leo)));
        leo.findViewById(R.id.iv_president_info).performClick();
        // Missing contact details are shown as not-available texts.
        assertEquals(Arrays.asList("Leo Dumont", "Member", "Not available", "E-mail not available"), AppDriver.texts(leo));
        // Leaves out what the login asked of the system (the permission prompt)
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
        leo.findViewById(R.id.tv_lico_call).performClick();
        leo.findViewById(R.id.iv_lico_sms).performClick();
        leo.findViewById(R.id.tv_lico_mail).performClick();
        // With no number or e-mail, none of the three taps starts anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leadersAndTheirDetails() throws Exception {
        Activity leaders = AppDriver.openTile(home(), 7);
        assertEquals(Arrays.asList("Info of Leaders"), AppDriver.texts(leaders.findViewById(R.id.tb_leader_info)));
        List<List<String>> rows = rows((RecyclerView) leaders.findViewById(R.id.rv_leader_info));
        assertEquals(2, rows.size());
        // The first leader's second text joins the title, club and place, separated by blank
        // lines.
        assertEquals(Arrays.asList("Maren Holloway", "President, Rotary International\n\nRotary Club of East Nassau\nNew Providence, Bahamas"),
                rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("Tobias Wren", "District Governor"), rows.get(1).subList(0, 2));

        ((RecyclerView) leaders.findViewById(R.id.rv_leader_info)).getChildAt(1).performClick();
        Activity details = AppDriver.follow(leaders);
        List<String> texts = AppDriver.texts(details.getWindow().getDecorView());
        // Index 0 of the details texts is skipped; name and role come next, then the biography.
        assertEquals(Arrays.asList("Tobias Wren", "District Governor"), texts.subList(1, 3));
        assertTrue(texts.get(3).startsWith("Tobias Wren, a civil engineer,"));
        assertTrue(((ImageView) details.findViewById(R.id.iv_leader_details_pic)).getDrawable() != null);
    }

    @Test
    public void clubOfficersOfEveryClubUnderTheTilesTitle() throws Exception {
        Activity officers = AppDriver.openTile(home(), 9);
        assertEquals(Arrays.asList("Club Officer"), AppDriver.texts(officers.findViewById(R.id.tb_district_committee)));
        RecyclerView list = (RecyclerView) officers.findViewById(R.id.rv_district_committee);
        List<List<String>> rows = rows(list);
        // The adapter holds ten officers even if not all are attached; rows 0, 5 and 7 cover three
        // clubs.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Asha Fernwood", "President", "Rotary Club of Riverside"), rows.get(0));
        assertEquals(Arrays.asList("Greta Lindqvist", "Secretary", "Rotary Club of Hilltop"), rows.get(5));
        assertEquals(Arrays.asList("Jonas Reyes", "President", "Rotary Club of Lakeview"), rows.get(7));
    }

    @Test
    public void dgVisitOfTheMembersClub() throws Exception {
        // An HTML page in place of the details leaves the fields empty
        Activity home = home();
        // The HTML page replaces the details, so once the loading dialog closes the assistant
        // governor field stays empty.
        System.setProperty("portal.url", AppDriver.htmlPage(portal));
        Activity failed = AppDriver.openTile(home, 10);
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(Arrays.asList(), AppDriver.texts(failed.findViewById(R.id.tv_dg_visit_ag_name)));
        // After the real URL is restored, reopening the tile loads the details.
        System.setProperty("portal.url", portal.url());
        Activity visit = AppDriver.openTile(home, 10);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(visit.findViewById(R.id.tv_dg_visit_ag_name)).size() > 0));
        List<String> texts = AppDriver.texts(visit.getWindow().getDecorView());
        // The visit date is 21 days from today, after the weekday name.
        assertEquals(Arrays.asList("DG Visit", "Club", "Rotary Club of Riverside", "Address", "Riverside Community Hall",
                "Meeting day and DG visit date", "Tuesday " + LocalDate.now().plusDays(21), "Meeting time", "19:00", "Assistant governor",
                "Ruth Calloway", "E-mail", "ruth.calloway@district.example", "Contact number", "5550909901"), texts);
    }

    @Test
    public void failedLoadShowsTheMessageAndRetryLoadsAgain() throws Exception {
        Activity home = home();
        portal.stop();
        Activity officers = AppDriver.openTile(home, 9);
        View message = officers.findViewById(R.id.tv_adc_no_item_found);
        assertTrue(AppDriver.waitFor(() -> message.getVisibility() == View.VISIBLE));
        // A stopped portal shows the failure message and the Retry button under the title.
        assertEquals(Arrays.asList("Club Officer", "Failed to load data", "Retry"), AppDriver.texts(officers.findViewById(android.R.id.content)));

        portal = PortalServer.start();
        // So does an HTML page in place of the list
        System.setProperty("portal.url", AppDriver.htmlPage(portal));
        officers.findViewById(R.id.btn_retry).performClick();
        assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(Arrays.asList("Club Officer", "Failed to load data", "Retry"), AppDriver.texts(officers.findViewById(android.R.id.content)));
        System.setProperty("portal.url", portal.url());
        officers.findViewById(R.id.btn_retry).performClick();
        // With the real URL back, Retry fills the list and hides both the message and the button.
        assertEquals("Asha Fernwood", rows((RecyclerView) officers.findViewById(R.id.rv_district_committee)).get(0).get(0));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.GONE, officers.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void committeesAndTheirMembersRetryAFailedLoadAndSayWhenEmpty() throws Exception {
        Activity home = home();
        portal.stop();
        Activity committees = AppDriver.openTile(home, 6);
        View retry = committees.findViewById(R.id.btn_retry);
        assertTrue(AppDriver.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        portal = PortalServer.start();
        // The second committee is emptied before the retry, so its count must read 0.
        portal.data().getAsJsonArray("committees").get(1).getAsJsonObject().add("members", new JsonArray());
        retry.performClick();
        assertEquals(Arrays.asList("District Foundation Committee", "0"), rows((RecyclerView) committees.findViewById(R.id.rv_district_committee)).get(1));
        assertEquals(View.GONE, retry.getVisibility());
        Activity empty = AppDriver.follow(openCommittee(committees, 1));
        View noContent = empty.findViewById(R.id.tv_dcd_no_content);
        assertTrue(AppDriver.waitFor(() -> noContent.getVisibility() == View.VISIBLE));
        // Opening the empty committee shows its name and the no-item text, not a failure.
        assertEquals(Arrays.asList("District Foundation Committee", "No item found"), AppDriver.texts(empty.findViewById(android.R.id.content)));

        portal.stop();
        // With the portal stopped again, the first committee's details fail and offer Retry.
        Activity failed = AppDriver.follow(openCommittee(committees, 0));
        View message = failed.findViewById(R.id.tv_dcd_no_content);
        assertTrue(AppDriver.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("District Membership Committee", "Failed to load data", "Retry"),
                AppDriver.texts(failed.findViewById(android.R.id.content)));
        portal = PortalServer.start();
        failed.findViewById(R.id.btn_retry).performClick();
        // After the restart, one Retry fills the member list and hides the button.
        rows((RecyclerView) failed.findViewById(R.id.rv_dist_committee_det));
        assertEquals(View.GONE, failed.findViewById(R.id.btn_retry).getVisibility());
    }
}
