/*
 * Runs a practice exam of a chosen size. onCreate reads the size from the "userNoOfQuestion"
 * extra, loads every entry under "sub_questions" once from Firebase, draws that many entries at
 * random into static parallel arrays, and binds them to a horizontal list through
 * BookkExamArrayAdapter. The result screen reads answerStr from here and writes the static mode
 * before it finishes; onResume then restarts the same questions, keeps the screen as it is, or
 * closes it. The pause flag set in onPause limits the restart to a real return from another
 * screen, and Back and Up both ask for confirmation before leaving.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import calvolix.apple.com.medicalentrancenepal.Adapters.BookkExamArrayAdapter;
import calvolix.apple.com.medicalentrancenepal.CustomUI.HorizontalListView;
import calvolix.apple.com.medicalentrancenepal.Network.Model.SubjectQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class BookExamActivity extends AppCompatActivity implements View.OnClickListener {


    ListView quickExamlv;
    public BookkExamArrayAdapter adapter;
    public ArrayList<SubjectQuestions> subjectQuestionsList;

    /**
     * Static, so other classes can reach the list; it is assigned only once the Firebase data has
     * arrived.
     */
    public static HorizontalListView oldQuestionList;

    public static ArrayList<String> qnList, qnIDs;
    /**
     * Parallel arrays rebuilt for each exam: index i holds the i-th drawn question, its four
     * options, its id, its solution and its raw answer text, and qno holds its 1-based label.
     * BookExamResultDiaplay scores against answerStr by the same index.
     */
    public static String[] questionsStr, option1Str, option2Str, option3Str, option4Str, qno, qnIDsList, solutions, answerStr;

    /**
     * Copied from MainActivity's static fields and passed on to the adapter.
     */
    int screenheight, screenwidth, mactionbarheight;
    public static ArrayList<String> ans, chapter_id, asked_year, solution, opt1, opt2, opt3, opt4;
    /**
     * Static so the counters can be reached without this instance; onCreate and the restart path
     * both set them back to the zero text.
     */
    public static TextView appTitle, correctDisplayr, wrongDisplayr;
    public static boolean madeNextClickable;
    Intent intent;
    String selectedNoOfQuestions;
    int selectedNoOfQuestionsInt;
    Toolbar toolbar;
    RelativeLayout rlDownloading;
    String instituteId;
    /**
     * The answer of each drawn question as an int, parsed from the trimmed answer text; this is
     * the array the adapter receives.
     */
    public int[] correctanswers;
    public static int mode;  // 0 - back to normal, 1 - restart, 2 - view details, 3  - end
    public boolean timeup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeup = false;
        // mode is static and survives earlier exams. Without this reset, a leftover 2 from "View
        // detail" would leave this exam unscored.
        mode = 0;

        getTheme().applyStyle(R.style.ThemeGrey, true);
        setContentView(R.layout.bookexamlayout);

        inititlizeViews();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.lightGrey));
        correctDisplayr = (TextView) findViewById(R.id.tvCorrectAns);
        wrongDisplayr = (TextView) findViewById(R.id.tvWrongAns);
        correctDisplayr.setText("0 : Correct");
        wrongDisplayr.setText("0 : Wrong");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Exam");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);


        intent = getIntent();

        screenheight = MainActivity.height;
        screenwidth = MainActivity.weidth;
        mactionbarheight = MainActivity.mActionBarHeight;

        // The option screen sends "10", "20" or "40"; parseInt throws if the extra is missing or
        // not a number, so this screen must be started with it.
        selectedNoOfQuestions = intent.getStringExtra("userNoOfQuestion");

        selectedNoOfQuestionsInt = Integer.parseInt(selectedNoOfQuestions);

        qnList = new ArrayList<String>();
        qnIDs = new ArrayList<String>();

        subjectQuestionsList = new ArrayList<>();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("sub_questions");


        // The loading overlay covers the screen until onDataChange has built the list.
        rlDownloading.setVisibility(View.VISIBLE);


        // A single-value listener reads the node once and then detaches, so later database changes
        // do not redraw a running exam. Firebase delivers the callback on the main thread, which
        // is why it can touch views directly.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every child is mapped onto SubjectQuestions, and the whole node is collected
                // before any question is drawn.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    SubjectQuestions subQn = snapshot.getValue(SubjectQuestions.class);
                    subjectQuestionsList.add(subQn);

                }

                Log.e("Listener: ", "Completed");
                int noOfQnRetrived = 0;
                // New arrays on each load, sized to the requested count rather than to how many
                // questions the node holds.
                qnIDsList = new String[selectedNoOfQuestionsInt];
                qno = new String[selectedNoOfQuestionsInt];
                questionsStr = new String[selectedNoOfQuestionsInt];
                option1Str = new String[selectedNoOfQuestionsInt];
                option2Str = new String[selectedNoOfQuestionsInt];
                option3Str = new String[selectedNoOfQuestionsInt];
                option4Str = new String[selectedNoOfQuestionsInt];
                solutions = new String[selectedNoOfQuestionsInt];
                answerStr = new String[selectedNoOfQuestionsInt];
                correctanswers = new int[selectedNoOfQuestionsInt];
                Log.e("size  of list is : ", subjectQuestionsList.size() + ")");
                // Draws with replacement: each pass may pick any index again, so one question can
                // fill several slots, and a node with fewer entries than requested still yields
                // the full count. Random.nextInt rejects a bound of zero, so the node must have at
                // least one child.
                while (noOfQnRetrived < selectedNoOfQuestionsInt) {
                    Random randomGenerator = new Random();
                    int randomInt = randomGenerator.nextInt(subjectQuestionsList.size());
                    qnIDsList[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_ROWID().toString();
                    questionsStr[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_QUESTION().toString();
                    option1Str[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_OPT1().toString();
                    option2Str[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_OPT2().toString();
                    option3Str[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_OPT3().toString();
                    option4Str[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_OPT4().toString();
                    // Trimmed before parsing so spaces around the stored answer do not make
                    // parseInt throw; answerStr below keeps the untrimmed text.
                    correctanswers[noOfQnRetrived] = Integer.parseInt(subjectQuestionsList.get(randomInt).getKEY_ANSWER().toString().trim());
                    solutions[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_SOLUTION().toString();
                    answerStr[noOfQnRetrived] = subjectQuestionsList.get(randomInt).getKEY_ANSWER().toString();
                    // Slot 0 is labelled "1", slot 1 "2", and so on.
                    qno[noOfQnRetrived] = "" + (noOfQnRetrived + 1);

                    noOfQnRetrived++;
                }
                // The adapter is built only here, after every array is full; until the data
                // arrives, adapter and oldQuestionList stay null.
                adapter = new BookkExamArrayAdapter(BookExamActivity.this, screenheight, screenwidth, mactionbarheight, qno,
                        questionsStr, option1Str, option2Str, option3Str, option4Str, correctanswers, qnIDsList);
                oldQuestionList = (HorizontalListView) findViewById(R.id.lvBookExam);
                oldQuestionList.setAdapter(adapter);
                oldQuestionList.setEnabled(false);
                rlDownloading.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();

            }
        });


    }

    private void inititlizeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlDownloading = (RelativeLayout) findViewById(R.id.rlDownloading);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes through the same confirmation as Back.
            case android.R.id.home:
                showExitDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {

        showExitDialog();

    }

    public void showExitDialog() {
        // "Yes" finishes the exam screen; "No" has an empty handler, so the dialog just closes and
        // the exam goes on.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BookExamActivity.this);
        alertDialog.setMessage("Are you sure you want to exit exam.");

        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Records that another screen, such as the result screen, came on top; onResume performs a
        // restart only when this is set.
        paused = true;
    }

    boolean paused = false;

    @Override
    protected void onResume() {
        super.onResume();
        // mode is static and is not cleared in case 2. It therefore persists and is acted on
        // again at the next resume after a pause, until onCreate clears it for a new exam.
        switch (mode) {

            case 0:
                break;

            // Try again on the result screen: every entry of the adapter's static
            // checkedRadioPosition is set to 0, the counters return to zero, and the adapter is
            // reset and attached again. Nothing is fetched, so the exam restarts with the same
            // drawn questions in the same order.
            case 1: {
                if (paused) {
                    for (int i = 0; i < BookkExamArrayAdapter.checkedRadioPosition.length; i++) {
                        BookkExamArrayAdapter.checkedRadioPosition[i] = 0;

                    }
                    correctDisplayr.setText("0 : Correct");
                    wrongDisplayr.setText("0 : Wrong");
                    adapter.resetForRestart();
                    oldQuestionList.setAdapter(adapter);
                    paused = false;
                    timeup = false;
                    // Cleared once done, so a later return from the background keeps the new
                    // answers.
                    mode = 0;
                }
                break;
            }
            // View detail: the exam is left as answered, so the choices stay visible, and only the
            // pause flag is cleared.
            case 2:
                if (paused) {
                    paused = false;
                }
                break;

            // Done, or Up on the result screen: mode goes back to 0 and this screen closes as
            // well, so the user lands on the screen that started the exam.
            case 3: {
                mode = 0;
                finish();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
