/*
 * Runs a randomly drawn practice exam for one institute. onCreate reads the institute id, screen
 * sizes and question count from the launching intent. It then loads every old question once from
 * the Firebase "old_questions" node, keeps those of the institute, fills parallel static arrays
 * slot by slot and hands them to a QuickExamArrayAdapter shown in a horizontal list. The result
 * screen talks back only through the static mode field, which onResume reads when this screen
 * returns: 1 restarts the same questions, 2 keeps the answers on screen, 3 closes the exam.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

import calvolix.apple.com.medicalentrancenepal.Adapters.QuickExamArrayAdapter;
import calvolix.apple.com.medicalentrancenepal.CustomUI.HorizontalListView;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class QuickExamActivity extends AppCompatActivity{


    /**
     * Set in onPause. onResume acts on modes 1 and 2 only when this flag is true, that is, only
     * when this screen has been paused since it was last resumed.
     */
    boolean paused = false;
    ListView quickExamlv;
    public QuickExamArrayAdapter adapter;
    public static HorizontalListView oldQuestionList;
    public ArrayList<OldQuestions> oldQuestions_list;

    /**
     * Parallel arrays indexed by exam slot, each sized to the selected question count in
     * onDataChange and null until the download finishes. They are static so other screens read the
     * current exam from them; the result screen scores against answerStr.
     */
    public static String[] qno = null;
    public static String[] questionsStr = null;
    public static String[] option1Str = null;
    public static String[] option2Str = null;
    public static String[] option3Str = null;
    public static String[] option4Str = null;
    public static String[] answerStr = null;
    ArrayList<String> qnList ;
    public static ArrayList<String> qnIDs;
    /**
     * Correct option number per slot, parsed from the question's answer string and passed to the
     * adapter.
     */
    public int[] correctAnswers;
    public static TextView correctDisplayr;
    public static TextView wrongDisplayr;
    String instituteId;
    Intent intent;
    public static boolean madeNextClickable=false;
    int screenheight;
    int screenwidth;
    int mactionbarheight;

    public static TextView appTitle;
    /**
     * Written by the result screen just before it finishes; 0 means onResume has nothing to do.
     */
    public static int mode;
    String selectedNoOfQuestions;
    int selectedNoOfQuestionsInt;
    RelativeLayout rlDownloading;
    Toolbar toolbar;



    /**
     * Cleared on a restart in onResume; nothing in this class sets it to true.
     */
    public boolean timeup=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mode is static and survives earlier exams. Without this reset, a leftover 2 from "View
        // detail" would leave this exam unscored
        mode=0;

        // The theme overlay must be applied before setContentView so the inflated views pick up
        // its attributes.
        getTheme().applyStyle(R.style.ThemeGrey,true);
        setContentView(R.layout.quickexamlayout);
        inititlizeViews();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.lightGrey));
        correctDisplayr=(TextView) findViewById(R.id.tvCorrectAns);
        wrongDisplayr=(TextView) findViewById(R.id.tvWrongAns);
        correctDisplayr.setText("0 : Correct");
        wrongDisplayr.setText("0 : Wrong");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Exam");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists only after setSupportActionBar and
        // setDisplayHomeAsUpEnabled(true), so these steps must stay in this order.
        Drawable upArrow=toolbar.getNavigationIcon();
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        intent=getIntent();
        instituteId=intent.getStringExtra("instituteId");
        String s_screenheight=intent.getStringExtra("screenheight");
        String s_width=intent.getStringExtra("screenwidth");
        String s_macactionbarheight=intent.getStringExtra("mactionbarheight");
        // The option screen sends these numbers as strings; parseInt throws NumberFormatException
        // if an extra is missing or not numeric.
        screenheight=Integer.parseInt(s_screenheight);
        screenwidth=Integer.parseInt(s_width);
        mactionbarheight=Integer.parseInt(s_macactionbarheight);
        selectedNoOfQuestions=intent.getStringExtra("userNoOfQuestion");
        // The option screen sends "10", "20" or "40".
        selectedNoOfQuestionsInt=Integer.parseInt(selectedNoOfQuestions);
        qnList = new ArrayList<String>();
        qnIDs = new ArrayList<String>();
        oldQuestions_list=new ArrayList<OldQuestions>();
        // A single-value listener reads the whole node once and gets no later updates; its
        // callbacks run on the main thread, so they can touch views directly.
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("old_questions");
        // The spinner stays up until onDataChange hides it; onCancelled leaves it showing.
        rlDownloading.setVisibility(View.VISIBLE);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // keep only the questions of the selected institute
                for(DataSnapshot postSnapShot: dataSnapshot.getChildren())
                {
                    OldQuestions temp=postSnapShot.getValue(OldQuestions.class);
                    // Exact, case-sensitive match of the record's institute id against the one
                    // from the intent.
                    if(temp.getKEY_INSTITUTEID().contentEquals(instituteId)) {
                        oldQuestions_list.add(temp);
                        Log.e("question : ", temp.getKEY_QUESTION());
                        Log.e("Institute id : ", temp.getKEY_INSTITUTEID());
                    }
                }
                // Row ids go into BookExamActivity's static qnIDsList, which is also handed to the
                // adapter below.
                BookExamActivity.qnIDsList=new String[selectedNoOfQuestionsInt];
                qno=new String[selectedNoOfQuestionsInt];
                questionsStr=new String[selectedNoOfQuestionsInt];
                option1Str=new String[selectedNoOfQuestionsInt];
                option2Str=new String[selectedNoOfQuestionsInt];
                option3Str=new String[selectedNoOfQuestionsInt];
                option4Str=new String[selectedNoOfQuestionsInt];
                answerStr=new String[selectedNoOfQuestionsInt];
                correctAnswers=new int[selectedNoOfQuestionsInt];
                // pick a random question for every slot of the exam
                for(int i=0;i<selectedNoOfQuestionsInt;i++)
                {
                    int randomQuestionNumber;
                    // Each slot draws on its own with a fresh Random, so one question can fill
                    // several slots and a pool smaller than the count still fills every slot. With
                    // 3 matching questions and 10 slots, each draw is an index from 0 to 2.
                    // nextInt needs a positive bound, so an institute with no questions makes it
                    // throw.
                    randomQuestionNumber=new Random().nextInt(oldQuestions_list.size());

                    BookExamActivity.qnIDsList[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_ROWID().toString();
                    questionsStr[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_QUESTION().toString();
                    option1Str[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_OPT1().toString();
                    option2Str[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_OPT2().toString();
                    option3Str[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_OPT3().toString();
                    option4Str[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_OPT4().toString();

                    // The trimmed int goes to the adapter; the raw string in answerStr is what the
                    // result screen parses.
                    correctAnswers[i]=Integer.parseInt(oldQuestions_list.get(randomQuestionNumber).getKEY_ANSWER().toString().trim());
                    answerStr[i]=oldQuestions_list.get(randomQuestionNumber).getKEY_ANSWER().toString();
                    // Display numbers are 1-based: slot 0 shows "1".
                    qno[i]=""+(i+1);
                    Log.e("To exam : ",questionsStr[i]);
                }
                Log.e("size : ",""+qno.length);
                for(int i=0;i<qno.length;i++)
                {
                    Log.e("QN FOR LIST : ",questionsStr[i]);
                }
                adapter=new QuickExamArrayAdapter(QuickExamActivity.this, screenheight,screenwidth,mactionbarheight,qno,questionsStr,option1Str,option2Str,option3Str,option4Str,correctAnswers,BookExamActivity.qnIDsList);
                oldQuestionList=(HorizontalListView)findViewById(R.id.lvQuickExam);
                oldQuestionList.setAdapter(adapter);
                oldQuestionList.setEnabled(false);
                rlDownloading.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a toast is shown here; the arrays and adapter stay null and the spinner
                // stays visible.
                Toast.makeText(getApplicationContext(),"Unable to connect",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void inititlizeViews()
    {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        rlDownloading=(RelativeLayout)findViewById(R.id.rlDownloadingQuick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id==android.R.id.home)
        {
            // The up arrow goes through the same confirmation as the back button.
            showExitDialog();
            return true;
        }else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * "Yes" finishes the exam. "No" has an empty handler, so the dialog just dismisses and the
     * exam goes on.
     */
    public void showExitDialog()
    {

        AlertDialog.Builder alert=new AlertDialog.Builder(QuickExamActivity.this);
        alert.setMessage("Are you sure you want to exit exam.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickExamActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mode is set by the result screen: 1 try again, 2 view detail, 3 exit
        switch(mode)
        {
            case 1: if(paused)
            {
                // Restart keeps the same drawn questions. It zeroes every entry of the adapter's
                // static checkedRadioPosition, resets both counters and calls resetForRestart.
                // Setting the adapter again then rebuilds the list. This needs adapter to be set,
                // that is, the download must have finished.
                for(int i=0;i<QuickExamArrayAdapter.checkedRadioPosition.length;i++)
                    QuickExamArrayAdapter.checkedRadioPosition[i]=0;
                correctDisplayr.setText("0 : Correct");
                wrongDisplayr.setText("0 : Wrong");
                adapter.resetForRestart();
                oldQuestionList.setAdapter(adapter);
                paused=false;
                timeup=false;
                // cleared once done, so a later return from the background keeps the new answers
                mode=0;
            }
            break;

            // Mode 2 only clears paused and leaves mode at 2, so later resumes take this branch
            // again and the marked answers stay shown.
            case 2: if(paused)
            {
                paused=false;
            }
            break;

            // Mode is reset to 0 before finishing. Unlike the other cases, this one finishes
            // whether or not the screen was paused.
            case 3: mode=0;
                finish();
                break;

        }
    }
}
