/*
 * Robolectric tests that take the monthly GML quiz through the app against a local PortalServer,
 * checking both the screens and what the server stores. Each test starts a fresh server and opens
 * the quiz screen as a signed-in member. The helpers must run in order: rules() goes from the quiz
 * screen to the rules screen, questions() goes on to the question pager, and confirmAndScore()
 * answers the submit dialog. Question texts and correct letters come from the server's seed data
 * under "quizzes", keyed by English month name. Submitted results are read back from its
 * "quizResults" array.
 */
package com.dalvelia.rotarydistrict.gml;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.AppDriver;
import com.dalvelia.rotarydistrict.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monthly GML quiz, from home tile 15 as a member takes it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Radio button ids in A to D order; option() picks one by the letter's position in "ABCD", so
     * only those four letters give a valid index.
     */
    private static final int[] OPTIONS = {R.id.rb_option_a, R.id.rb_option_b, R.id.rb_option_c, R.id.rb_option_d};
    /**
     * Today's full English month name, such as "March", fixed when the test object is built; it
     * must match the button label, the seed key and the stored Month.
     */
    private final String month = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    private PortalServer portal;
    private Activity quiz;

    @Before
    public void setUp() throws Exception {
        // The server's data() object is both the seed the app reads and the store it writes
        // results to.
        portal = PortalServer.start();
        quiz = AppDriver.openTile(AppDriver.home("bruno.tallis@riverside.example", "river-sec"), 15);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so no test sees another's stored results.
        portal.stop();
    }

    /** The Rotary year, July to June, that today falls in. */
    private static String rotaryYear() {
        LocalDate today = LocalDate.now();
        // July (7) to December start a Rotary year and January to June belong to the one begun the
        // year before; a March day in year Y gives first = Y-1 and "(Y-1)-Y".
        int first = today.getMonthValue() >= 7 ? today.getYear() : today.getYear() - 1;
        return first + "-" + (first + 1);
    }

    private JsonArray seedQuestions(String quizMonth) {
        // getAsJsonArray gives null when the seed has no entry for that month.
        return portal.data().getAsJsonObject("quizzes").getAsJsonArray(quizMonth);
    }

    private Activity rules() throws Exception {
        quiz.findViewById(R.id.btn_scan_qr).performClick();
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand back the activity it found.
        Activity[] rules = new Activity[1];
        // The attempt check answers asynchronously, so this polls until the quiz screen has moved
        // on; the assertion fails if it never does.
        assertTrue(AppDriver.waitFor(() -> (rules[0] = AppDriver.follow(quiz)) != null));
        return rules[0];
    }

    private Activity questions(Activity rules) throws Exception {
        rules.findViewById(R.id.btn_start_quize).performClick();
        Activity questions = AppDriver.follow(rules);
        ViewPager pager = questions.findViewById(R.id.vp_questions);
        // The adapter appears only once the questions have loaded, so after this wait the pager
        // has pages to search.
        assertTrue(AppDriver.waitFor(() -> pager.getAdapter() != null));
        return questions;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page of the pager that shows the seed question. */
    private static View page(Activity questions, JsonObject question) {
        // Only the pager's current child views are searched, so the wanted question must be on a
        // page the ViewPager has laid out (the current one or a kept neighbour); otherwise this
        // throws.
        ViewPager pager = questions.findViewById(R.id.vp_questions);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_question)).getText().toString().equals(question.get("QuizQuestion").getAsString())) {
                return page;
            }
        }
        throw new AssertionError("No page shows " + question);
    }

    private static RadioButton option(View page, String letter) {
        return page.findViewById(OPTIONS["ABCD".indexOf(letter)]);
    }

    private static String wrong(JsonObject question) {
        // Any letter other than the correct one: "A", or "B" when "A" is correct.
        return question.get("QuizCorrAnsOpt").getAsString().equals("A") ? "B" : "A";
    }

    /** Says yes to the confirmation and returns the texts of the score dialog that follows. */
    private String confirmAndScore() throws Exception {
        // The confirmation is expected to be the most recent dialog, opened by the last Next or
        // answer click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to submit the quiz?", ((TextView) confirm.findViewById(R.id.tv_dcac_title)).getText().toString());
        confirm.findViewById(R.id.btn_dacc_save).performClick();
        // The score dialog comes after the server replies, so this waits until the latest dialog
        // holds the score text.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_n_score) != null));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_n_score)).getText().toString();
    }

    private JsonObject storedResult() {
        JsonArray results = portal.data().getAsJsonArray("quizResults");
        // Exactly one stored result: a missing or a duplicate submission both fail here.
        assertEquals(1, results.size());
        return results.get(0).getAsJsonObject();
    }

    private void storeResult(String rotaryYear) {
        JsonObject result = new JsonObject();
        // A prior attempt by member "102" this month; the attempt check compares MemberId, Month
        // and RYear against it.
        result.addProperty("MemberId", "102");
        result.addProperty("Month", month);
        result.addProperty("RYear", rotaryYear);
        portal.data().getAsJsonArray("quizResults").add(result);
    }

    @Test
    public void attemptCheckLetsTheMemberInAndTheRulesOpen() throws Exception {
        // The quiz button's label names the current month.
        assertEquals("Take the " + month + " quiz", text(quiz, R.id.btn_scan_qr));
        Activity rules = rules();
        assertTrue(rules instanceof QuizInstActivity);
        assertTrue(text(rules, R.id.tv_intro_rules).startsWith("Rules of the GML quiz"));
    }

    @Test
    public void questionsLoadWithTheTimerAndTheCount() throws Exception {
        Activity questions = questions(rules());
        JsonArray seed = seedQuestions(month);
        assertEquals("Question 1 of " + seed.size(), text(questions, R.id.tv_total_question));
        // The timer starts at zero, and 606 idle seconds give 10 minutes 6 seconds; the pattern
        // accepts "10:00" to "10:09", so single-digit seconds must show with a leading zero.
        assertEquals("Time 00:00", text(questions, R.id.tv_timer));
        // Throws unless the first seed question is on a laid-out page.
        page(questions, seed.get(0).getAsJsonObject());
        // Ten minutes and some seconds: the seconds are padded (the ticks may drift by a second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(606));
        assertTrue(text(questions, R.id.tv_timer).matches("Time 10:0\\d"));
    }

    @Test
    public void answersStayWhileMovingBetweenPages() throws Exception {
        Activity questions = questions(rules());
        JsonArray seed = seedQuestions(month);
        // Option C on question 1, then forward twice and back twice; if the pager keeps only its
        // default one page either side, page 1 is dropped while page 3 shows, so the checked state
        // must come back from outside the view.
        option(page(questions, seed.get(0).getAsJsonObject()), "C").performClick();
        questions.findViewById(R.id.btn_next).performClick();
        assertEquals("Question 2 of " + seed.size(), text(questions, R.id.tv_total_question));
        assertEquals(View.VISIBLE, questions.findViewById(R.id.btn_previous).getVisibility());
        questions.findViewById(R.id.btn_next).performClick();
        questions.findViewById(R.id.btn_previous).performClick();
        questions.findViewById(R.id.btn_previous).performClick();
        assertEquals("Question 1 of " + seed.size(), text(questions, R.id.tv_total_question));
        // Previous is hidden on the first page and shown from the second on.
        assertEquals(View.GONE, questions.findViewById(R.id.btn_previous).getVisibility());
        assertTrue(option(page(questions, seed.get(0).getAsJsonObject()), "C").isChecked());
    }

    @Test
    public void nextOnTheLastPageSubmitsAndTheResultIsStored() throws Exception {
        Activity questions = questions(rules());
        JsonArray seed = seedQuestions(month);
        JsonObject first = seed.get(0).getAsJsonObject();
        JsonObject second = seed.get(1).getAsJsonObject();
        // Question 1 right, question 2 wrong and the rest unanswered: score 1, attempted 2; the
        // seed needs at least two questions.
        option(page(questions, first), first.get("QuizCorrAnsOpt").getAsString()).performClick();
        questions.findViewById(R.id.btn_next).performClick();
        option(page(questions, second), wrong(second)).performClick();
        // After one Next we are on question 2, and size - 2 more clicks reach the last; for 5
        // questions, i = 2, 3, 4 gives three clicks, moving from page 2 to page 5.
        for (int i = 2; i < seed.size(); i++) {
            questions.findViewById(R.id.btn_next).performClick();
        }
        assertEquals("Submit", text(questions, R.id.btn_next));
        // Reaching the last page alone must not open the confirmation; only the Submit click below
        // does.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcac_title));
        questions.findViewById(R.id.btn_next).performClick();

        String score = confirmAndScore();
        assertTrue(score, score.contains("Your score: 1 / " + seed.size()));
        assertTrue(score, score.contains("Questions attempted: 2 / " + seed.size()));
        JsonObject result = storedResult();
        assertEquals("102", result.get("MemberId").getAsString());
        assertEquals("31011", result.get("ClubNumber").getAsString());
        assertEquals(month, result.get("Month").getAsString());
        // Stored under today's Rotary year, as computed by rotaryYear().
        assertEquals(rotaryYear(), result.get("RYear").getAsString());
        assertEquals("1", result.get("CorrectAns").getAsString());
        assertEquals("2", result.get("QuestionsAttempted").getAsString());
        assertEquals(String.valueOf(seed.size()), result.get("TotalQuestions").getAsString());
        // Done closes the score dialog and finishes the questions screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        assertTrue(questions.isFinishing());
    }

    @Test
    public void answerButtonMovesOnAndSubmitsThenTheMemberIsRefused() throws Exception {
        Activity questions = questions(rules());
        JsonArray seed = seedQuestions(month);
        for (int i = 0; i < seed.size(); i++) {
            JsonObject question = seed.get(i).getAsJsonObject();
            View page = page(questions, question);
            // Each page's own answer button moves to the next page, which page() then finds on the
            // next pass; on the last page it opens the confirmation.
            option(page, question.get("QuizCorrAnsOpt").getAsString()).performClick();
            page.findViewById(R.id.btn_submit_answer).performClick();
        }
        String score = confirmAndScore();
        assertTrue(score, score.contains("Your score: " + seed.size() + " / " + seed.size()));
        assertEquals(String.valueOf(seed.size()), storedResult().get("CorrectAns").getAsString());

        // A second try the same month is refused with a toast and no new screen.
        quiz.findViewById(R.id.btn_scan_qr).performClick();
        assertTrue(AppDriver.waitFor(() -> "Sorry, You have already taken the Quiz".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppDriver.follow(quiz));
    }

    @Test
    public void previousMonthsAreListedAndOneOpens() throws Exception {
        RecyclerView list = quiz.findViewById(R.id.rv_old_quize_list);
        // Counts past months in this Rotary year: July gives (7+5)%12 = 0, August gives 1, January
        // gives 6 (July to December), June gives 11.
        int previous = (LocalDate.now().getMonthValue() + 5) % 12;
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null));
        assertEquals(previous, list.getAdapter().getItemCount());
        // In July the list is empty and nothing opens.
        if (previous > 0) {
            // RecyclerView makes no child views until measured and laid out; without this,
            // getChildAt(0) is null.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            TextView july = list.getChildAt(0).findViewById(R.id.tv_gml_month);
            assertEquals("1. July quiz", july.getText().toString());
            july.performClick();
            // A past quiz opens its rules screen without an attempt check, so the screen is
            // followed straight away.
            Activity questions = questions(AppDriver.follow(quiz));
            page(questions, seedQuestions("July").get(0).getAsJsonObject());
            assertEquals("Question 1 of " + seedQuestions("July").size(), text(questions, R.id.tv_total_question));
        }
    }

    /*
     * The Rotary year runs from July to June. The screens read the month from the device clock
     * (Calendar.getInstance()), which Robolectric's clock does not reach, so the run's own date
     * picks the half of the year: the attempt check must ask for today's Rotary year, the one the
     * results are stored under, and not the year after.
     */
    @Test
    public void attemptCheckAsksForTheRotaryYearFromJulyToJune() throws Exception {
        // The first four characters of today's Rotary year; for "2023-2024" this stores
        // "2024-2025", a result that must not block today's quiz.
        int first = Integer.parseInt(rotaryYear().substring(0, 4));
        storeResult((first + 1) + "-" + (first + 2));
        assertTrue(rules() instanceof QuizInstActivity);

        // A result under today's Rotary year must block the member.
        storeResult(rotaryYear());
        quiz.findViewById(R.id.btn_scan_qr).performClick();
        assertTrue(AppDriver.waitFor(() -> "Sorry, You have already taken the Quiz".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppDriver.follow(quiz));
    }
}
