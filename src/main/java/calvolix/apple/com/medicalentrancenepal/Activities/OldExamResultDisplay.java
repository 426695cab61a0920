/*
 * Scores a finished old-question exam and saves the result. onCreate reads the chosen answer for
 * each question from the intent extras "qnInd0", "qnInd1", and so on, and compares each one with
 * OldYearsExamActivity.answerStr. It then adds the score to running totals in the default shared
 * preferences, and stores or raises the best score in BestScoreDatabase for the institute and year
 * read from those preferences. No result intent is set: the Done button, the View detail button
 * and the up arrow each leave their choice in the static OldYearsExamActivity.mode before
 * finishing.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Databases.BestScoreDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class OldExamResultDisplay extends AppCompatActivity implements View.OnClickListener {

    /**
     * After submitting of old qns paper, this class shows the result for the old question exam,
     * provides a view detail button and a done button,
     * then it updates the score on a database and also on shared preferences
     * */


    Toolbar toolbar;
    Intent intent;
    ArrayList<String> list,qnIDs;
    Button bDone, bViewDetail;
    TextView result;
    String resultText=" ";
    String courseID, selectedYear,totQuestionStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oldexamresultdisplay);

        initializeViews();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("View result" );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        this.list = new ArrayList<>();
        this.qnIDs=new ArrayList<>();

        this.intent = getIntent();
        //preference values default to "Not found" when missing
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // These values come from preferences, not from the intent. If the keys were never written,
        // the literal "Not found" becomes the course id and year used for the best-score lookup
        // below.
        totQuestionStr = sp.getString("totalQns", "Not found");
        courseID = sp.getString("instituteId", "Not found");
        selectedYear = sp.getString("year", "Not found");

        // The question count comes from the static qno array, so extras "qnInd0" up to "qnInd"
        // plus (count − 1) must all be present. Integer.parseInt throws NumberFormatException if
        // one of them is missing or not numeric.
        int totQn = OldYearsExamActivity.qno.length;
        int totalCorrectAns = 0;
        for (int i = 0; i < totQn; i++) {
            // Example: with three questions, extras "2", "1", "4" and answerStr {"2","3","4"},
            // questions 0 and 2 match, so totalCorrectAns is 2.
            int selectedAnswer = Integer.parseInt(intent.getStringExtra("qnInd" + i));
            if (selectedAnswer == Integer.parseInt(OldYearsExamActivity.answerStr[i])) {
                totalCorrectAns++;
            }
        }
        result.setText(" Total answer correct = " + totalCorrectAns + "\n Total Questions : " + OldYearsExamActivity.qno.length);
        //Update Accuracy Result, only once per exam: a recreated screen (rotation) has a saved state
        if (savedInstanceState == null) {
            updateAccuracyStatusPreferences(totalCorrectAns, totQn);
        }

        // A stored best is replaced only by a strictly higher score. With a best of 7, a score of
        // 7 changes nothing and a score of 8 updates the record and shows "New Record". A first
        // attempt is inserted without that message.
        BestScoreDatabase bestScoreDatabase = new BestScoreDatabase(this);
        bestScoreDatabase.open();
        if(bestScoreDatabase.isRecordExist(courseID,selectedYear)){
            if(totalCorrectAns  > bestScoreDatabase.getBestScoreOfCourseIdAndYear(courseID, selectedYear)){
                bestScoreDatabase.updateToExistingScore(courseID,selectedYear,totalCorrectAns);
                // This message shows the total from preferences, which OldYearsExamActivity wrote
                // from the same qno.length shown above.
                result.setText("New Record\n" + "Total answer correct = " + totalCorrectAns + "\n Total Questions : " + totQuestionStr);
            }
        }else{
            bestScoreDatabase.recordNewScore(courseID,selectedYear,totalCorrectAns);
        }

        bestScoreDatabase.close();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bViewDetail.setOnClickListener(this);
        bDone.setOnClickListener(this);
    }

    /**
     * Adds this exam to the lifetime totals. For example, stored totals of 10 correct out of 20
     * plus an exam with 7 out of 10 give 17 out of 30. commit() writes synchronously, and its
     * boolean result is not checked.
     */
    public void updateAccuracyStatusPreferences(int totalCorrect, int totalQuestions) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int pTotalCorrect = settings.getInt("total_correct", 0);
        int pTotalQuestions = settings.getInt("total_questions", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("total_correct", pTotalCorrect + totalCorrect);
        editor.putInt("total_questions", pTotalQuestions + totalQuestions);
        editor.commit();
    }

    public void initializeViews(){
        bDone=(Button)findViewById(R.id.bDoneOld);
        bViewDetail=(Button)findViewById(R.id.bViewDetailOld);
        result=(TextView)findViewById(R.id.tvResultOld);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow sets the same mode 3 as the Done button, so the two act the same way.
            OldYearsExamActivity.mode=3;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each button records its choice in the static mode field and closes this screen. Whatever
        // runs next reads that field, since setResult is never called.
        switch (v.getId()) {
            case R.id.bDoneOld:
                //mode = 3, acts as done button
                OldYearsExamActivity.mode = 3;
                finish();
                break;
            case R.id.bViewDetailOld:
                //mode = 2, view details
                OldYearsExamActivity.mode = 2;
                finish();
                break;
        }
    }
}
