/*
 * Runs a timed or untimed exam on one institute's questions from a given year, shown one per page
 * in a horizontal list. onCreate downloads the "old_questions" node once and keeps the records
 * matching the intent's courseID and year extras. It fills static parallel arrays and
 * BookExamActivity.qnIDsList, then passes them with the answer numbers and timer setting to
 * OldExamArrayAdapter. When the "timer" extra is "on", a three-hour CountDownTimer updates the
 * time view each second and, at zero, locks every question through the adapter's static arrays and
 * offers the results. The static mode field is read in onResume, where 3 closes the exam, and
 * leaving by back or up always asks for confirmation first.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

import calvolix.apple.com.medicalentrancenepal.Adapters.OldExamArrayAdapter;
import calvolix.apple.com.medicalentrancenepal.CustomUI.HorizontalListView;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;

public class OldYearsExamActivity extends AppCompatActivity  implements View.OnClickListener {
    Intent intent;
    RelativeLayout rlDownloading;
    CountDownTimer cdt;
    String timer;
    String instituteId;
    /**
     * Static, so these always point at the views of the most recently created exam screen and code
     * outside this class can update the counts and clock.
     */
    public static TextView correctDisplayo, wrongDisplayo, timeDisplayo;
    /**
     * Reallocated on every download with one slot per matching question; index i refers to the
     * same question in every array.
     */
    public static String[] qno, questionsStr, option1Str, option2Str, option3Str, option4Str, solutions, answerStr;

    /**
     * Static as well, so it is replaced each time an exam screen is created.
     */
    public static HorizontalListView oldQuestionList;
    ArrayList<String> list;
    int totalItem;
    String courseID, selectedYear;
    ArrayList<String> qnIDs;
    /**
     * Answer numbers parsed from each record and passed to the adapter as ints.
     */
    int correctAnswers[], mactionbarheight, screenheight, screenwidth;
    ArrayList<String> qnList;
    public OldExamArrayAdapter adapter;
    boolean timerActivateFlag;
    // mode 3 closes the exam when the activity resumes
    public static int mode = 0;
    /**
     * Set in onPause and cleared only in onResume while mode is 2.
     */
    boolean paused = false;
    /**
     * onTick updates the clock only while this is false; onCreate, onRestart and onResume all
     * reset it to false.
     */
    public boolean timeup = false;
    public ArrayList<OldQuestions> oldQuestions_list;
    Toolbar toolbar;
    int hoursToGo = 3, minutesToGo = 0, secondsToGo = 0;
    /**
     * Computed from 3 hours, 0 minutes and 0 seconds: 0*1000 + 0*60000 + 3*3600000 = 10,800,000
     * ms, well within int range.
     */
    int millisToGo = secondsToGo * 1000 + minutesToGo * 1000 * 60 + hoursToGo * 1000 * 60 * 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTheme().applyStyle(R.style.ThemeGrey, true);
        setContentView(R.layout.oldyearexamlayout);
        timeup = false;
        // mode is static, so it is reset here; otherwise a value left by an earlier exam would
        // carry into this one.
        mode = 0;
        initializeViews();
        correctDisplayo = (TextView) findViewById(R.id.tvCorrectAns);
        wrongDisplayo = (TextView) findViewById(R.id.tvWrongAns);
        timeDisplayo = (TextView) findViewById(R.id.tvTime);
        correctDisplayo.setText("0 : Correct");
        wrongDisplayo.setText("0 : Wrong");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.lightGrey));
        getSupportActionBar().setTitle("");
        intent = getIntent();
        courseID = intent.getStringExtra("courseID");
        selectedYear = intent.getStringExtra("year");
        timer = intent.getStringExtra("timer");
        intent.getStringExtra("screenheight");
        intent.getStringExtra("screenwidth");
        intent.getStringExtra("mactionbarheight");
        oldQuestionList = (HorizontalListView) findViewById(R.id.lvExamOldYear);
        qnList = new ArrayList<String>();
        qnIDs = new ArrayList<String>();

        oldQuestions_list = new ArrayList<>();
        // One read of the whole node; matching by institute and year is done here on the device.
        DatabaseReference parent = FirebaseDatabase.getInstance().getReference("old_questions");
        rlDownloading.setVisibility(View.VISIBLE);
        parent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childparent : dataSnapshot.getChildren()) {
                    OldQuestions old_questions = childparent.getValue(OldQuestions.class);

                    if (old_questions.getKEY_INSTITUTEID().contentEquals(courseID) && (old_questions.getKEY_ASKEDYEAR()).contentEquals(selectedYear)) {

                        oldQuestions_list.add(old_questions);
                        Log.e("question : ", old_questions.getKEY_QUESTION());
                        Log.e("Institute id : ", old_questions.getKEY_INSTITUTEID());
                    }

                }


                // Sized after filtering, so every array has exactly one slot per match; with no
                // match they are all empty.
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
                    BookExamActivity.qnIDsList[i] = oldQuestions_list.get(i).getKEY_ROWID().toString();
                    questionsStr[i] = oldQuestions_list.get(i).getKEY_QUESTION().toString();
                    option1Str[i] = oldQuestions_list.get(i).getKEY_OPT1().toString();
                    option2Str[i] = oldQuestions_list.get(i).getKEY_OPT2().toString();
                    option3Str[i] = oldQuestions_list.get(i).getKEY_OPT3().toString();
                    option4Str[i] = oldQuestions_list.get(i).getKEY_OPT4().toString();
                    // Trimming first lets " 2 " parse as 2; text that is not a number makes
                    // parseInt throw.
                    correctAnswers[i] = Integer.parseInt(oldQuestions_list.get(i).getKEY_ANSWER().toString().trim());
                    answerStr[i] = oldQuestions_list.get(i).getKEY_ANSWER().toString();
                    // Display numbers are 1-based: index 0 shows "1".
                    qno[i] = (i + 1) + "";
                    Log.e("To exam : ", questionsStr[i]);

                }


                int size = qno.length;
                Log.e("size : ", "" + size);
                for (int u = 0; u < qno.length; u++) {

                    Log.e("QN FOR LIST : ", questionsStr[u]);
                }
                // Screen height, width and action bar height come from MainActivity's static
                // fields.
                adapter = new OldExamArrayAdapter(OldYearsExamActivity.this, MainActivity.height, MainActivity.weidth, MainActivity.mActionBarHeight, qno, questionsStr, option1Str, option2Str, option3Str, option4Str,correctAnswers, timer,BookExamActivity.qnIDsList);

                // Other screens can read these keys; the question count is stored as text, and
                // commit writes synchronously.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("instituteId", courseID);
                editor.putString("year", selectedYear);
                editor.putString("totalQns", "" + qno.length);
                editor.commit();

                oldQuestionList.setAdapter(adapter);

                // Only "on" starts the timer. Any other non-null value leaves timerActivateFlag
                // false, as "off" does, but does not hide the time view.
                if (timer.contentEquals("off")) {
                    timerActivateFlag = false;
                    timeDisplayo.setVisibility(View.GONE);
                } else if (timer.contentEquals("on")) {
                    timerActivateFlag = true;
                    timeDisplayo.setVisibility(View.VISIBLE);
                    // Shows the full starting time before the first tick replaces it.
                    timeDisplayo.setText("[ "+"03:00:00"+" ]");
                }

                if (timerActivateFlag) {
                    // Ticks every 1000 ms from 10,800,000 ms down to zero.
                    cdt = new CountDownTimer(millisToGo, 1000) {

                        public void onTick(long millisUntilFinished) {

                            if (!timeup) {
                                // Example: at 10,799,000 ms, seconds = 10799 % 60 = 59, minutes =
                                // 179 % 60 = 59 and hours = 2, giving "02 : 59 : 59".
                                int seconds = (int) (millisUntilFinished / 1000) % 60;
                                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                                String timeoutput = String.format("%02d : %02d : %02d ", hours, minutes, seconds);
                                timeDisplayo.setText("[ "+timeoutput+" ]");
                            }

                        }

                        public void onFinish() {
                            //TimeUp Dialog
                            if (mode != 2 && timer.contentEquals("on")) {
                                showTimeUpDialog();
                            }
                            OldExamArrayAdapter.timeUpFlag = true;
                            // The loop bound comes from checkedRadioPosition, so unclickable must
                            // be at least that long.
                            for (int i = 0; i < OldExamArrayAdapter.checkedRadioPosition.length; i++) {
                                OldExamArrayAdapter.unclickable[i] = true;
                            }
                        }
                    };
                    // Started only after the adapter is set, so the countdown begins once the
                    // questions are on screen.
                    cdt.start();
                }
                // Runs only after a successful read; onCancelled leaves the overlay visible.
                rlDownloading.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), "Unable to connect", Toast.LENGTH_LONG).show();
            }
        });


    }

    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlDownloading = (RelativeLayout) findViewById(R.id.rlDownloadingOld);

    }
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        timeup = false;

    }

    @Override
    protected void onResume() {

        super.onResume();
        timeup = false;
        // Modes 0 and 1 do nothing here. Mode 2 only clears the paused flag, and mode 3 is reset
        // to 0 before finishing so the next exam screen does not close at once.
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (paused) {
                    paused = false;
                }
                break;
            case 3:
                mode = 0;
                this.finish();
                break;

        }


    }


    public void showTimeUpDialog() {

        // The dialog has a single button, so the only way on is to the results.
        AlertDialog alertDialog = new AlertDialog.Builder(OldYearsExamActivity.this).setMessage("Time Up")
                .setPositiveButton("View Result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), OldExamResultDisplay.class);
                        for (int i = 0; i < OldExamArrayAdapter.checkedRadioPosition.length; i++) {
                            // Extras are keyed "qnInd0", "qnInd1", and so on, each holding that
                            // question's checked position as text; three questions give qnInd0 to
                            // qnInd2.
                            intent.putExtra("qnInd" + i, "" + OldExamArrayAdapter.checkedRadioPosition[i]);
                        }

                        // This screen is not finished, so it stays on the back stack beneath the
                        // results.
                        startActivity(intent);
                        return;

                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showExitDialog() {

        // Yes finishes the exam with no results shown; No only dismisses the dialog.
        new AlertDialog.Builder(OldYearsExamActivity.this).setMessage("Are you sure you want to exit exam.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                OldYearsExamActivity.this.finish();
                return;
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                return;

            }
        }).show();

    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the activity finishes only through the dialog's Yes.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left running, this exam's timer would keep writing the clock of a later exam and lock
        // its answers when it runs out. cdt is null when the timer is off.
        if (cdt != null) {
            cdt.cancel();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
