/*
 * Scores a finished exam once when the screen is created, shows the totals, and then hands control
 * back to BookExamActivity. Each of the three buttons, and Up, writes a code into the static
 * BookExamActivity.mode and then finishes: Try again writes 1, View detail writes 2, and Done and
 * Up write 3. The answer key is read directly from BookExamActivity's static answerStr, so that
 * exam must already have loaded its questions.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Result screen: compares the "totQuestion" chosen answers, passed as "qnInd0" onwards, with
 * BookExamActivity.answerStr. It adds the score to stored totals and sets BookExamActivity.mode to
 * tell the exam screen what to do when it resumes.
 */
public class BookExamResultDiaplay extends AppCompatActivity implements View.OnClickListener {

    Button bDone, bViewDetail, bTryAgain;
    TextView result, suggestion;
    public static String[]  option1Str, option2Str, option3Str, option4Str, qnIDsList, solutions, answerStr, questionsStr, qno;

    Toolbar toolbar;
    String resultText = " ";
    Intent intent;
    String totQuestionStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookexamresultdisplaylayout);
        initializeView();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        intent = getIntent();


        // The count must not exceed the length of BookExamActivity.answerStr, since both are read
        // with the same i. Every key from "qnInd0" up to one below this count must hold a numeric
        // string.
        int totNoOfQuestion = Integer.parseInt(intent.getStringExtra("totQuestion"));


        int totalCorrect = 0;
        for (int i = 0; i < totNoOfQuestion; i++) {
            String tmpKey = "qnInd" + i;
            String resultQn = intent.getStringExtra(tmpKey);
            // Both sides are parsed to int before comparing, so "3" and "03" match. A chosen "2"
            // against a stored "2" adds one to totalCorrect.
            int ans = Integer.parseInt(resultQn);
            int realAns = Integer.parseInt(BookExamActivity.answerStr[i]);
            if (ans == realAns) {

                totalCorrect++;
            }


        }

        // For example, 7 right out of 10 shows " Total Correct : 7" above " Total Questions : 10".
        result.setText(" Total Correct : " + totalCorrect + "\n" + " Total Questions : " + totNoOfQuestion);

        if (totalCorrect == totNoOfQuestion) {

            suggestion.setText("");

        } else {
            suggestion.setText("");

        }
        // Only once per exam: a recreated screen (rotation) has a saved state.
        if (savedInstanceState == null) {
            updateAccuracyStatusPreferences(totalCorrect, totNoOfQuestion);
        }

        bViewDetail.setOnClickListener(this);
        bDone.setOnClickListener(this);
        bTryAgain.setOnClickListener(this);


    }

    /**
     * Adds this exam to the running totals in the default SharedPreferences, treating a key not
     * yet stored as 0. With stored totals of 15 correct out of 30 and this exam at 7 out of 10,
     * the new values are 22 and 40. commit writes synchronously on the calling thread.
     */
    public void updateAccuracyStatusPreferences(int totalCorrect, int totalQuestions) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int previousCorrect = sp.getInt("total_correct", 0);
        int previousTotalQuestions = sp.getInt("total_questions", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("total_correct", (previousCorrect + totalCorrect));
        editor.putInt("total_questions", (previousTotalQuestions + totalQuestions));
        editor.commit();
    }

    private void initializeView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bTryAgain = (Button) findViewById(R.id.btryagainBook);
        bDone = (Button) findViewById(R.id.bDoneBook);
        bViewDetail = (Button) findViewById(R.id.bViewDetailBook);
        result = (TextView) findViewById(R.id.tvResultBook);
        suggestion = (TextView) findViewById(R.id.tvResultSuggestionBook);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up acts like Done: mode 3 makes the exam screen close itself when it resumes.
                BookExamActivity.mode = 3;
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btryagainBook: {
                // Mode 1 makes the exam screen clear the chosen options and restart with the same
                // questions.
                BookExamActivity.mode = 1;
                finish();
                break;
            }
            case R.id.bViewDetailBook: {
                // Mode 2 returns to the exam screen with its answers left in place.
                BookExamActivity.mode = 2;
                finish();
                break;
            }
            case R.id.bDoneBook: {

                BookExamActivity.mode = 3;
                finish();
                break;
            }
        }


    }
}
