/*
 * Drives a paged multiple-choice exam in which each question is a full-screen row with four
 * options and a fifth skip/next button, and each pick is scored as it is made. getView builds a
 * fresh row on each call and wires a RadioGroup listener. Outside mode 2 that listener accepts an
 * answer only for the question at index count, colours the right and chosen options, and updates
 * the counters and sounds shown by QuickExamActivity. After a delay it then scrolls to the next
 * page or opens QuickExamResultDiaplay with every stored pick. Mode 2 only repaints stored results
 * and steps forward on the skip button. Picks live in the static checkedRadioPosition array, and a
 * per-question dialog writes typed feedback to Firebase.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.QuickExamActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.QuickExamResultDiaplay;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserReport;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Backed by the question texts; getCount uses values.length, so every parallel array passed in
 * must have at least that many entries.
 */
public class QuickExamArrayAdapter extends ArrayAdapter<String> {
    /**
     * Pick per question, by index: 0 for none yet, 1 to 4 for the option chosen, 5 for skipped. It
     * is static, so all adapter instances share it, and each constructor call replaces it with a
     * zeroed array.
     */
    public static int[] checkedRadioPosition;
    /**
     * Holds the row that getView built most recently; each getView call overwrites it, so
     * resetRadioButtons acts on that last row only.
     */
    public ViewHolder holder;
    private final Context context;
    private final String[] qno;
    private final String[] values;
    private final String[] option1;
    int remaining;
    /**
     * Runs the 800 ms delayed step that either advances to the next page or opens the result
     * screen.
     */
    Handler myHandler = new Handler();
    int remainingAnswer = 0;
    /**
     * Index of the question the user may answer now, outside mode 2. The row at position == count
     * takes an answer, rows behind it show their stored result, and rows ahead refuse input. Each
     * scored answer increments it, and reaching getCount ends the exam.
     */
    int count = 0;
    /**
     * Position of the row whose previous-question link was tapped last.
     */
    int viewPrevCount = 0;
    /**
     * Right option per question, 1 to 4; minus one it is the RadioGroup child index of that
     * option.
     */
    public int[] correctAnswers;
    /**
     * clickedNow is true when the latest check change may score or advance. clickedBefore is set
     * on every change, so the scoring block in the listener runs each time it fires.
     */
    boolean clickedNow = false;
    boolean clickedBefore = false;
    /**
     * Per question: unclickable is set once an answer has been counted, so later check events
     * repaint without adding to the totals again; firstClick is set alongside it.
     */
    boolean[] unclickable;
    boolean[] firstClick;
    /**
     * Sounds for a right or wrong answer, played only when the soundflag preference is on.
     */
    MediaPlayer mediacorrect;
    MediaPlayer mediawrong;
    /**
     * Running totals written into QuickExamActivity's correct and wrong counters.
     */
    int correctTot, wrongTot;
    /**
     * Preference switches, read once in the constructor.
     */
    boolean soundFlag;
    boolean showAnswerCheckImage;
    LayoutInflater inflanter;
    private String[] option2;
    private String[] option3;
    private String[] option4;
    /**
     * Database IDs of the questions by position; one of them is sent with each report.
     */
    String[] qnIDsList;


    /**
     * Every array is indexed by question position. correctAnswer is already read for each index of
     * values here, so a shorter array fails during construction.
     */
    public QuickExamArrayAdapter(Context context, int screenHeight, int screenWidth, int mActionbarHeight, String[] qno, String[] values, String[] option1, String[] option2, String[] option3, String[] option4, int[] correctAnswer, String[] qnIDsList) {
        super(context, 0, values);
        this.context = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.mActionbarHeight = mActionbarHeight;
        this.values = values;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.qno = qno;
        this.correctAnswers = correctAnswer;
        this.qnIDsList = qnIDsList;
        unclickable = new boolean[values.length];
        firstClick = new boolean[values.length];

        // Settings are read once, so a change made while this adapter lives has no effect until a
        // new adapter is built.
        SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(context);
        soundFlag = options.getBoolean("soundflag", false);
        showAnswerCheckImage = options.getBoolean("answerImageFlag", false);


        remainingAnswer = qno.length;
        correctTot = 0;
        wrongTot = 0;

        // Java already zeroes new int arrays, so these loops leave each entry at 0.
        firstLoad = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            firstLoad[i] = 0;
        }

        // Replacing the static array here discards the picks of any earlier exam.
        checkedRadioPosition = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            checkedRadioPosition[i] = 0;
            Log.e("Correct answer for " + i + "1", " is " + correctAnswer[i]);
        }

        // Inflater kept for getView, which builds a new row on each call.
        inflanter = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both players are created once here and restarted with start() on each scored pick.
        mediacorrect =
                MediaPlayer.create(context, R.raw.correctanswer);

        mediawrong =
                MediaPlayer.create(context, R.raw.wronganswer);
        // Repeats the resets of the totals above and also clears both per-question flag arrays.
        resetForRestart();

    }

    /**
     * Returns the scoring state to a fresh exam: totals and count go to zero and every question is
     * clickable again. checkedRadioPosition is left as it is, so stored picks still show when rows
     * are rebuilt.
     */
    public void resetForRestart() {
        remainingAnswer = qno.length;
        correctTot = 0;
        wrongTot = 0;
        count = 0;

        for (int i = 0; i < values.length; i++) {
            unclickable[i] = false;
            firstClick[i] = false;
        }
    }

    /**
     * Unchecks all five buttons of the row in holder, which is the row getView built last; calling
     * this before any getView finds holder null.
     */
    public void resetRadioButtons() {
        holder.rb1.setChecked(false);
        holder.rb2.setChecked(false);
        holder.rb3.setChecked(false);
        holder.rb4.setChecked(false);
        holder.rb5SkipCurrentQn.setChecked(false);
    }

    /**
     * Screen size and action-bar height in pixels, used so that every row fills the visible page.
     */
    int screenHeight;
    int screenWidth;
    int mActionbarHeight;


    /**
     * Counts how many times getView has built the row at each position.
     */
    int[] firstLoad;


    /**
     * convertView is never reused, so per-question state must live in the adapter's arrays, not in
     * the views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = inflanter.inflate(R.layout.examlistviewrowlayout,
                null, false);
        AbsListView.LayoutParams alp = (AbsListView.LayoutParams) rowView
                .getLayoutParams();
        // Row height is the screen height minus the action bar and a further 35 pixels. For
        // example, a 1920-pixel screen with a 168-pixel bar gives 1920 - 203 = 1717.
        if (alp == null) {
            alp = new AbsListView.LayoutParams(screenWidth, screenHeight - (mActionbarHeight + 35));
        } else {
            alp.height = screenHeight - (mActionbarHeight + 35);
            alp.width = screenWidth;
        }
        rowView.setLayoutParams(alp);

        holder = new ViewHolder();

        holder.qno = (TextView) rowView
                .findViewById(R.id.tvgiveexmrowindex);
        holder.q = (TextView) rowView
                .findViewById(R.id.tvgiveexmrow);
        holder.q.setSelected(true);
        holder.rg = (RadioGroup) rowView
                .findViewById(R.id.rgOptions);
        holder.rb1 = (RadioButton) rowView
                .findViewById(R.id.rbOption1);
        holder.rb2 = (RadioButton) rowView
                .findViewById(R.id.rbOption2);
        holder.rb3 = (RadioButton) rowView
                .findViewById(R.id.rbOption3);
        holder.rb4 = (RadioButton) rowView
                .findViewById(R.id.rbOption4);
        holder.rb5SkipCurrentQn = (RadioButton) rowView
                .findViewById(R.id.rbOption5SkipBtn);
        holder.tvViewPreviousQn = (TextView) rowView
                .findViewById(R.id.tvGoToPreviousQn);
        holder.correctWrongImage = (ImageView) rowView
                .findViewById(R.id.answerImage);
        holder.rg = (RadioGroup) rowView.findViewById(R.id.rgOptions);
        holder.ibQuestionReportOptionExam = (ImageButton) rowView.findViewById(R.id.ibQuestionReportOptionExam);

        // Moves the pager one page back from this row, at MainActivity.weidth pixels per page. In
        // mode 2 it also sets count to this row's position.
        holder.tvViewPreviousQn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPrevCount = position;
                // Example: tapped on row 3 with weidth 720, the scroll goes to (3 - 1) * 720 =
                // 1440, the start of row 2.
                QuickExamActivity.oldQuestionList.scrollTo((viewPrevCount - 1) * MainActivity.weidth);
                if (QuickExamActivity.mode == 2) {
                    count = position;
                }
            }
        });

        // Assign on click listener for the question report button
        holder.ibQuestionReportOptionExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "Report Option Clicked", Toast.LENGTH_SHORT).show();
                // Opens the report dialog for this row's question ID.
                showAnswerReportMenu(position);
            }
        });

        // Both flags are shared by every row, and they are reset here so the listener starts from
        // a known state.
        clickedNow = false;
        clickedBefore = false;
        // In review mode, each rebuilt row is made clickable again and count follows the row being
        // shown.
        if (QuickExamActivity.mode == 2) {
            unclickable[position] = false;
            count = position;
            Log.e("inside if", "Set clickable " + position);
        }


        // Final local copy, so the delayed Runnables below still reach this row's image after
        // holder has moved on to another row.
        final ImageView correctWrongImage = holder.correctWrongImage;
        // Fires on user picks, and also when getView restores a stored pick further down, since
        // this listener is attached first.
        holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {


                Log.e("count :", "" + count);

                // An already answered question only reacts to the skip/next button
                if (unclickable[position] && i != R.id.rbOption5SkipBtn) {
                    // An ID that no case below matches keeps the switch from storing a new pick,
                    // while the stored pick is still repainted further down.
                    i = R.id.tvgiveexmrow;

                } else {
                    clickedNow = true;
                }
                // Set on every call, so the scoring block below always runs.
                clickedBefore = true;

                // Modes other than 2 take answers; mode 2 only shows the stored ones.
                if (QuickExamActivity.mode != 2) {
                    switch (i) {
                        case (R.id.rbOption1):
                            // Only the current question stores a pick. A row behind the current
                            // one keeps its old value, and a row ahead gets a refusal toast.
                            if (count == position) {
                                checkedRadioPosition[position] = 1;
                            } else if (count < position) {
                                Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (R.id.rbOption2):
                            if (count == position) {
                                checkedRadioPosition[position] = 2;
                            } else if (count < position) {
                                Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (R.id.rbOption3):
                            if (count == position) {
                                checkedRadioPosition[position] = 3;
                            } else if (count < position) {
                                Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (R.id.rbOption4):
                            if (count == position) {
                                checkedRadioPosition[position] = 4;
                            } else if (count < position) {
                                Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // A skip is stored as 5, which the scoring block treats as a wrong answer
                        // while showing the right option.
                        case (R.id.rbOption5SkipBtn):
                            if (count == position) {
                                checkedRadioPosition[position] = 5;
                                Log.e("Test : ", "upper skip");
                            } else if (count < position) {
                                Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e("hey", "clicked but not count");
                            }
                            break;
                    }
                    // A question beyond the current one takes no answer: its pick is undone, without
                    // running this listener again, and the list stays where it is.
                    if (count < position) {
                        clickedNow = false;
                        radioGroup.setOnCheckedChangeListener(null);
                        radioGroup.clearCheck();
                        radioGroup.setOnCheckedChangeListener(this);
                    }
                    // Scores and navigates for the check change just handled.
                    if (clickedBefore) {


                        if (count == position) {

                            // With no stored pick, the current question cannot be scored yet.
                            if (checkedRadioPosition[position] == 0) {
                                Toast.makeText(context, "Please select your answer", Toast.LENGTH_SHORT).show();
                            } else if (correctAnswers[position] == checkedRadioPosition[position]) {

                                // The child index is the option number minus one; for right answer
                                // 3, that is child 2.
                                radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckcblue);
                                ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);

                                // Totals, sound, image and lock happen only the first time this
                                // question is scored; a repeated check event only repaints.
                                if (!unclickable[position]) {
                                    correctTot++;
                                    QuickExamActivity.correctDisplayr.setText(correctTot + " : Correct");

                                    if (soundFlag) {
                                        mediacorrect.start();
                                    }

                                    if (showAnswerCheckImage) {
                                        correctWrongImage.setImageResource(R.mipmap.correctanswericon);
                                        correctWrongImage.setVisibility(View.VISIBLE);
                                        correctWrongImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                correctWrongImage.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1000);

                                    }


                                    // Locks the four option buttons; child 4, the skip/next
                                    // button, stays clickable so the user can move on.
                                    for (int iterator = 0; iterator < 4; iterator++) {
                                        (radioGroup).getChildAt(iterator).setClickable(false);
                                    }

                                    unclickable[position] = true;
                                    firstClick[position] = true;

                                }

                                ((TextView) radioGroup.getChildAt(4)).setText("NEXT");
                                // Makes the next row current. With 10 questions, scoring index 9
                                // raises count to 10, which equals getCount, so the button reads
                                // Loading result and the delayed step opens the results.
                                count++;
                                if (count == getCount()) {
                                    //if it was the last answered checkbox
                                    ((TextView) radioGroup.getChildAt(4)).setText("Loading result......");
                                }


                            } else if (checkedRadioPosition[position] == 5) {

                                // A skipped question has no chosen option, so only the right
                                // option is highlighted.
                                radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckcblue);
                                ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                                // The stored 5 stays, so the result screen also counts the skip
                                // as wrong.


                                if (!unclickable[position]) {
                                    // The skip counts toward the wrong total in the same way as a
                                    // wrong pick.
                                    wrongTot++;
                                    QuickExamActivity.wrongDisplayr.setText(wrongTot + " : Wrong");


                                    if (soundFlag) {
                                        mediawrong.start();
                                    }
                                    if (showAnswerCheckImage) {
                                        correctWrongImage.setImageResource(R.mipmap.wronganswerimage);
                                        correctWrongImage.setVisibility(View.VISIBLE);
                                        correctWrongImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                correctWrongImage.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1000);
                                    }


                                    for (int iterator = 0; iterator < 4; iterator++) {
                                        (radioGroup).getChildAt(iterator).setClickable(false);
                                    }

                                    unclickable[position] = true;
                                    firstClick[position] = true;

                                }

                                ((TextView) radioGroup.getChildAt(4)).setText("Next");
                                count++;

                                if (count == getCount()) {
                                    //if it was the last answered checkbox
                                    ((TextView) radioGroup.getChildAt(4)).setText("Loading result......");
                                }


                            } else if (checkedRadioPosition[position] != 6) {

                                // Any other stored pick, meaning an option from 1 to 4 that is not
                                // the right one, turns red while the right option turns blue. A
                                // stored 6 is kept out of this branch.
                                radioGroup.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckred);
                                ((TextView) radioGroup.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);

                                radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckcblue);
                                ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);


                                if (!unclickable[position]) {
                                    wrongTot++;
                                    QuickExamActivity.wrongDisplayr.setText(wrongTot + " : Wrong");

                                    if (soundFlag) {

                                        mediawrong.start();
                                    }
                                    if (showAnswerCheckImage) {
                                        correctWrongImage.setImageResource(R.mipmap.wronganswerimage);
                                        correctWrongImage.setVisibility(View.VISIBLE);
                                        correctWrongImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                correctWrongImage.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1000);
                                    }


                                    for (int iterator = 0; iterator < 4; iterator++) {
                                        (radioGroup).getChildAt(iterator).setClickable(false);
                                    }
                                    unclickable[position] = true;
                                    firstClick[position] = true;
                                }

                                ((TextView) radioGroup.getChildAt(4)).setText("Next");
                                count++;
                                if (count == getCount()) {
                                    //if it was the last answered checkbox
                                    ((TextView) radioGroup.getChildAt(4)).setText("Loading result......");
                                }

                            }

                        } else if (count > position) {
                            // Question answered earlier: show its result again
                            if (correctAnswers[position] == checkedRadioPosition[position]) {

                                // The stored pick equals the right answer here, so it is coloured
                                // blue. Options are locked and no totals change.
                                radioGroup.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckcblue);
                                ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);

                                ((TextView) radioGroup.getChildAt(4)).setText("Next");
                                // Reached only once the exam is finished; the inner check has no
                                // body, so the button keeps Next.
                                if (count == getCount()) {
                                    if (count == position + 1) {
                                    }
                                }

                                for (int iterator = 0; iterator < 4; iterator++) {
                                    (radioGroup).getChildAt(iterator).setClickable(false);
                                }


                            } else {

                                radioGroup.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckred);


                                ((TextView) radioGroup.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);

                                radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                        R.drawable.radiocheckcblue);
                                ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);

                                ((TextView) radioGroup.getChildAt(4)).setText("Next");

                                // After the exam, the last row's button reads View Result. With 10
                                // questions, count 10 and position 9 pass both checks.
                                if (count == getCount()) {
                                    if (count == position + 1) {
                                        //only for last
                                        ((TextView) radioGroup.getChildAt(4)).setText("View Result");
                                    }
                                }

                                for (int iterator = 0; iterator < 4; iterator++) {
                                    (radioGroup).getChildAt(iterator).setClickable(false);
                                }
                            }
                        }

                        // Only a pick that was allowed to score or advance schedules the next
                        // step, after 800 ms; repaint-only events leave navigation alone.
                        if (clickedNow) {
                            //count is incresed imediatly

                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // count has already moved past the answered question, so
                                    // values.length here means the last question was just scored.
                                    if (count == values.length) {
                                        //when last answered
                                        if (QuickExamActivity.mode == 0 || QuickExamActivity.mode == 1) {
                                            // Only modes 0 and 1 open the results here. The extras
                                            // carry the total and each pick as strings under
                                            // qnInd0, qnInd1 and so on. The new-task flag lets
                                            // startActivity run from a context that is not an
                                            // Activity.
                                            Intent resultIntent = new Intent(getContext(), QuickExamResultDiaplay.class);
                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            resultIntent.putExtra("totQuestion", "" + checkedRadioPosition.length);
                                            for (int i = 0; i < checkedRadioPosition.length; i++) {
                                                resultIntent.putExtra("qnInd" + i, "" + checkedRadioPosition[i]);
                                            }
                                            context.startActivity(resultIntent);
                                        }


                                    } else {
                                        // Scrolls to the next page; after question 4 with weidth
                                        // 720, it goes to 5 * 720 = 3600.
                                        QuickExamActivity.oldQuestionList.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                QuickExamActivity.oldQuestionList.scrollTo((position + 1) * MainActivity.weidth);
                                            }
                                        });
                                    }

                                }
                            }, 800);

                        }
                    }
                } else {// QuickExamActivity.mode == 2
                    // Review mode repaints the stored pick the same way scoring does, but changes
                    // no totals and locks nothing. A stored 0, 5 or 6 that is not the right answer
                    // gets no colours.
                    if (correctAnswers[position] == checkedRadioPosition[position]) {
                        radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                R.drawable.radiocheckcblue);
                        ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                    } else if (checkedRadioPosition[position] != 0 && checkedRadioPosition[position] != 5 && checkedRadioPosition[position] != 6) {
                        radioGroup.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(
                                R.drawable.radiocheckred);
                        ((TextView) radioGroup.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);

                        radioGroup.getChildAt(correctAnswers[position] - 1).setBackgroundResource(
                                R.drawable.radiocheckcblue);
                        ((TextView) radioGroup.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                    }

                    // In review, the skip button steps one page forward, and on the last row it
                    // opens the results with the same extras as answer mode.
                    if (i == R.id.rbOption5SkipBtn) {
                        QuickExamActivity.oldQuestionList.post(new Runnable() {
                            @Override
                            public void run() {
                                QuickExamActivity.oldQuestionList.scrollTo((position + 1) * MainActivity.weidth);

                                // When position + 1 reaches getCount, this was the last question;
                                // the scroll has already run before the result screen opens.
                                if (position + 1 >= getCount()) {
                                    Intent resultIntent = new Intent(getContext(), QuickExamResultDiaplay.class);
                                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    resultIntent.putExtra("totQuestion", "" + checkedRadioPosition.length);
                                    for (int i = 0; i < checkedRadioPosition.length; i++) {
                                        resultIntent.putExtra("qnInd" + i, "" + checkedRadioPosition[i]);
                                    }
                                    context.startActivity(resultIntent);
                                }
                            }
                        });
                    }
                }
            }
        });


        // Storing and re-reading the tag returns the same holder object, so holder still refers to
        // this row.
        rowView.setTag(holder);

        holder = (ViewHolder) rowView.getTag();


        firstLoad[position]++;

        holder = (ViewHolder) rowView.getTag();
        rowView.setTag(holder);


        // Row text comes from the parallel arrays at position.
        holder.qno.setText(qno[position]);
        holder.q.setText(values[position]);
        holder.rb1.setText(option1[position]);
        holder.rb2.setText(option2[position]);
        holder.rb3.setText(option3[position]);
        holder.rb4.setText(option4[position]);


        // Restoring a stored pick with setChecked runs the listener attached above. That repaints
        // the row's colours and, outside mode 2, locks the options of a question already passed.
        switch (checkedRadioPosition[position]) {
            case (1):
                holder.rb1.setChecked(true);
                break;
            case (2):
                holder.rb2.setChecked(true);
                break;
            case (3):
                holder.rb3.setChecked(true);
                break;
            case (4):
                holder.rb4.setChecked(true);
                break;
            case (5):
                // A skipped question shows Next on its skip button, then falls through so that no
                // option is checked.
                holder.rb5SkipCurrentQn.setText("Next");
                Log.e("Test : ", "next skip");
                // fall through: no option is checked for a skipped question
            default:
                holder.rb1.setChecked(false);
                holder.rb2.setChecked(false);
                holder.rb3.setChecked(false);
                holder.rb4.setChecked(false);
                break;
        }


        return rowView;
    }


    /**
     * Question count; each position-indexed array is read up to this length.
     */
    @Override
    public int getCount() { // to get count of questions
        return values.length;
    }

    /**
     * Every row reports ID 0, so item IDs cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * The views of one row, looked up once per getView call.
     */
    static class ViewHolder {
        public TextView qno;
        public TextView q;
        public RadioButton rb1;
        public RadioButton rb2;
        public RadioButton rb3;
        public RadioButton rb4;
        public RadioButton rb5SkipCurrentQn;
        public RadioGroup rg;
        public TextView tvViewPreviousQn;
        public ImageView correctWrongImage;
        public ImageButton ibQuestionReportOptionExam;

    }

    /**
     * Builds a dialog with five reason buttons and a text field. Report sends the typed text with
     * the ID of the question at pos, and Cancel does nothing.
     */
    public void showAnswerReportMenu(final int pos) {
        /*Shows a dialog to report a problem with the question*/
        LinearLayout.LayoutParams lparamsType = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final RadioGroup rgAnswerTypesMenu = new RadioGroup(context);

        //define properties of radio group
        rgAnswerTypesMenu.setOrientation(RadioGroup.VERTICAL);
        rgAnswerTypesMenu.setPadding(20, 0, 20, 0);

        final RadioButton rbQuestionIsWrong = new RadioButton(context);
        final RadioButton rbAnswerIsWrong = new RadioButton(context);
        final RadioButton rbNoRightOption = new RadioButton(context);
        final RadioButton rbMightBeWrong = new RadioButton(context);
        final RadioButton rbGrammarMistake = new RadioButton(context);

        // Field to enter other opinion shown in the alertdialog
        final EditText etUserReport = new EditText(context);
        etUserReport.setHint("Enter your answer here");

        rbAnswerIsWrong.setText("Answer to this question is wrong");
        rbQuestionIsWrong.setText("This question is wrong");
        rbNoRightOption.setText("There is no option of right answer");
        rbMightBeWrong.setText("The question or answer might be wrong");
        rbGrammarMistake.setText("There is grammatical mistake");

        rgAnswerTypesMenu.addView(rbAnswerIsWrong);
        rgAnswerTypesMenu.addView(rbQuestionIsWrong);
        rgAnswerTypesMenu.addView(rbNoRightOption);
        rgAnswerTypesMenu.addView(rbMightBeWrong);
        rgAnswerTypesMenu.addView(rbGrammarMistake);

        // Select only the clicked radio button
        rbAnswerIsWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbAnswerIsWrong.setSelected(true);
                rbQuestionIsWrong.setSelected(false);
                rbNoRightOption.setSelected(false);
                rbMightBeWrong.setSelected(false);
                rbGrammarMistake.setSelected(false);
            }
        });
        rbQuestionIsWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbQuestionIsWrong.setSelected(true);
                rbAnswerIsWrong.setSelected(false);
                rbNoRightOption.setSelected(false);
                rbMightBeWrong.setSelected(false);
                rbGrammarMistake.setSelected(false);
            }
        });
        rbNoRightOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbQuestionIsWrong.setSelected(false);
                rbAnswerIsWrong.setSelected(false);
                rbNoRightOption.setSelected(true);
                rbMightBeWrong.setSelected(false);
                rbGrammarMistake.setSelected(false);
            }
        });
        rbMightBeWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbQuestionIsWrong.setSelected(false);
                rbAnswerIsWrong.setSelected(false);
                rbNoRightOption.setSelected(false);
                rbMightBeWrong.setSelected(true);
                rbGrammarMistake.setSelected(false);
            }
        });
        rbGrammarMistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbQuestionIsWrong.setSelected(false);
                rbAnswerIsWrong.setSelected(false);
                rbNoRightOption.setSelected(false);
                rbMightBeWrong.setSelected(false);
                rbGrammarMistake.setSelected(true);
            }
        });

        rgAnswerTypesMenu.setLayoutParams(lparamsType);
        //show alert dialogue
        AlertDialog.Builder builder;
        // The dialog takes the myDialog style through a themed wrapper of the adapter's context.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myDialog))
                .setMessage("Enter your opinion here")
                .setView(rgAnswerTypesMenu);
        // The report that is sent reads only this text field; no reason button choice is included.
        builder.setView(etUserReport)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the text at the moment Report is pressed, so an empty field sends
                        // an empty message.
                        sendReportMessage(etUserReport.getText().toString(), qnIDsList[pos].toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    /**
     * Writes one UserReport under user_reports_old in Firebase Realtime Database, with the
     * signed-in user's UID and email. A signed-out user gets a toast, and nothing is written.
     */
    public void sendReportMessage(String msg, String questionID) {
        final DatabaseReference dRefUserReports = FirebaseDatabase.getInstance().getReference("user_reports_old");

        FirebaseAuth auth = FirebaseAuth.getInstance();

        if (auth.getCurrentUser() == null) {
            Toast.makeText(getContext(), "Report NOT sent, You need to login first", Toast.LENGTH_LONG).show();
            return;
        }

        FirebaseUser firebaseUser = auth.getCurrentUser();
        // push() creates a new child location with a unique, time-ordered key. Only the key is
        // kept, and the report is then written at that key.
        String reportID = dRefUserReports.push().getKey();
        UserReport report = new UserReport(reportID, firebaseUser.getUid(), firebaseUser.getEmail(), msg, questionID);

        //store report object in the database
        dRefUserReports.child(reportID).setValue(report);

        // Shown as soon as the write is issued; the code does not wait for the database to confirm
        // it.
        Toast.makeText(getContext(), "Report sent successfully, Thank you........", Toast.LENGTH_LONG).show();
    }
}
