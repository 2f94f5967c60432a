/*
 * Checks the club bulletin screen of tile 4 for a member, the president, a club without bulletins
 * and a failed load, each against a server replacement started per test. open waits until the
 * screen has either rows or its no-item message, so the same helper serves both outcomes. titles
 * reads attached rows only while the list is visible. The document test follows the row's click to
 * the next activity and reads the page the WebView was told to load.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club bulletin list of tile 4 and a bulletin's document, driven from the launcher against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubBulletinTest {

    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** Opens tile 4 of the member's home screen and waits for the list or its message. */
    private Activity open(Activity home) throws Exception {
        Activity screen = AppDriver.openTile(home, 4);
        // Ready once the list has a row or the message view is showing, which covers both an empty
        // club and a failed load.
        assertTrue(AppDriver.waitFor(() -> list(screen).getChildCount() > 0
                || screen.findViewById(R.id.tv_dg_visit_no_item).getVisibility() == View.VISIBLE));
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_dg_visit);
    }

    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        // A hidden list yields no titles even if rows are still attached, so the empty and failure
        // cases read as an empty list.
        for (int i = 0; list(screen).getVisibility() == View.VISIBLE && i < list(screen).getChildCount(); i++) {
            titles.add(((TextView) list(screen).getChildAt(i).findViewById(R.id.tv_licb_club_bulletin)).getText().toString());
        }
        return titles;
    }

    private static int waitingLabel(Activity screen, int row) {
        return list(screen).getChildAt(row).findViewById(R.id.tv_licb_bulletin_waiging_for_approval).getVisibility();
    }

    @Test
    public void memberSeesThePublishedBulletinsNewestFirst() throws Exception {
        Activity screen = open(AppDriver.home("dev.okafor@riverside.example", "river-member"));
        assertEquals("Club Bulletin", ((TextView) screen.findViewById(R.id.tb_text_club_dg_visit)).getText().toString());
        // A member sees only published bulletins, newest first, with no waiting label.
        assertEquals(Arrays.asList("Riverside Ripples, summer", "Riverside Ripples, spring"), titles(screen));
        assertEquals(View.GONE, waitingLabel(screen, 0));
    }

    @Test
    public void presidentSeesDraftsWaitingForApproval() throws Exception {
        Activity screen = open(AppDriver.home("asha.fernwood@riverside.example", "river-pres"));
        // The president also sees the autumn draft, at the top and marked as waiting for approval.
        assertEquals(Arrays.asList("Riverside Ripples, autumn", "Riverside Ripples, summer", "Riverside Ripples, spring"), titles(screen));
        assertEquals(View.VISIBLE, waitingLabel(screen, 0));
        assertEquals(View.GONE, waitingLabel(screen, 1));
    }

    @Test
    public void bulletinOpensItsDocument() throws Exception {
        Activity screen = open(AppDriver.home("dev.okafor@riverside.example", "river-member"));
        list(screen).getChildAt(0).findViewById(R.id.rl_club_bulletin).performClick();
        Activity document = AppDriver.follow(screen);

        assertTrue(document instanceof ClubBulletinDocActivity);
        String url = shadowOf((WebView) document.findViewById(R.id.wv_club_bulletin_doc)).getLastLoadedUrl();
        // The expected URL keeps the double slash that the app builds after "member-login".
        assertEquals(portal.url() + "member-login//uploads/bulletins/club-bulletin.html", url);
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes the Scanner return the whole stream as one token.
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Club Bulletin</h1>"));
        }
    }

    @Test
    public void clubWithoutBulletinsSaysSo() throws Exception {
        Activity screen = open(AppDriver.home("jonas.reyes@lakeview.example", "lake-pres"));
        assertEquals("Your club has no bulletin yet", ((TextView) screen.findViewById(R.id.tv_dg_visit_no_item)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_retry).getVisibility());
        assertTrue(titles(screen).isEmpty());
    }

    @Test
    public void failedLoadOffersARetry() throws Exception {
        Activity home = AppDriver.home("dev.okafor@riverside.example", "river-member");
        // Stops the server after login has succeeded, so only the bulletin load fails.
        portal.stop();
        Activity screen = open(home);
        assertEquals("Failed to load data", ((TextView) screen.findViewById(R.id.tv_dg_visit_no_item)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_retry).getVisibility());

        // The retry runs against a newly started server and must hide the message and the Retry
        // button once both bulletins show.
        portal = PortalServer.start();
        screen.findViewById(R.id.btn_retry).performClick();
        assertTrue(AppDriver.waitFor(() -> titles(screen).size() == 2));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_dg_visit_no_item).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_retry).getVisibility());
    }
}
