/*
 * Builds one full-screen page per exam question for a horizontally scrolled list and grades each
 * answer as it is picked. Every row gets a fresh view whose RadioGroup listener checks the pick
 * against correctAnswers and records it in the static checkedRadioPosition array. The same
 * listener updates the correct and wrong counters shown by BookExamActivity. After a short delay
 * it scrolls BookExamActivity.oldQuestionList to the next page, or opens BookExamResultDiaplay
 * with the stored picks. The field count holds the index of the question that may be answered now;
 * BookExamActivity.mode 2 takes a review path that colours stored picks and pages forward with the
 * fifth button. A per-row menu sends a typed report about a question to a Firebase Realtime
 * Database node.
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

import calvolix.apple.com.medicalentrancenepal.Activities.BookExamActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.BookExamResultDiaplay;
import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserReport;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * ArrayAdapter over the question texts. The parallel arrays qno, option1 to option4,
 * correctAnswers and the question ids are read at the same position, so each must be at least as
 * long as values.
 */
public class BookkExamArrayAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] values;
    private final String[] option1;
    private final String[] option2;
    private final String[] option3;
    private final String[] option4;
    private final String[] qno;
    /**
     * Pick stored per question: 0 for none, 1 to 4 for an option, 5 for a skip; 6 is handled as a
     * value that paints nothing. Being static, it is replaced by each new adapter, and its values
     * are what the result screen receives.
     */
    public static int[] checkedRadioPosition;
    int remaining;
    Handler myHandler = new Handler();
    int remainingAnswer = 0;
    /**
     * 1-based number of the right option per question, so an answer of 3 paints group child 2.
     */
    public int[] correctAnswers;
    /**
     * Index of the question currently open for answering. It rises by one each time the current
     * question is graded; when it equals values.length, the pending delayed step opens the
     * results.
     */
    int count = 0;
    int viewPrevCount = 0;
    /**
     * Shared by every row's listener. getView resets both, so a listener fired while a row is
     * being built starts from false.
     */
    boolean clickedNow = false, clickedBefore = false;
    /**
     * Counts how many times each position's row has been built.
     */
    int[] firstLoad;
    boolean soundFlag;
    boolean showAnswerCheckImage;
    String[] qnIDsList;

    static class ViewHolder {
        public TextView qno, q;
        public RadioGroup rg;
        public RadioButton rb1, rb2, rb3, rb4, rb5SkipCurrentQn;
        public TextView tvViewPreviousQn;
        public ImageButton ibQuestionReportOptionExam;
        public ImageView correctWrongImage;
    }

    LayoutInflater inflanter;
    MediaPlayer mediacorrect;
    MediaPlayer mediawrong;
    /**
     * Running totals shown in BookExamActivity's counter views; resetForRestart sets them back to
     * zero.
     */
    int correctTot, wrongTot;
    /**
     * This is overwritten by every getView call. Any code that reads it later, such as
     * resetRadioButtons, works on the row built last.
     */
    public ViewHolder holder;
    /**
     * Page size inputs: each row is sized to the screen height minus the action bar and a further
     * 35 pixels, at full screen width.
     */
    int screenHeight, screenWidth, mActionbarHeight;
    /**
     * Set once a question has been graded so that its options no longer score. Cleared by
     * resetForRestart and, in mode 2, for each row getView builds.
     */
    boolean[] unclickable;
    /**
     * Set alongside unclickable when a question is first graded.
     */
    boolean[] firstClick;

    /**
     * Keeps references to the caller's arrays rather than copies, so later changes by the caller
     * show in newly built rows. Each correctAnswers entry is expected in 1 to 4, since the entry
     * minus one selects a RadioGroup child.
     */
    public BookkExamArrayAdapter(Context context, int screenHeight, int screenWidth, int mActionbarHeight, String[] qno, String[] values, String[] option1, String[] option2, String[] option3, String[] option4, int[] correctAnswers, String[] qnIds) {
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
        this.correctAnswers = correctAnswers;
        this.qnIDsList = qnIds;
        unclickable = new boolean[values.length];
        firstClick = new boolean[values.length];
        // Sound and answer-image feedback switches; both stay off when the keys are absent.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        soundFlag = pref.getBoolean("soundflag", false);
        showAnswerCheckImage = pref.getBoolean("answerImageFlag", false);
        remainingAnswer = qno.length;
        correctTot = 0;
        wrongTot = 0;
        firstLoad = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            firstLoad[i] = 0;
        }
        // A fresh array for each adapter, so every question starts at 0 (no pick).
        checkedRadioPosition = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            checkedRadioPosition[i] = 0;
            Log.e("Correct answer for " + i + "1", " is " + correctAnswers[i]);
        }
        inflanter = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created once and restarted on each graded answer while sound is on.
        mediacorrect = MediaPlayer.create(context, R.raw.correctanswer);
        mediawrong = MediaPlayer.create(context, R.raw.wronganswer);
        resetForRestart();
    }

    /**
     * Returns the counters and per-question flags to their start state so the same questions can
     * be taken again. checkedRadioPosition and firstLoad are left as they are.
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
         * Unchecks all five buttons of the row held in holder, including the skip button.
         */
        public void resetRadioButtons() {
            holder.rb1.setChecked(false);
            holder.rb2.setChecked(false);
            holder.rb3.setChecked(false);
            holder.rb4.setChecked(false);
            holder.rb5SkipCurrentQn.setChecked(false);
        }

        /**
         * Builds a new row on every call and ignores convertView, so each position gets its own
         * views and listeners bound to that position. The grading listener is attached before the
         * stored pick is restored at the end, so the restore runs it again. Because clickedNow was
         * just set to false, that run repaints an answered row without moving the list.
         */
        @Override
        public View getView ( final int position, View convertView, ViewGroup
        parent){

            // Inflated with no parent, so the row normally has no layout params and the first
            // branch below creates them.
            final View rowView = inflanter.inflate(R.layout.examlistviewrowlayout, null, false);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) rowView.getLayoutParams();
            if (params == null) {
                // Each row fills one page: for example, a 1920-high screen with a 168 action bar
                // gives 1920 − (168 + 35) = 1717.
                params = new AbsListView.LayoutParams(screenWidth, screenHeight - (mActionbarHeight + 35));
            } else {
                params.height = screenHeight - (mActionbarHeight + 35);
                params.width = screenWidth;
            }
            rowView.setLayoutParams(params);
            holder = new ViewHolder();
            holder.qno = (TextView) rowView.findViewById(R.id.tvgiveexmrowindex);
            holder.q = (TextView) rowView.findViewById(R.id.tvgiveexmrow);
            holder.q.setSelected(true);
            holder.rg = (RadioGroup) rowView.findViewById(R.id.rgOptions);
            holder.rb1 = (RadioButton) rowView.findViewById(R.id.rbOption1);
            holder.rb2 = (RadioButton) rowView.findViewById(R.id.rbOption2);
            holder.rb3 = (RadioButton) rowView.findViewById(R.id.rbOption3);
            holder.rb4 = (RadioButton) rowView.findViewById(R.id.rbOption4);
            holder.rb5SkipCurrentQn = (RadioButton) rowView.findViewById(R.id.rbOption5SkipBtn);
            holder.tvViewPreviousQn = (TextView) rowView.findViewById(R.id.tvGoToPreviousQn);
            holder.correctWrongImage = (ImageView) rowView.findViewById(R.id.answerImage);
            holder.rg = (RadioGroup) rowView.findViewById(R.id.rgOptions);
            holder.ibQuestionReportOptionExam = (ImageButton) rowView.findViewById(R.id.ibQuestionReportOptionExam);
            holder.tvViewPreviousQn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the list back one page: from position 4 it scrolls to 3 ×
                    // MainActivity.weidth, the page of question 3. In mode 2 the open question
                    // also moves to this position.
                    viewPrevCount = position;
                    BookExamActivity.oldQuestionList.scrollTo((viewPrevCount - 1) * MainActivity.weidth);
                    if (BookExamActivity.mode == 2) {
                        count = position;
                    }
                }
            });
            holder.ibQuestionReportOptionExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the report dialog for this row's question id.
                    Toast.makeText(getContext(), "Report Option Clicked", Toast.LENGTH_SHORT).show();
                    showAnswerReportMenu(position);
                }
            });

            clickedNow = false;
            clickedBefore = false;
            // In review mode, each row built becomes clickable again and becomes the current
            // question.
            if (BookExamActivity.mode == 2) {
                unclickable[position] = false;
                count = position;
                Log.e("inside if", "Set clickable " + position);
            }
            final ImageView correctWrongImage = holder.correctWrongImage;
            // Outside mode 2, the switch records a pick only when this row is the current one.
            // Comparing count with position then decides whether to grade, reject, or repaint an
            // already graded row. Mode 2 only paints the stored pick and handles the fifth button.
            holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Log.e("count :", "" + count);
                    // an answered question only reacts to the skip/next button
                    if (unclickable[position] && checkedId != R.id.rbOption5SkipBtn) {
                // An id that matches no case below, so the switch records nothing and the row is
                // only repainted.
                checkedId = R.id.tvgiveexmrow;
            } else {
                // Only a fresh pick or a skip/next press sets this, and only then does the list
                // advance after the delay.
                clickedNow = true;
            }
            // Set on every call, so the grading block below runs for each change.
            clickedBefore = true;
            if (BookExamActivity.mode != 2) {
                switch (checkedId) {
                    case R.id.rbOption1: {
                        // The pick is recorded only on the current question; on an already passed
                        // question it is ignored without a message.
                        if (count == position)
                            checkedRadioPosition[position] = 1;
                        else if (count < position) {
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                    case R.id.rbOption2: {
                        if (count == position)
                            checkedRadioPosition[position] = 2;
                        else if (count < position) {
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case R.id.rbOption3: {
                        if (count == position)
                            checkedRadioPosition[position] = 3;
                        else if (count < position) {
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                    case R.id.rbOption4: {
                        if (count == position)
                            checkedRadioPosition[position] = 4;
                        else if (count < position) {
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                    // The fifth button acts as skip before a question is graded and as next
                    // afterwards. Once graded, count is past position, so a press only logs here,
                    // and the row is repainted before the list advances.
                    case R.id.rbOption5SkipBtn: {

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
                    // Reached for the id substituted above and for the -1 a RadioGroup reports
                    // when it is cleared.
                    default:
                        break;

                }
                // A question beyond the current one takes no answer: its pick is undone, without
                // running this listener again, and the list stays where it is.
                if (count < position) {
                    clickedNow = false;
                    group.setOnCheckedChangeListener(null);
                    group.clearCheck();
                    group.setOnCheckedChangeListener(this);
                }
                if (clickedBefore) {
                    if (count == position) {
                        // A change on the current question that stored nothing, such as the -1
                        // from a cleared group, gets the prompt below instead of grading.
                        if (checkedRadioPosition[position] != 0) {
                            // Three outcomes follow: a matching pick, a skip (5), and any other
                            // pick. Each paints the correct option blue, scores once while
                            // unclickable is false, locks the four options, and advances count.
                            if ((correctAnswers[position]) == checkedRadioPosition[position]) {
                                // correctAnswers is 1-based while group children are 0-based, so
                                // answer 2 paints child 1.
                                group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                                ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                                // Guards the totals so a question scores only once, even if the
                                // listener runs for it again.
                                if (!unclickable[position]) {
                                    correctTot++;
                                    BookExamActivity.correctDisplayr.setText(correctTot + " : Correct");
                                    if (soundFlag)
                                        mediacorrect.start();
                                    if (showAnswerCheckImage) {
                                        correctWrongImage.setImageResource(R.mipmap.correctanswericon);
                                        correctWrongImage.setVisibility(View.VISIBLE);
                                        // The image is the answered row's own, so the hide a
                                        // second later acts on that row.
                                        correctWrongImage.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                correctWrongImage.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1000);
                                    }

                                    // Only children 0 to 3, the options, are locked. Child 4, the
                                    // skip/next button, stays usable so the user can move on.
                                    for (int k = 0; k < 4; k++) {
                                        group.getChildAt(k).setClickable(false);
                                    }
                                    unclickable[position] = true;
                                    firstClick[position] = true;
                                }
                                ((TextView) group.getChildAt(4)).setText("NEXT");
                                // Opens the next question. With 10 questions, grading position 9
                                // makes count 10, equal to getCount, so the button shows the
                                // loading text and the delayed step opens the results.
                                count++;
                                if (count == getCount())
                                    ((TextView) group.getChildAt(4)).setText("Loading result......");

                            } else if (checkedRadioPosition[position] == 5) {
                                // a skipped question counts as wrong and shows the correct answer
                                group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                                ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                                // The stored 5 stays, so the result screen also counts the skip
                                // as wrong.
                                if (!unclickable[position]) {
                                    wrongTot++;
                                    BookExamActivity.wrongDisplayr.setText(wrongTot + " : Wrong");
                                    if (soundFlag)
                                        mediawrong.start();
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
                                    for (int k = 0; k < 4; k++) {
                                        group.getChildAt(k).setClickable(false);
                                    }
                                    unclickable[position] = true;
                                    firstClick[position] = true;
                                }
                                ((TextView) group.getChildAt(4)).setText("Next");
                                count++;
                                if (count == getCount())
                                    ((TextView) group.getChildAt(4)).setText("Loading result......");

                            }
                            else if (checkedRadioPosition[position] == 6) {

                            } else {
                                // Wrong pick: the chosen option turns red and the correct one
                                // blue; a pick of 1 with answer 3 paints child 0 red and child 2
                                // blue.
                                group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);
                                ((TextView) group.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);
                                group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                                ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                                if (!unclickable[position]) {
                                    wrongTot++;
                                    BookExamActivity.wrongDisplayr.setText(wrongTot + " : Wrong");
                                    if (soundFlag)
                                        mediawrong.start();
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
                                    for (int k = 0; k < 4; k++) {
                                        group.getChildAt(k).setClickable(false);
                                    }
                                    unclickable[position] = true;
                                    firstClick[position] = true;
                                }
                                ((TextView) group.getChildAt(4)).setText("Next");
                                count++;
                                if (count == getCount())
                                    ((TextView) group.getChildAt(4)).setText("Loading result......");
                            }

                        } else {
                            Toast.makeText(context, "Please select your answer", Toast.LENGTH_SHORT).show();
                        }
                    } else if (count > position) {
                        // A question already passed is repainted from its stored pick with the
                        // same colours used in grading, without touching the totals.
                        if (correctAnswers[position] == checkedRadioPosition[position]) {
                            group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                            ((TextView) group.getChildAt(4)).setText("Next");
                            if (count == getCount() && count == position + 1) {

                            }
                            for (int k = 0; k < 4; k++) {
                                group.getChildAt(k).setClickable(false);
                            }
                        } else {

                            group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);
                            ((TextView) group.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);

                            group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                            ((TextView) group.getChildAt(4)).setText("Next");
                            // With 10 questions, repainting position 9 after count has reached 10
                            // labels the button View Result.
                            if (count == getCount() && count == position + 1)
                                ((TextView) group.getChildAt(4)).setText("View Result");
                            for (int k = 0; k < 4; k++) {
                                group.getChildAt(k).setClickable(false);
                            }
                        }
                    }
                    // The 800 ms delay leaves the colours and feedback image on screen before the
                    // list moves or the results open.
                    if (clickedNow) {
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // count equals values.length only after the last question is
                                // graded. In modes 0 and 1 the results open; for any other mode
                                // value nothing happens here.
                                if (count == values.length) {
                                    if (BookExamActivity.mode == 0 || BookExamActivity.mode == 1) {
                                        Intent i = new Intent(getContext(), BookExamResultDiaplay.class);
                                        // startActivity from a context that is not an Activity
                                        // needs a new task, so this flag lets the call work with
                                        // either kind of context.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Every value is sent as a string: totQuestion holds the
                                        // question count, and qnInd0, qnInd1 and so on hold the
                                        // stored picks, with 5 for a skip and 0 for none.
                                        i.putExtra("totQuestion", checkedRadioPosition.length + "");
                                        for (int ind = 0; ind < checkedRadioPosition.length; ind++) {
                                            i.putExtra("qnInd" + ind, checkedRadioPosition[ind] + "");
                                        }
                                        context.startActivity(i);
                                    }
                                } else {
                                    // Posting to the list runs the scroll on the UI queue; from
                                    // position 2 it scrolls to 3 × MainActivity.weidth, the next
                                    // page.
                                    BookExamActivity.oldQuestionList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BookExamActivity.oldQuestionList.scrollTo((position + 1) * MainActivity.weidth);
                                        }
                                    });
                                }

                            }
                        }, 800);
                    }
                }
            }
            else{
                // Review mode: a correct stored pick paints blue, a wrong one red with the correct
                // option blue, and 0, 5 and 6 leave the options unpainted.
                if (correctAnswers[position] == checkedRadioPosition[position]) {
                    group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                    ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                } else if (checkedRadioPosition[position] == 0 || checkedRadioPosition[position] == 5 || checkedRadioPosition[position] == 6) {
                } else {
                    group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);
                    ((TextView) group.getChildAt(checkedRadioPosition[position] - 1)).setTextColor(Color.WHITE);
                    group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                    ((TextView) group.getChildAt(correctAnswers[position] - 1)).setTextColor(Color.WHITE);
                }
                // The fifth button pages forward here; past the last question it opens the results
                // with the same extras as the exam path.
                if (checkedId == R.id.rbOption5SkipBtn) {
                    BookExamActivity.oldQuestionList.post(new Runnable() {
                        @Override
                        public void run() {
                            BookExamActivity.oldQuestionList.scrollTo((position + 1) * MainActivity.weidth);
                            // position + 1 reaching getCount means this was the last page.
                            if ((position + 1) >= getCount()) {
                                Intent i = new Intent(getContext(), BookExamResultDiaplay.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("totQuestion", checkedRadioPosition.length + "");
                                for (int ind = 0; ind < checkedRadioPosition.length; ind++) {
                                    i.putExtra("qnInd" + ind, checkedRadioPosition[ind] + "");
                                }
                               context.startActivity(i);
                            }
                        }
                    });

                }
            }
        }});

        rowView.setTag(holder);

        holder = (ViewHolder) rowView.getTag();
        firstLoad[position] = firstLoad[position] + 1;
        holder = (ViewHolder) rowView.getTag();
        rowView.setTag(holder);
        // Texts come from the parallel arrays at this row's index.
        holder.qno.setText(qno[position]);
        holder.q.setText(values[position]);

        holder.rb1.setText(option1[position]);
        holder.rb2.setText(option2[position]);
        holder.rb3.setText(option3[position]);
        holder.rb4.setText(option4[position]);
        // Checking a stored option here fires the grading listener already attached, which paints
        // the row as described above.
        switch (checkedRadioPosition[position]) {
            case 1:
                holder.rb1.setChecked(true);
                break;
            case 2:
                holder.rb2.setChecked(true);
                break;
            case 3:
                holder.rb3.setChecked(true);
                break;
            case 4:
                holder.rb4.setChecked(true);
                break;
            // A skipped question keeps no option checked and labels its fifth button Next.
            case 5:
                holder.rb5SkipCurrentQn.setText("Next");
                Log.e("Test : ", "next skip");
                // falls through to clear the options
            default: {
                holder.rb1.setChecked(false);
                holder.rb2.setChecked(false);
                holder.rb3.setChecked(false);
                holder.rb4.setChecked(false);
            }
            break;
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds and shows the report dialog for the question at pos. The five reason buttons toggle
     * only their selected state, not the RadioGroup's checked state. Only the typed text and
     * qnIDsList[pos] are passed to sendReportMessage.
     */
    public void showAnswerReportMenu(final int pos) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RadioGroup rgReport = new RadioGroup(context);
        rgReport.setOrientation(RadioGroup.VERTICAL);
        rgReport.setPadding(20, 0, 20, 0);
        final RadioButton rbReport1 = new RadioButton(context);
        final RadioButton rbReport2 = new RadioButton(context);
        final RadioButton rbReport3 = new RadioButton(context);
        final RadioButton rbReport4 = new RadioButton(context);
        final RadioButton rbReport5 = new RadioButton(context);
        final EditText etUserReport = new EditText(context);
        rbReport1.setText("Answer to this question is wrong");
        rbReport2.setText("This question is wrong");
        rbReport3.setText("There is no option of right answer");
        rbReport4.setText("The question or answer might be wrong");
        rbReport5.setText("There is grammatical mistake");
        rgReport.addView(rbReport1);
        rgReport.addView(rbReport2);
        rgReport.addView(rbReport3);
        rgReport.addView(rbReport4);
        rgReport.addView(rbReport5);

        // Each reason listener selects its own button and deselects the other four.
        rbReport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbReport1.setSelected(true);
                rbReport2.setSelected(false);
                rbReport3.setSelected(false);
                rbReport4.setSelected(false);
                rbReport5.setSelected(false);
            }
        });
        rbReport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbReport2.setSelected(true);
                rbReport1.setSelected(false);
                rbReport3.setSelected(false);
                rbReport4.setSelected(false);
                rbReport5.setSelected(false);
            }
        });
        rbReport3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbReport2.setSelected(false);
                rbReport1.setSelected(false);
                rbReport3.setSelected(true);
                rbReport4.setSelected(false);
                rbReport5.setSelected(false);
            }
        });
        rbReport4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbReport2.setSelected(false);
                rbReport1.setSelected(false);
                rbReport3.setSelected(false);
                rbReport4.setSelected(true);
                rbReport5.setSelected(false);
            }
        });
        rbReport5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbReport2.setSelected(false);
                rbReport1.setSelected(false);
                rbReport3.setSelected(false);
                rbReport4.setSelected(false);
                rbReport5.setSelected(true);
            }
        });

        rgReport.setLayoutParams(params);
        // The myDialog style is applied through a ContextThemeWrapper around context.
        final AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.myDialog))
                .setMessage("Enter your opinion here")
                .setView(rgReport);
        alert.setView(etUserReport)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // pos is the row position, so qnIDsList needs an entry for every question.
                        sendReportMessage(etUserReport.getText().toString(), qnIDsList[pos].toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }

    /**
     * Writes a UserReport under the user_reports_bookqn node for the signed-in user; when nobody
     * is signed in, it only shows a toast.
     */
    public void sendReportMessage(String userMessage, String qnId) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("user_reports_bookqn");
        FirebaseAuth mAtuh = FirebaseAuth.getInstance();

        if (mAtuh.getCurrentUser() == null) {
            Toast.makeText(getContext(), "Report NOT sent, You need to login first", Toast.LENGTH_LONG).show();
        } else {
            FirebaseUser mUser = mAtuh.getCurrentUser();
            String uid = mUser.getUid();
            // push().getKey() generates a new unique child key locally, and that key also serves
            // as the report's own id.
            String reportNo = mDatabase.push().getKey();

            UserReport mReport = new UserReport(reportNo, uid, mUser.getEmail(), userMessage, qnId);
            mDatabase.child(reportNo).setValue(mReport);
            // Shown as soon as setValue is called; the task it returns is not awaited, so the
            // toast does not reflect whether the write succeeded.
            Toast.makeText(getContext(), "Report sent successfully, Thank you........", Toast.LENGTH_LONG).show();
        }
    }
}
