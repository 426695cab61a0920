/*
 * Downloads past exam questions from the "old_questions" node of Firebase Realtime Database once
 * and lists those whose institute id and asked year match the intent's "courseID" and "year"
 * extras, each with its answer marked, for study without scoring. The download callback copies
 * every kept record into parallel arrays, some static here and one static in BookExamActivity. It
 * then builds the list adapter and saves the institute, year and question count to the default
 * shared preferences. A progress overlay stays visible until that callback finishes. The up and
 * down buttons move the list selection one row from a row found on screen, and Done or the
 * toolbar's up arrow close the screen.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Adapters.OldExamQnViewArrayAdpter;
import calvolix.apple.com.medicalentrancenepal.Databases.InstituteDatabase;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class OldYearQnViewActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    RelativeLayout rlDownloading;
    Toolbar toolbar;
    Intent intent;
    ListView oldQuestionList;
    ArrayList<String> qnList;
    /**
     * Static so other classes can read the loaded questions by index. Each is reallocated on every
     * download with one slot per matching question, and index i refers to the same question in
     * every array.
     */
    public static String[] qno, questionsStr, option1Str, option2Str, option3Str, option4Str, solutions, answerStr;
    ArrayList<String> list;
    ArrayList<String> qnIDs;
    OldExamQnViewArrayAdpter adapter;
    String courseID;
    Button bNext, bPrevious, bDone;
    String[] correctAnswerStr;
    /**
     * Answer numbers parsed from each record; each must be 1 to 4 because it later indexes a
     * four-element option array after subtracting one.
     */
    int correctAnswers[];
    public ArrayList<OldQuestions> oldQuestions_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionsofyear);
        initializeViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Holds one row per matching question once the adapter is set.
        oldQuestionList = (ListView) findViewById(R.id.lvOldYearQns);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Study only");
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);


        list = new ArrayList<String>();
        qnIDs = new ArrayList<String>();
        intent = getIntent();
        courseID = intent.getStringExtra("courseID");
        final String selectedYear = intent.getStringExtra("year");

        // courseID must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise, before any download starts.
        InstituteDatabase db = new InstituteDatabase(this);
        db.open();
        db.getInstituteTitleByInstituteId(Integer.parseInt(courseID));
        db.close();

        qnList = new ArrayList<String>();
        qnIDs = new ArrayList<String>();
        oldQuestions_list = new ArrayList<>();
        // The listener reads the whole node in one event, and the matching by institute and year
        // is done here on the device.
        DatabaseReference parent = FirebaseDatabase.getInstance().getReference("old_questions");

        rlDownloading = (RelativeLayout) findViewById(R.id.rlDownloadingOldqnviewactivity);
        rlDownloading.setVisibility(View.VISIBLE);
        parent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both fields are compared by exact content, so "2019" and " 2019" do not match.
                for (DataSnapshot childparent : dataSnapshot.getChildren()) {
                    OldQuestions old_questions = childparent.getValue(OldQuestions.class);
                    if (old_questions.getKEY_INSTITUTEID().contentEquals(courseID)&& (old_questions.getKEY_ASKEDYEAR()).contentEquals(selectedYear)) {

                        oldQuestions_list.add(old_questions);

                    }

                }


                // The arrays are sized after filtering, so each has exactly one slot per match;
                // with no match they are all empty and the list shows no rows.
                BookExamActivity.qnIDsList = new String[oldQuestions_list.size()];
                qno = new String[oldQuestions_list.size()];
                questionsStr = new String[oldQuestions_list.size()];
                option1Str = new String[oldQuestions_list.size()];
                option2Str = new String[oldQuestions_list.size()];
                option3Str = new String[oldQuestions_list.size()];
                option4Str = new String[oldQuestions_list.size()];
                answerStr = new String[oldQuestions_list.size()];
                correctAnswers = new int[oldQuestions_list.size()];
                for (int i = 0; i < oldQuestions_list.size(); i++) {
                    oldQuestions_list.get(i).getKEY_INSTITUTEID();
                    // This static array in BookExamActivity is overwritten on every load, so it
                    // holds whatever the most recent loading screen put there.
                    BookExamActivity.qnIDsList[i] = oldQuestions_list.get(i).getKEY_ROWID().toString();
                    questionsStr[i] = oldQuestions_list.get(i).getKEY_QUESTION().toString();
                    option1Str[i] = oldQuestions_list.get(i).getKEY_OPT1().toString();
                    option2Str[i] = oldQuestions_list.get(i).getKEY_OPT2().toString();
                    option3Str[i] = oldQuestions_list.get(i).getKEY_OPT3().toString();
                    option4Str[i] = oldQuestions_list.get(i).getKEY_OPT4().toString();
                    // Trimming first lets " 3 " parse as 3; text that is not a number makes
                    // parseInt throw.
                    correctAnswers[i] = Integer.parseInt(oldQuestions_list.get(i).getKEY_ANSWER().toString().trim());
                    answerStr[i] = oldQuestions_list.get(i).getKEY_ANSWER().toString();
                    // Display numbers are 1-based: the question at index 0 shows "1".
                    qno[i] = (i + 1) + "";

                }

                // The adapter marks the option whose text equals the answer, so each answer number
                // is passed as its option's text. For example, answer 3 passes option3Str[i].
                correctAnswerStr = new String[correctAnswers.length];
                for (int i = 0; i < correctAnswers.length; i++) {
                    correctAnswerStr[i]=new String[]{option1Str[i], option2Str[i], option3Str[i], option4Str[i]}[correctAnswers[i] - 1];
                }

                adapter = new OldExamQnViewArrayAdpter(OldYearQnViewActivity.this, qno, questionsStr, option1Str, option2Str, option3Str, option4Str,correctAnswerStr,BookExamActivity.qnIDsList);

                // Other screens can read these keys; the count is stored as text, for example "50"
                // for fifty questions, and commit writes synchronously.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("instituteId", courseID);
                editor.putString("year", selectedYear);
                editor.putString("totalQns", "" + qno.length);
                editor.commit();

                oldQuestionList.setAdapter(adapter);

                // Runs only after a successful read; onCancelled does not hide the overlay.
                rlDownloading.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a message is shown; the overlay stays up and the list stays empty.
                Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();


            }
        });
        // The listeners are set at once, but onClick looks up a row view first: while no row is
        // shown, findViewById returns null there and getPositionForView throws.
        bPrevious = (Button) findViewById(R.id.bOldViewUp);
        bDone = (Button) findViewById(R.id.bOldViewSubmit);
        bNext = (Button) findViewById(R.id.bOldViewDown);

        bNext.setOnClickListener(this);
        bPrevious.setOnClickListener(this);
        bDone.setOnClickListener(this);
        // The layout's submit button is relabelled, and it only closes this screen.
        bDone.setText("Done");

    }

    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen directly, with no confirmation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Activity-wide findViewById returns the first view with this id in the hierarchy, which
        // is one of the visible rows, and getPositionForView turns it into that row's adapter
        // position. If that row is position 4, up selects 3 and down selects 5.
        TextView textView = (TextView) findViewById(R.id.tvgiveexmrowindex);
        final int cposition = oldQuestionList.getPositionForView(textView);


        switch (v.getId()) {

            case R.id.bOldViewUp:
                /* this make the listView scroll up vertical*/
                oldQuestionList.post(new Runnable() {
                    @Override
                    public void run() {
                        oldQuestionList.setSelection(cposition - 1);
                    }
                });
                break;
            case R.id.bOldViewDown:
                /* this make the listView go to next question down the scroll vertical*/
                oldQuestionList.post(new Runnable() {
                    @Override
                    public void run() {
                        oldQuestionList.setSelection(cposition + 1);
                    }
                });
                break;
            // Done ends the screen without storing anything beyond what the download already
            // saved.
            case R.id.bOldViewSubmit:
                this.finish();
                break;
            default:
                break;
        }
    }
}
