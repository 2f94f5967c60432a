/*
 * Shows the quiz rules and a start button, then opens QuizQuestionsActivity with the "MONTH" extra
 * this screen was launched with. The value is read once in onCreate, kept in a field and forwarded
 * unchanged when the button is tapped, so onCreate must run before any click.
 */
package com.dalvelia.rotarydistrict.gml;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelia.rotarydistrict.R;

public class QuizInstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the "MONTH" extra (QuizActivity sends "CURRENT_MONTH"); it stays null if the launching
     * intent has no such extra, and that null is then forwarded.
     */
    private String receivedMonth;
    private static final String TAG = QuizInstActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_inst);

        //Initialise views
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_quiz_intro);
        TextView tvTitle = (TextView) findViewById(R.id.tv_quiz_title);
        tvTitle.setText(getString(R.string.title_quiz)); //Change title text

        //Initialisation of the quiz instruction views
        TextView tvRules = (TextView) findViewById(R.id.tv_intro_rules);
        Button btnStartQuiz = (Button) findViewById(R.id.btn_start_quize);
        setSupportActionBar(toolbar); //Change toolbar

        Intent intent = getIntent();
        // The hasExtra check leaves receivedMonth null instead of reading a missing extra.
        if (intent != null && intent.hasExtra("MONTH")) {
            receivedMonth = intent.getStringExtra("MONTH");
            Log.i(TAG, "receivedMonth::" + receivedMonth);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable back button
        }

        btnStartQuiz.setOnClickListener(this); // Set on click listener
        // Html.fromHtml turns the markup in the rules string resource into styled text for the
        // TextView.
        tvRules.setText(Html.fromHtml(getString(R.string.quiz_rules)));

    }

    //Handle menu item presses
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled above just finishes, returning to the screen below on the back
            // stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start_quize) { // Start the quiz
            Intent intent = new Intent(this, QuizQuestionsActivity.class); // New intent
            // The next screen uses this value to choose which question set to load.
            intent.putExtra("MONTH", receivedMonth); // Month for knowing the question set to be loaded
            startActivity(intent); // Start Activity
        }
    }
}
