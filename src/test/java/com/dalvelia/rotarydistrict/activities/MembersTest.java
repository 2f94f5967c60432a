/*
 * Exercises the roster, club directory, member profile, clubs-in-district and member search
 * screens end to end under Robolectric. Each test starts a local portal server, signs in through
 * the home screen, opens a tile and reads what the screen renders. The helpers read list rows by
 * their first text, switch the directory pager to a tab and return that tab's list, and run a
 * search by typing a query and tapping the search icon. The "portal.url" system property selects
 * which server the app loads from. openAfterAFailedLoad first points it at an HTML page, then back
 * at the portal before tapping Retry.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club roster and club directory, the member profile, the clubs in the district and the member
 * search, driven from the home screen against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MembersTest {

    /**
     * A new server is started before each test and stopped after it, so edits to its data, such as
     * a blanked mobile number, stay within one test.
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

    /**
     * Every test signs in with this one plain-member account, so the roster tabs show that
     * account's own club.
     */
    private static Activity home() throws Exception {
        return AppDriver.home("dev.okafor@riverside.example", "river-member");
    }

    /** The first text (the name) of each row of the list, once it has rows. */
    private static List<String> names(RecyclerView list) throws Exception {
        // The wait keeps the loop from reading an empty list while data is still loading, and the
        // assertion fails the test if no rows ever come. Only laid-out rows are children, so a
        // long list yields just the names currently on screen.
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 0));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Index 0 is taken as the name, which holds only while each row layout puts the name
            // first.
            names.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    /** The list of the directory's tab at the position, once the pager shows that tab. */
    private static RecyclerView tab(Activity directory, int position) {
        ViewPager pager = (ViewPager) directory.findViewById(R.id.viewpager_club_member_details);
        pager.setCurrentItem(position);
        // Idling the main looper lets the pager create and attach the fragment for the new
        // position. Without it, the page may have no view yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Asking the adapter for the same position again gives the page the pager now holds, and
        // the list is looked up in that page's view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return (RecyclerView) page.getView().findViewById(R.id.rv_club_members);
    }

    private static View row(RecyclerView list, String name) throws Exception {
        // A name that is not shown gives index -1. getChildAt(-1) returns null, so the caller then
        // fails with a NullPointerException rather than an assertion.
        return list.getChildAt(names(list).indexOf(name));
    }

    /** The drawable resource that the row's photo was made from: none while loading or for a loaded photo. */
    private static int photo(View row) {
        Drawable photo = ((ImageView) row.findViewById(R.id.iv_roster_image)).getDrawable();
        // getCreatedFromResId returns the resource a drawable was inflated from, for example
        // R.drawable.user for the placeholder. The 0 branch covers an ImageView with no drawable
        // at all.
        return photo == null ? 0 : shadowOf(photo).getCreatedFromResId();
    }

    /**
     * Opens the tile while the server answers with an HTML page, which the screen shows as a failed
     * load, then taps Retry with the server answering again.
     */
    private Activity openAfterAFailedLoad(int tile) throws Exception {
        Activity home = home();
        // The property is changed before the tile opens, so the screen's first load reads the HTML
        // page and shows the failure message.
        System.setProperty("portal.url", AppDriver.htmlPage(portal));
        Activity screen = AppDriver.openTile(home, tile);
        View message = screen.findViewById(R.id.tv_club_in_district);
        assertTrue(AppDriver.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("Failed to load data"), AppDriver.texts(message));
        // The property is restored before Retry, so the second load reaches the real data. Callers
        // then wait for rows through names.
        System.setProperty("portal.url", portal.url());
        screen.findViewById(R.id.btn_retry).performClick();
        return screen;
    }

    private static RecyclerView search(Activity screen, String query) {
        ((EditText) screen.findViewById(R.id.et_dts_search)).setText(query);
        screen.findViewById(R.id.iv_search).performClick();
        return (RecyclerView) screen.findViewById(R.id.gv_club_in_district);
    }

    @Test
    public void rosterShowsTheOwnClubsFourTabs() throws Exception {
        // Tile 1 opens the roster of the signed-in member's own club.
        Activity roster = AppDriver.openTile(home(), 1);
        assertTrue(AppDriver.texts(roster.findViewById(R.id.tb_club_member_details)).contains("Club Roster"));
        TabLayout tabs = (TabLayout) roster.findViewById(R.id.tablayout);
        // The four tab labels are joined with spaces, so one assertion checks both their text and
        // their order.
        assertEquals("President Secretary BOD Members", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());

        assertEquals(Arrays.asList("Asha Fernwood"), names(tab(roster, 0)));
        assertEquals(Arrays.asList("Bruno Tallis"), names(tab(roster, 1)));
        // The board tab lists four of the club's five members, while the Members tab below lists
        // all five, including the signed-in plain member.
        assertEquals(Arrays.asList("Asha Fernwood", "Bruno Tallis", "Clara Moss", "Elena Brook"), names(tab(roster, 2)));
        RecyclerView members = tab(roster, 3);
        assertEquals(Arrays.asList("Asha Fernwood", "Bruno Tallis", "Clara Moss", "Dev Okafor", "Elena Brook"), names(members));
        // A board member shows the position and its group, a plain member the club.
        assertEquals(Arrays.asList("Clara Moss", "Treasurer", "Club Board"), AppDriver.texts(row(members, "Clara Moss")));
        // The second and third texts differ by kind: position and board group for a board member,
        // "Member" and the club name for a plain member.
        assertEquals(Arrays.asList("Dev Okafor", "Member", "Rotary Club of Riverside"), AppDriver.texts(row(members, "Dev Okafor")));
        // A member's photo comes from the server.
        ImageView photo = (ImageView) row(members, "Clara Moss").findViewById(R.id.iv_roster_image);
        // Decoding the server's own file gives a reference bitmap. sameAs compares pixels, so the
        // row must show this exact image and not merely some bitmap.
        Bitmap served = BitmapFactory.decodeStream(new URL(portal.url() + "member-login/uploads/members/103.png").openStream());
        assertTrue(AppDriver.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(served)));
    }

    @Test
    public void rosterRowOpensTheMembersProfile() throws Exception {
        Activity roster = AppDriver.openTile(home(), 1);
        // The tap goes to the row's inner layout, which is the view whose click opens the profile.
        row(tab(roster, 3), "Bruno Tallis").findViewById(R.id.rl_li_club_roster).performClick();
        Activity profile = AppDriver.follow(roster);

        assertTrue(profile instanceof OfficerProfileActivity);
        List<String> texts = AppDriver.texts(profile.getWindow().getDecorView());
        // The first four texts are the toolbar title, the full name with middle initial, the
        // position and the club. Text 4 is the whole detail block, joined with newlines.
        assertEquals(Arrays.asList("Member Profile", "Bruno K Tallis", "Secretary", "Rotary Club of Riverside"), texts.subList(0, 4));
        assertEquals("Mobile: 5550101102\nE-mail: bruno.tallis@riverside.example\nAddress: 48 Mill Road, Riverside, Westshire\n"
                + "Classification: Accounting\nBlood group: A+\nBirthday: 1975-03-22\nWedding day: 2003-09-18\n"
                + "Spouse: Lena Tallis\nSpouse's birthday: 1977-08-11", texts.get(4));
        // The photo comes from the server.
        ImageView photo = (ImageView) profile.findViewById(R.id.iv_op_photo);
        // The wait ends only once the profile photo no longer comes from the default user
        // drawable.
        assertTrue(AppDriver.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.user));
    }

    @Test
    public void rosterRowCallsTextsAndMails() throws Exception {
        // The member's mobile is blanked in the server data before any screen loads it. The later
        // check on the signed-in member's row expects this member to be the one left without a
        // number.
        portal.data().getAsJsonArray("members").get(3).getAsJsonObject().addProperty("Mobile", "");
        Activity roster = AppDriver.openTile(home(), 1);
        View asha = row(tab(roster, 0), "Asha Fernwood");
        View contact = asha.findViewById(R.id.rl_li_club_roster_contact);
        // The info icon expands the row's contact panel, and the close icon below collapses it
        // again.
        asha.findViewById(R.id.iv_roster_president_info).performClick();
        assertEquals(View.VISIBLE, contact.getVisibility());

        asha.findViewById(R.id.tv_licr_call).performClick();
        // getNextStartedActivity returns started intents in order and removes each one it returns,
        // so each intent is read right after its own tap.
        Intent dial = shadowOf(roster).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101101", dial.getDataString());
        asha.findViewById(R.id.iv_licr_sms).performClick();
        assertEquals("sms:5550101101", shadowOf(roster).getNextStartedActivity().getDataString());
        asha.findViewById(R.id.tv_licr_mail).performClick();
        // The mail tap starts a chooser, so the ACTION_SEND intent is unwrapped from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(roster).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("asha.fernwood@riverside.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        asha.findViewById(R.id.iv_roster_close).performClick();
        assertEquals(View.GONE, contact.getVisibility());

        // A member with no mobile: the row says so, and a call or an SMS only gets the message.
        View dev = row(tab(roster, 3), "Dev Okafor");
        dev.findViewById(R.id.iv_roster_president_info).performClick();
        assertTrue(AppDriver.texts(dev).contains("Not available"));
        // Resetting makes the count cover only the two taps below. Each tap shows the same
        // message, which gives a count of 2.
        ShadowToast.reset();
        dev.findViewById(R.id.tv_licr_call).performClick();
        dev.findViewById(R.id.iv_licr_sms).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Contact number not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clubsInTheDistrictAreListedAndSearched() throws Exception {
        // Tile 8 is the clubs-in-district screen, opened through a failed load so that the Retry
        // path is covered too.
        Activity clubs = openAfterAFailedLoad(8);
        RecyclerView list = (RecyclerView) clubs.findViewById(R.id.gv_club_in_district);
        View showAll = clubs.findViewById(R.id.iv_dts_home);
        List<String> all = Arrays.asList("Rotary Club of Riverside", "Rotary Club of Hilltop", "Rotary Club of Lakeview");
        assertEquals(all, names(list));
        // Each club row shows the club name followed by its club number.
        assertEquals(Arrays.asList("Rotary Club of Hilltop", "31012"), AppDriver.texts(list.getChildAt(1)));

        search(clubs, "");
        assertEquals("Enter club name or number", ShadowToast.getTextOfLatestToast());
        // An empty query shows only a toast and leaves the show-all icon hidden. The matching
        // search below makes the icon visible.
        assertEquals(View.GONE, showAll.getVisibility());
        // The upper-case query "HILL" still matches, and the numeric query below matches a club
        // number instead of a name.
        assertEquals(Arrays.asList("Rotary Club of Hilltop"), names(search(clubs, "HILL")));
        assertEquals(View.VISIBLE, showAll.getVisibility());
        assertEquals(Arrays.asList("Rotary Club of Lakeview"), names(search(clubs, "31013")));
        search(clubs, "Seaside");
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
        // A search with no match keeps the previous result on screen instead of clearing the list.
        assertEquals(Arrays.asList("Rotary Club of Lakeview"), names(list));
        showAll.performClick();
        assertEquals(all, names(list));
    }

    @Test
    public void clubDialogOpensTheClubsDirectory() throws Exception {
        Activity clubs = AppDriver.openTile(home(), 8);
        RecyclerView list = (RecyclerView) clubs.findViewById(R.id.gv_club_in_district);
        // Tapping a club opens a dialog rather than an activity, so the test takes the latest
        // shown dialog.
        row(list, "Rotary Club of Lakeview").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Rotary Club of Lakeview", "Location: Lakeview Sailing Club", "Meeting day: Saturday",
                "Meeting time: 18:30", "View full directory", "Cancel"), AppDriver.texts(dialog.getWindow().getDecorView()));

        dialog.findViewById(R.id.tv_view_full_directory).performClick();
        // The dialog is dismissed before the directory activity starts.
        assertFalse(dialog.isShowing());
        Activity directory = AppDriver.follow(clubs);
        assertTrue(AppDriver.texts(directory.findViewById(R.id.tb_club_member_details)).contains("Clubs in the District"));
        assertEquals(Arrays.asList("Jonas Reyes"), names(tab(directory, 0)));
        assertEquals(Arrays.asList("Keiko Anand"), names(tab(directory, 1)));
        assertEquals(Arrays.asList("Jonas Reyes", "Keiko Anand", "Leo Dumont"), names(tab(directory, 3)));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void memberSearchFindsAMemberOfAnotherClub() throws Exception {
        // Tile 5 is the member search. The 470dp height overrides the class-level 1200dp, so only
        // a few rows fit and scrolling has to reuse rows.
        Activity search = openAfterAFailedLoad(5);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.gv_club_in_district);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null));
        // The adapter holds all 12 members across the clubs, while far fewer rows are laid out.
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolled to the end before the photos come, the last row, reused, keeps its placeholder
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 0));
        // Scrolling 2000 pixels reaches the end of the list before any photo has arrived, so rows
        // are rebound while their loads are still pending.
        list.scrollBy(0, 2000);
        View keiko = row(list, "Keiko Anand");
        assertTrue(AppDriver.waitFor(() -> {
            // Picasso hands its photos over in batches a fifth of a second apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The wait ends once the row's drawable is neither absent nor the placeholder, meaning
            // its photo has arrived.
            return !Arrays.asList(0, R.drawable.user).contains(photo(keiko));
        }));
        assertEquals(R.drawable.user, photo(row(list, "Leo Dumont")));
        list.scrollBy(0, -2000);
        // Scrolled down and up again, the plain members' rows show no position, not even on a
        // row that showed another member's.
        for (int step = -8; step < 8; step++) {
            // Steps -8 to -1 scroll down 200 pixels each and steps 0 to 7 scroll back up 200 each.
            // The list travels 1600 pixels down and returns, rebinding reused rows at every step.
            list.scrollBy(0, step < 0 ? 200 : -200);
            shadowOf(Looper.getMainLooper()).idle();
            for (String name : names(list)) {
                if (name.equals("Dev Okafor") || name.equals("Ines Varga")) {
                    // Two texts mean name and club only. A third would be a position left over
                    // from the member the reused row showed before.
                    assertEquals(2, AppDriver.texts(row(list, name)).size());
                }
            }
        }

        search(search, "");
        assertEquals("Enter member name", ShadowToast.getTextOfLatestToast());
        search(search, "Nobody");
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
        // A search with no match leaves all 12 members in the adapter.
        assertEquals(12, list.getAdapter().getItemCount());

        // A lower-case part of the surname is enough to match, and only one member is returned.
        assertEquals(Arrays.asList("Greta Lindqvist"), names(search(search, "lindq")));
        assertEquals(Arrays.asList("Greta Lindqvist", "Secretary", "Rotary Club of Hilltop"), AppDriver.texts(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.rl_li_club_roster).performClick();
        Activity profile = AppDriver.follow(search);
        List<String> texts = AppDriver.texts(profile.getWindow().getDecorView());
        // subList(1, 4) skips the toolbar title, so the profile of a member from another club is
        // checked with the same layout as the roster's.
        assertEquals(Arrays.asList("Greta Lindqvist", "Secretary", "Rotary Club of Hilltop"), texts.subList(1, 4));
        assertTrue(texts.get(4).contains("Classification: Education\n"));
    }
}
