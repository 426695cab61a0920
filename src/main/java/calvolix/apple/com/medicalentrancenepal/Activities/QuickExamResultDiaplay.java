/*
 * Scores a finished quick exam and shows the total. It adds the result to running totals in the
 * default shared preferences and tells the exam screen what to do next. Scoring compares each
 * selected option from the launching intent with QuickExamActivity's static answerStr, so that
 * screen's arrays must still hold the same exam. Each button and the up arrow write
 * QuickExamActivity.mode and finish, and the exam screen acts on the value in its onResume.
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

import calvolix.apple.com.medicalentrancenepal.R;

public class QuickExamResultDiaplay extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Intent intent;
    TextView result;
    TextView suggestion;
    Button bViewDetail;
    Button bDone;
    Button bTryAgain;
    String resultText=" ";
    String totQuestionStr;

    ArrayList<String> list;
    ArrayList<String> qnIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quickexamresultdisplaylayout);
        initializeView();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow=toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        list=new ArrayList<>();
        qnIDs=QuickExamActivity.qnIDs;

        intent=getIntent();
        totQuestionStr=intent.getStringExtra("totQuestion");
        int totalQuestion=Integer.parseInt(totQuestionStr);
        int correct=0;
        // For each slot i, extra "qnInd"+i holds the chosen option number as a string, and a slot
        // counts when it equals the stored answer. With "totQuestion" of "10" and 7 matches, the
        // text reads "Total Correct : 7". A missing extra makes parseInt throw.
        for(int i=0;i<Integer.parseInt(totQuestionStr);i++)
        {
            String answwerSelected=intent.getStringExtra("qnInd"+i);
            int answerselected=Integer.parseInt(answwerSelected);
            int correctAnswer=Integer.parseInt(QuickExamActivity.answerStr[i]);
            if(answerselected==correctAnswer)
                correct++;
        }
        result.setText(" Total Correct : "+correct+"\n Total Questions : "+totQuestionStr);
        if(correct==totalQuestion)
            suggestion.setText("");
        else
            suggestion.setText("");
        // only once per exam: a recreated screen (rotation) has a saved state
        if(savedInstanceState==null)
            updateAccuracyStatusPreferences(correct,totalQuestion);
        bViewDetail.setOnClickListener(this);
        bDone.setOnClickListener(this);
        bTryAgain.setOnClickListener(this);
    }

    /**
     * Adds this exam to lifetime totals under "total_correct" and "total_questions", both starting
     * at 0. For example, stored 12 of 20 plus an exam of 7 of 10 gives 19 of 30. commit writes
     * synchronously, and its success flag is ignored.
     */
    public void updateAccuracyStatusPreferences(int numCorrect,int numQuestion)
    {
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int totalCorrect=preferences.getInt("total_correct",0);
        int totalQuestion=preferences.getInt("total_questions",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("total_correct",(totalCorrect+numCorrect));
        editor.putInt("total_questions",(totalQuestion+numQuestion));
        editor.commit();
    }

    private void initializeView()
    {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        bTryAgain=(Button)findViewById(R.id.btryagainRan);
        bDone=(Button)findViewById(R.id.bDoneRan);
        bViewDetail=(Button)findViewById(R.id.bViewDetailRan);
        result=(TextView)findViewById(R.id.tvResultRan);
        suggestion=(TextView)findViewById(R.id.tvResultSuggestion);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==android.R.id.home)
        {
            // The up arrow acts like Done and sets mode 3, so the exam screen closes too.
            QuickExamActivity.mode=3;
            finish();
            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    // tells the exam screen what to do when it resumes
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btryagainRan:
                QuickExamActivity.mode=1;
                finish();
                break;

            case R.id.bDoneRan:
                QuickExamActivity.mode=3;
                finish();
                break;

            case R.id.bViewDetailRan:
                QuickExamActivity.mode=2;
                finish();
                break;
        }
    }
}
