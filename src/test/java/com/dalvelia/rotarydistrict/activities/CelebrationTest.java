/*
 * Checks the club (tile 2) and district (tile 14) celebration screens against the members held by
 * a server replacement that each test starts in setUp and stops in tearDown. open logs in as the
 * Riverside president, opens a tile, waits until both tabs list someone for today, and drops the
 * intents started so far. sections walks a tab's column of headings and lists into names per
 * visible heading. members and heading rebuild the expected names and grouping from portal.data(),
 * so a test that edits that data before opening a tile is checked against its own edit. The wish
 * tests click a row's contact controls and read the intents or toasts that follow.
 */
package com.dalvelia.rotarydistrict.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import portal.PortalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Birthdays and anniversaries of the club (tile 2) and of the district (tile 14), and wishing a
 * member from a row, driven from the launcher against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CelebrationTest {

    /**
     * Index 0 is January. monthsFromNext and heading both index this array with values computed
     * from LocalDate.
     */
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /**
     * Child positions in the ViewPager, in tab order. The last test also uses them to index its
     * array of date fields, so BIRTHDAYS must stay paired with "BirthDate" and ANNIVERSARIES with
     * "WeddingDate".
     */
    private static final int BIRTHDAYS = 0, ANNIVERSARIES = 1;

    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** Opens a celebration tile as the President of Riverside, once both tabs show their lists. */
    private Activity open(int tile) throws Exception {
        Activity screen = AppDriver.openTile(AppDriver.home("asha.fernwood@riverside.example", "river-pres"), tile);
        // row returns null while a today list has no attached rows, so this waits for both tabs to
        // load. It also needs the seed to have a club member with a birthday and one with an
        // anniversary falling today.
        assertTrue(AppDriver.waitFor(() -> row(screen, BIRTHDAYS, R.id.rv_cc_today) != null
                && row(screen, ANNIVERSARIES, R.id.rv_cc_today) != null));
        // Leaves out what the login asked of the system (the permission prompt)
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // The loop only drains the queue. A later getNextStartedActivity then returns the
            // dial, SMS or mail intent instead of the prompt left by logging in.
            continue;
        }
        return screen;
    }

    private static View tab(Activity screen, int type) {
        // Relies on both pages being attached as children of the pager, in tab order.
        return ((ViewPager) screen.findViewById(R.id.vp_club_celebration)).getChildAt(type);
    }

    private static View row(Activity screen, int type, int list) {
        // ViewGroup.getChildAt returns null when the list has no rows yet, and open's wait depends
        // on that.
        return ((RecyclerView) tab(screen, type).findViewById(list)).getChildAt(0);
    }

    /** The names under each heading that shows, the headings in the order they show. */
    private static Map<String, List<String>> sections(Activity screen, int type) {
        Map<String, List<String>> sections = new LinkedHashMap<>();
        // The parent of the today heading is the column that holds every heading and its list, one
        // after another.
        ViewGroup column = (ViewGroup) tab(screen, type).findViewById(R.id.tv_cc_today).getParent();
        // A list adds to the most recent heading's names, so the column must begin with a visible
        // heading before any visible list.
        List<String> names = null;
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            // Skips hidden headings and hidden lists, so sections with nobody in them produce no
            // key.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof RecyclerView) {
                for (int r = 0; r < ((RecyclerView) child).getChildCount(); r++) {
                    // Reads only the rows the RecyclerView has attached, not every item in the
                    // adapter.
                    names.add(((TextView) ((RecyclerView) child).getChildAt(r).findViewById(R.id.tv_licc_name)).getText().toString());
                }
            } else {
                // Any child that is not a list is treated as a heading. It opens a new name list
                // that the next visible list fills.
                sections.put(((TextView) child).getText().toString(), names = new ArrayList<>());
            }
        }
        return sections;
    }

    private static List<String> all(Map<String, List<String>> sections) {
        // Flattens every section and sorts the names, so the result can be compared with
        // members(), which is sorted too. Duplicate names are kept.
        return sections.values().stream().flatMap(List::stream).sorted().collect(Collectors.toList());
    }

    /** The seed's members (as the server holds them now) of the club, or of all clubs when null, who have the date. */
    private List<String> members(String clubNumber, String field) {
        List<String> names = new ArrayList<>();
        // Reads the server's live data, so removals done earlier in the test are reflected here.
        for (JsonElement element : portal.data().getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            // A member whose date field is an empty string is left out, matching the members the
            // screen omits.
            if ((clubNumber == null || clubNumber.equals(member.get("ClubNumber").getAsString()))
                    && !member.get(field).getAsString().isEmpty()) {
                names.add(member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The months from the next one on, across the turn of the year. */
    private static List<String> monthsFromNext() {
        // getMonthValue runs from 1 to 12, so using it as an index into the 0-based MONTHS gives
        // the next month. In March the value is 3, so the list starts at MONTHS[3] "April" and
        // ends at (3+11)%12=2, "March". In December, 12%12=0 starts it at "January".
        int next = LocalDate.now().getMonthValue();
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(MONTHS[(next + i) % 12]);
        }
        return months;
    }

    @Test
    public void districtCelebrationsOverAllClubs() throws Exception {
        Activity screen = open(14);
        assertEquals("District Celebration", screen.getTitle().toString());
        // The district tile covers every club, so the expected names are built with a null club
        // number.
        assertEquals(members(null, "BirthDate"), all(sections(screen, BIRTHDAYS)));
        assertEquals(members(null, "WeddingDate"), all(sections(screen, ANNIVERSARIES)));
        List<String> texts = AppDriver.texts(tab(screen, BIRTHDAYS));
        // On the district tile, rows also show the member's club. Each of the three clubs must
        // appear somewhere in the birthdays tab.
        for (String club : new String[]{"Rotary Club of Riverside", "Rotary Club of Hilltop", "Rotary Club of Lakeview"}) {
            assertTrue(club, texts.contains(club));
        }
    }

    @Test
    public void wishByCallSmsAndMail() throws Exception {
        Activity screen = open(2);
        View row = row(screen, BIRTHDAYS, R.id.rv_cc_today);
        View contact = row.findViewById(R.id.rl_li_club_celebration_contact);
        // The contact panel stays hidden until Wish is pressed, and Close hides it again.
        assertEquals(View.GONE, contact.getVisibility());
        row.findViewById(R.id.btn_licc_wish).performClick();
        assertEquals(View.VISIBLE, contact.getVisibility());

        row.findViewById(R.id.tv_llcc_mobile_no).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number opens the dialer with it (ACTION_DIAL) and does not place a call.
        assertEquals("tel:5550101104", dial.getDataString());

        row.findViewById(R.id.iv_llcc_message).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:5550101104", sms.getDataString());

        row.findViewById(R.id.tv_llcc_email).performClick();
        // The mail intent arrives wrapped in a chooser, so the ACTION_SEND is read from
        // EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"dev.okafor@riverside.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        row.findViewById(R.id.iv_licc_close).performClick();
        assertEquals(View.GONE, contact.getVisibility());

        // A device with no phone or messaging app, such as a tablet, says so.
        shadowOf(screen.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric fails any startActivity that no installed activity
        // resolves. The app then shows the toasts checked here.
        row.findViewById(R.id.tv_llcc_mobile_no).performClick();
        assertTrue(AppDriver.toastShown("No phone app is installed"));
        row.findViewById(R.id.iv_llcc_message).performClick();
        assertTrue(AppDriver.toastShown("No messaging app is installed"));
    }

    @Test
    public void memberWithNoMobileGetsTheMessage() throws Exception {
        // Changes the server's data before the screen loads, so the app receives this member
        // without a Mobile field. She is expected as the first row under tomorrow.
        portal.data().getAsJsonArray("members").get(4).getAsJsonObject().remove("Mobile"); // Elena Brook
        Activity screen = open(2);
        View row = row(screen, BIRTHDAYS, R.id.rv_cc_tomorrow);
        row.findViewById(R.id.btn_licc_wish).performClick();
        TextView mobile = row.findViewById(R.id.tv_llcc_mobile_no);
        // The placeholder shown when the member has no number.
        assertEquals("Contact No", mobile.getText().toString());

        mobile.performClick();
        row.findViewById(R.id.iv_llcc_message).performClick();
        // Each click shows a toast, one for the number and one for the message icon, and neither
        // starts an activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Contact number not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Where a date falls, worked out from its next occurrence. */
    private static String heading(String date) {
        LocalDate today = LocalDate.now();
        // Drops the year, the first five characters, so a value such as "1985-07-14" becomes
        // "--07-14" for MonthDay. For a 29 February date, atYear gives 28 February in a non-leap
        // year.
        LocalDate next = MonthDay.parse("--" + date.substring(5)).atYear(today.getYear());
        // A day already past this year counts from its occurrence next year.
        if (next.isBefore(today)) {
            next = MonthDay.from(next).atYear(today.getYear() + 1);
        }
        long days = ChronoUnit.DAYS.between(today, next);
        // Suppose today is 2 March. A date of 03-03 is 1 day away and shows under "Tomorrow". A
        // date of 03-20 is in the same year and month, so it shows under "Later this month". A
        // date of 03-01 rolls to next March, where the year differs, so it shows under "March".
        return days == 0 ? "Today" : days == 1 ? "Tomorrow"
                : next.getYear() == today.getYear() && next.getMonth() == today.getMonth() ? "Later this month"
                : MONTHS[next.getMonthValue() - 1];
    }

    @Test
    public void everyoneOnceUnderTheHeadingOfTheirDayAndMonthsFromTheNextOne() throws Exception {
        Activity screen = open(2);
        assertEquals("Celebration", screen.getTitle().toString());
        String[] fields = {"BirthDate", "WeddingDate"};
        for (int type : new int[]{BIRTHDAYS, ANNIVERSARIES}) {
            Map<String, String> expected = new TreeMap<>();
            for (JsonElement element : portal.data().getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                String date = member.get(fields[type]).getAsString();
                // 31011 is Riverside, the president's club. Members with an empty date are left
                // out, as they are on screen.
                if (member.get("ClubNumber").getAsString().equals("31011") && !date.isEmpty()) {
                    expected.put(member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString(), heading(date));
                }
            }
            Map<String, String> shown = new TreeMap<>();
            // put returns the heading a name already had, so assertNull fails if any name shows
            // twice. The name serves as the failure message.
            sections(screen, type).forEach((heading, names) -> names.forEach(name -> assertNull(name, shown.put(name, heading))));
            assertEquals(expected, shown);
            // The club tile, unlike the district tile, does not print the club name on its rows.
            assertFalse(AppDriver.texts(tab(screen, type)).contains("Rotary Club of Riverside"));

            // The month headings start from the next month and go on across the turn of the year
            int[] months = {R.id.tv_cc_jan, R.id.tv_cc_feb, R.id.tv_cc_march, R.id.tv_cc_april, R.id.tv_cc_may, R.id.tv_cc_june,
                    R.id.tv_cc_july, R.id.tv_cc_august, R.id.tv_cc_september, R.id.tv_cc_october, R.id.tv_cc_nov, R.id.tv_cc_december};
            // The month views are read in their fixed January-to-December id order. Their texts
            // must be relabelled so the first one shows the next month.
            List<String> labels = new ArrayList<>();
            for (int id : months) {
                labels.add(((TextView) tab(screen, type).findViewById(id)).getText().toString());
            }
            assertEquals(monthsFromNext(), labels);
        }
    }
}
