/*
 * Runs a timed multiple-choice quiz. It fetches the questions for one month and a July-to-June
 * year span, shows them one per page in a ViewPager, and posts the counts and elapsed time back to
 * the server. Control flows from onCreate to loadQuizData, and the reply reaches networkResponse,
 * which builds the adapter and starts the timer. While the user pages through, the adapter writes
 * each chosen option into the shared Question objects in mDataList. Submitting goes through
 * confirmationDialog to storeResult, whose reply returns to networkResponse and opens the
 * thank-you dialog. storeResult reuses quizMonth and newYear, so it depends on loadQuizData having
 * set them first.
 */
package com.dalvelia.rotarydistrict.gml;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.beans.Default;
import com.dalvelia.rotarydistrict.beans.Question;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nbit.com.networkreauest.request.NetworkRequests;
import nbit.com.networkreauest.util.IResponseListener;

/**
 * Acts as the click handler for both navigation buttons, as the network callback for both the load
 * and the store requests, and as the IUpdateCount target that the pager adapter calls.
 */
public class QuizQuestionsActivity extends AppCompatActivity implements View.OnClickListener, IResponseListener, IUpdateCount {

    private static final String TAG = "QuizQuestionsActivity";
    private ViewPager vpQuestions;
    private TextView tvTotalQuestion, tvTimer;
    private Button btnNext, btnPrevious;
    /**
     * Holds the parsed questions. It stays null until a question response arrives, and it also
     * carries the user's answers, which storeResult later scores.
     */
    private List<Question> mDataList;
    /**
     * quizMonth and newYear are computed in loadQuizData and sent again unchanged by storeResult.
     * receivedMonth comes from the launching intent.
     */
    private String quizMonth, receivedMonth, newYear;
    private boolean isQuizLoaded;
    /**
     * Filled in only by storeResult and then shown in the thank-you dialog.
     */
    private int attempted,userScore;
    /**
     * startTime marks the latest (re)start. timeInMilliseconds is the time since then,
     * timeSwapBuff sums the earlier running periods, and updatedTime is their total.
     */
    private long startTime = 0L;
    /**
     * Created on the thread that builds the activity, so the timer runnable posted here updates
     * views on that same thread.
     */
    private Handler customHandler = new Handler();
    private long timeInMilliseconds = 0L;
    private long timeSwapBuff = 0L;
    private long updatedTime = 0L;
    /**
     * Minutes and seconds from the latest timer tick. storeResult reads them as the completion
     * time, so they reflect the last second shown and not the exact submit moment.
     */
    private int mins, secs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_questions);
        Toolbar toolbar = findViewById(R.id.tb_quiz_question);
        TextView tvQuizTitle = findViewById(R.id.tv_quiz_title);
        tvQuizTitle.setText(getString(R.string.title_quiz));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("MONTH")) {
            receivedMonth = intent.getStringExtra("MONTH");
            Log.i(TAG, "receivedMonth::" + receivedMonth);
        }
        tvTimer = findViewById(R.id.tv_timer);
        tvTotalQuestion = findViewById(R.id.tv_total_question);
        vpQuestions = findViewById(R.id.vp_questions);
        btnNext = findViewById(R.id.btn_next);
        btnPrevious = findViewById(R.id.btn_previous);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        // Shows zero counts and a zero timer until the questions arrive. mins and secs are still 0
        // at this point.
        tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, 0, 0)));
        tvTimer.setText(Html.fromHtml(getString(R.string.quiz_started_time_below_ten_min_sec, mins, secs)));
        // The pager stays empty until networkResponse receives the question list.
        loadQuizData();
    }


    /**
     * Method to load data using {@link NetworkRequests} class
     */
    private void loadQuizData() {
        // Without a connection only a toast is shown. mDataList stays null and the timer never
        // starts.
        if (!NetworkRequests.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        int currentYear = mCalendar.get(Calendar.YEAR);
        Map<String, String> params = new HashMap<>();
        // A missing extra or the literal CURRENT_MONTH selects the full month name of the current
        // date in the device locale. Any other value is sent exactly as received.
        if (TextUtils.isEmpty(receivedMonth) || receivedMonth.equals("CURRENT_MONTH")) {
            quizMonth = new SimpleDateFormat("MMMM", Locale.getDefault()).format(mCalendar.getTime());
        } else {
            quizMonth = receivedMonth;
        }
        // Calendar.MONTH is zero-based, so JUNE is 5. July through December give "Y-(Y+1)" for
        // current year Y, and January through June give "(Y-1)-Y".
        int month = mCalendar.get(Calendar.MONTH);
        if (month > Calendar.JUNE && month < 12) {
            newYear = String.valueOf(currentYear) + "-" + String.valueOf(++currentYear);
        } else {
            newYear = String.valueOf(currentYear - 1) + "-" + String.valueOf(currentYear);
        }
        Log.i(TAG, "loadQuizData::month::" + quizMonth);
        // In the July-to-December branch the pre-increment has already run, so this logs the
        // following year.
        Log.i(TAG, "loadQuizData::year::" + currentYear);
        params.put("Month", quizMonth);
        params.put("RYear", newYear);
        // The member id is read from the login preferences and falls back to an empty string when
        // absent.
        params.put("MemberId", getSharedPreferences("ROTARY_LOGIN_DETAILS",
                MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
        NetworkRequests mNetworkRequests = new WeakReference<>(new NetworkRequests()).get();
        // Passes this activity as the listener, so the reply arrives in networkResponse with the
        // question list or a failure message.
        mNetworkRequests.webRequestPOSTString(this,
                "https://members.district-club.example/member-login/android/iOSGML.php?", params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    /**
     * The timer restarts only once questions have loaded. Before that, networkResponse starts it
     * directly.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(isQuizLoaded){
            startTimer();
        }
    }

    /**
     * Pausing here folds the elapsed time into timeSwapBuff, so time spent outside the screen is
     * not counted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(isQuizLoaded){
            stopTimer();
        }
    }

    /**
     * Resets the baseline only. Earlier running time survives in timeSwapBuff, and the zero delay
     * makes the first tick run on the next pass of the message loop.
     */
    public void startTimer() {
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Adds the current period to the buffer before removing the pending tick. The next startTimer
     * then begins a new period on top of the accumulated total.
     */
    public void stopTimer() {
        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Recomputes the total from the clock on every tick instead of counting ticks. Example: 65 s,
     * then a stop, then 10 s more gives updatedTime 75000, so secs 75, mins 1, secs 15.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            secs = (int) (updatedTime / 1000);
            mins = secs / 60;
            secs = secs % 60;
            // Chooses among four string resources depending on whether minutes and seconds each
            // exceed 9.
            if (mins > 9) {
                if (secs > 9) {
                    tvTimer.setText(Html.fromHtml(getString(R.string.quiz_started_time, mins, secs)));
                } else {
                    tvTimer.setText(Html.fromHtml(getString(R.string.quiz_started_time_below_ten_min, mins, secs)));
                }
            } else {
                if (secs > 9) {
                    tvTimer.setText(Html.fromHtml(getString(R.string.quiz_started_time_below_ten_sec, mins, secs)));
                } else {
                    tvTimer.setText(Html.fromHtml(getString(R.string.quiz_started_time_below_ten_min_sec, mins, secs)));
                }
            }
            // Reschedules itself every second until stopTimer removes the callback.
            customHandler.postDelayed(this, 1000);
        }

    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the quiz without submitting.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                int rightItem;
                // Moves to the next page if one exists. On the last page Next acts as Submit and
                // opens the confirmation dialog.
                rightItem = getItem(+1);
                if (mDataList != null && rightItem < mDataList.size()) {
                    vpQuestions.setCurrentItem(rightItem);
                    tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, rightItem+ 1, mDataList.size())));
                } else if (mDataList != null) {
                    submitQuiz();
                }
                break;
            case R.id.btn_previous:
                int leftItem;
                leftItem = getItem(-1);
                // Ignored on the first page, where the index would become -1.
                if (leftItem >= 0) {
                    tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, leftItem + 1, mDataList.size())));
                    vpQuestions.setCurrentItem(leftItem);
                }
                break;
        }
    }

    /**
     * Returns the page index offset from the current one, e.g. +1 from page 3 gives 4. Bounds are
     * checked by the callers.
     */
    private int getItem(int i) {
        return vpQuestions.getCurrentItem() + i;
    }

    /**
     * Registered only after questions load. It keeps the counter and button labels in step with
     * swipes as well as button presses.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "ViewPager#OnPageChangeListener::onPageSelected + position ::" + position);
            tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, position + 1, mDataList.size())));
            // The last page turns Next into a Submit label with no icon. The first page hides
            // Previous, and middle pages show both buttons with arrow icons.
            if (mDataList != null && position == mDataList.size() - 1) {
                btnNext.setText(getString(R.string.submit));
                btnNext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (position == 0) {
                btnNext.setText(getString(R.string.next));
                btnPrevious.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btnPrevious.setVisibility(View.GONE);
            } else {
                Drawable leftArrow = getResources().getDrawable(R.drawable.left_arrow);
                Drawable rightArrow = getResources().getDrawable(R.drawable.right_arrow);
                btnPrevious.setText(getString(R.string.previous));
                btnPrevious.setCompoundDrawablesWithIntrinsicBounds(leftArrow, null, null, null);
                btnPrevious.setVisibility(View.VISIBLE);
                btnNext.setText(getString(R.string.next));
                btnNext.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                btnNext.setVisibility(View.VISIBLE);
            }
            if (mDataList != null && position == mDataList.size()) {
                submitQuiz();
            }
            if (mDataList != null) {
                // Fetches the question for the selected page, which is only logged here.
                Question mQuestion = mDataList.get(position);
                Log.i(TAG, "mQuestion outside::" + mQuestion);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void networkResponse(Object response) {
        // Handles replies to both requests and tells them apart by substrings in the body rather
        // than by which request was sent.
        if (response == null) {
            Log.e(TAG, "Received null response");
            return;
        }
        if (!(response instanceof String)) {
            Log.e(TAG, "Received invalid response");
            return;
        }
        String resp = (String) response;
        if (TextUtils.isEmpty(resp)) {
            Log.e(TAG, "networkResponse::invalid records");
            return;
        }
        Log.e(TAG, "networkResponse::Received response :: " + resp);
        // Both field names must appear for the body to count as a question list. It is parsed as a
        // JSON array, and the TypeToken keeps the generic element type that Gson needs.
        if (resp.contains("QuizQuestion") && resp.contains("QuizCorrAnsOpt")) {
            Type type = new TypeToken<ArrayList<Question>>() {}.getType();
            mDataList = new Gson().fromJson(resp, type);
            Log.i(TAG, "resp::" + resp);
            Log.e(TAG, "networkResponse::initializing adapter :: ");
            if (mDataList != null && mDataList.size() > 0) {
                Log.e(TAG, "networkResponse::adapter initialized:: ");
                QuestionsAdapter mAdapter = new QuestionsAdapter(this);
                vpQuestions.setAdapter(mAdapter);
                vpQuestions.addOnPageChangeListener(viewPagerPageChangeListener);
                tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, 1, mDataList.size())));
                // Sets the flag so that later onStart and onStop calls manage the timer.
                // startTimer is called directly because onStart has already run.
                isQuizLoaded = true;
                startTimer();
            } else {
                Log.e(TAG, "networkResponse::null data set:: ");
                Toast.makeText(this, "No data received", Toast.LENGTH_SHORT).show();
            }
        } else if (resp.contains("success") && resp.contains("Thank you, result stored")) {
            showThankYouDialog();
        } else if (resp.contains("Failure")) {
            // Failure bodies are parsed as a Default object and its message is shown as a toast.
            String errMsg = new Gson().fromJson(resp, Default.class).getMsg();
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows score out of total and attempted out of total. Its Done button closes both the dialog
     * and the activity.
     */
    private void showThankYouDialog() {
        View mView = View.inflate(this, R.layout.dialog_quiz_submit, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(mView);
        TextView tvMsgNScore = mView.findViewById(R.id.tv_msg_n_score);
        Button btnDone = mView.findViewById(R.id.btn_done);
        final AlertDialog alertDialog = mBuilder.create();
        tvMsgNScore.setText(Html.fromHtml(getString(R.string.quiz_complete_msg,userScore,mDataList.size(),attempted,mDataList.size())));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Reuses the contact-confirmation layout with its text replaced by a yes/no prompt. Yes sends
     * the result, and No just closes the dialog.
     */
    private void confirmationDialog() {
        View mView = View.inflate(QuizQuestionsActivity.this, R.layout.dialog_add_contact_confirm, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(QuizQuestionsActivity.this);
        mBuilder.setView(mView);
        TextView tvDccTitle = mView.findViewById(R.id.tv_dcac_title);
        Button btnCancel = mView.findViewById(R.id.btn_dacc_cancel);
        Button btnSave = mView.findViewById(R.id.btn_dacc_save);
        final AlertDialog alertDialog = mBuilder.create();
        tvDccTitle.setTextSize(15);
        tvDccTitle.setText(getString(R.string.want_to_submit_quize));
        btnSave.setText(getString(R.string.text_yes));
        btnCancel.setText(getString(R.string.text_no));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeResult();
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Called by the adapter's per-page button. It advances like Next but never submits, because
     * the adapter handles the last page itself.
     */
    @Override
    public void updateCount() {
        int rightItem;
        rightItem = getItem(+1);
        if (mDataList != null && rightItem < mDataList.size()) {
            vpQuestions.setCurrentItem(rightItem);
            tvTotalQuestion.setText(Html.fromHtml(getString(R.string.questions_attempted, rightItem + 1, mDataList.size())));
        }
    }

    /**
     * Part of IUpdateCount as well as the target of the last-page Next. Every path to submission
     * goes through the confirmation dialog.
     */
    @Override
    public void submitQuiz() {
        confirmationDialog();
    }

    private void storeResult() {
        if (!NetworkRequests.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Recounts from scratch on each call. A question counts as attempted when its answer is
        // non-empty, and it scores when that answer equals the correct option; e.g. 10 questions,
        // 7 answered and 5 matching give 7 and 5.
        attempted = 0;
        userScore = 0;
        for (Question mQuestion : mDataList) {
            if (!TextUtils.isEmpty(mQuestion.getQuizUserAnswer())) {
                attempted++;
                if (mQuestion.getQuizCorrAnsOpt().equals(mQuestion.getQuizUserAnswer())) {
                    userScore++;
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        Log.i(TAG, "loadQuizData::quizMonth::" + quizMonth);
        Log.i(TAG, "loadQuizData::newYear::" + newYear);
        params.put("Month", quizMonth);
        params.put("ClubNumber", getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("CLUB_NUMBER", ""));
        params.put("QuestionsAttempted", String.valueOf(attempted));
        params.put("CorrectAns", String.valueOf(userScore));
        params.put("TotalQuestions", String.valueOf(mDataList.size()));
        // Sends the time both in seconds and as minutes:seconds without padding; e.g. mins 2 and
        // secs 5 give "125" and "2:5".
        params.put("CompletionTime", String.valueOf((mins * 60) + secs));
        params.put("CustCompletionTime", mins+":"+secs);
        params.put("RYear", newYear);
        params.put("MemberId", getSharedPreferences("ROTARY_LOGIN_DETAILS", MODE_PRIVATE).getString("LOGIN_MEMBER_ID", ""));
        NetworkRequests mNetworkRequests = new WeakReference<>(new NetworkRequests()).get();
        mNetworkRequests.webRequestPOSTString(this,
                "https://members.district-club.example/member-login/android/iOSGMLResponse.php?", params,
                getString(R.string.dialog_msg_loading_data), true, this);
    }

    /**
     * Builds one page per question. The view fields hold only the page inflated most recently, so
     * per-page work is finished inside instantiateItem.
     */
    private class QuestionsAdapter extends PagerAdapter implements View.OnClickListener {
        private LayoutInflater layoutInflater;
        private TextView tvQuestion;
        private RadioGroup rgAnswer;
        private RadioButton rbOptionA, rbOptionB, rbOptionC, rbOptionD;
        private Button btnSubmitAnswer;
        private IUpdateCount updateCountListener;
        private View mCurrentView;

        private QuestionsAdapter(IUpdateCount mUpdateCountListener) {
            this.updateCountListener = mUpdateCountListener;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflates a new page each time rather than reusing one, and fills it from the
            // question at this position.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mCurrentView = layoutInflater.inflate(R.layout.frg_quize_question, container, false);
            tvQuestion = mCurrentView.findViewById(R.id.tv_question);
            tvQuestion.setMovementMethod(new ScrollingMovementMethod());
            rgAnswer = mCurrentView.findViewById(R.id.rg_answer);
            rbOptionA = mCurrentView.findViewById(R.id.rb_option_a);
            rbOptionB = mCurrentView.findViewById(R.id.rb_option_b);
            rbOptionC = mCurrentView.findViewById(R.id.rb_option_c);
            rbOptionD = mCurrentView.findViewById(R.id.rb_option_d);
            btnSubmitAnswer = mCurrentView.findViewById(R.id.btn_submit_answer);
            Log.i(TAG, "Adapter item set");
            // Runs before the checked-change listener is attached, so restoring a saved answer
            // does not write it back again.
            init(mDataList.get(position));
            container.addView(mCurrentView);
            btnSubmitAnswer.setOnClickListener(this);
            // Captures the final position so each page writes to its own Question even after the
            // view fields point at a later page.
            rgAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Question mQuestion = mDataList.get(position);
                    if (checkedId == R.id.rb_option_a) {
                        mQuestion.setQuizUserAnswer("A");
                    } else if (checkedId == R.id.rb_option_b) {
                        mQuestion.setQuizUserAnswer("B");
                    } else if (checkedId == R.id.rb_option_c) {
                        mQuestion.setQuizUserAnswer("C");
                    } else if (checkedId == R.id.rb_option_d) {
                        mQuestion.setQuizUserAnswer("D");
                    }
                    Log.i(TAG, "mQuestion::" + mQuestion);
                }
            });
            return mCurrentView;
        }

        /**
         * Restores any earlier answer when a page is recreated after being destroyed during
         * paging. Answers other than A to D leave nothing checked.
         */
        private void init(Question mQuestion) {
            tvQuestion.setText(mQuestion.getQuizQuestion());
            rbOptionA.setText(mQuestion.getQuizAnsA());
            rbOptionB.setText(mQuestion.getQuizAnsB());
            rbOptionC.setText(mQuestion.getQuizAnsC());
            rbOptionD.setText(mQuestion.getQuizAnsD());
            if (!TextUtils.isEmpty(mQuestion.getQuizUserAnswer())) {
                if ("A".equals(mQuestion.getQuizUserAnswer())) {
                    rbOptionA.setChecked(true);
                } else if ("B".equals(mQuestion.getQuizUserAnswer())) {
                    rbOptionB.setChecked(true);
                } else if ("C".equals(mQuestion.getQuizUserAnswer())) {
                    rbOptionC.setChecked(true);
                } else if ("D".equals(mQuestion.getQuizUserAnswer())) {
                    rbOptionD.setChecked(true);
                }
            }
        }

        /**
         * The page key returned by instantiateItem is the page view itself, so identity comparison
         * is enough.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Reports zero pages until the question list exists.
            return mDataList != null ? mDataList.size() : 0;
        }

        /**
         * Removes the view that instantiateItem added and returned for this position.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit_answer: {
                    // The per-page submit button advances to the next question, or starts
                    // submission from the last one.
                    if (vpQuestions.getCurrentItem() >= mDataList.size() - 1) {
                        updateCountListener.submitQuiz();
                    } else {
                        updateCountListener.updateCount();
                    }
                }
                break;
            }
        }
    }
}
