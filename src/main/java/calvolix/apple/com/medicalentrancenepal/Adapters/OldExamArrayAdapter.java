/*
 * Runs a past-exam quiz that shows one question per screen-sized row and pages between rows by
 * calling OldYearsExamActivity.oldQuestionList.scrollTo with multiples of a page width. getView
 * builds each row and attaches a radio-group listener. On a pick, the listener stores the choice
 * in the static checkedRadioPosition array, scores it against correctAnswers, locks the row and
 * advances the shared count. After a delay it then scrolls to the next row, or, once count reaches
 * the question total, opens OldExamResultDisplay with every stored pick. When
 * OldYearsExamActivity.mode is 2, rows only redraw stored results and the skip button pages
 * forward. Each row's report button opens a dialog whose typed text is written to Firebase with
 * that question's id.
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
import calvolix.apple.com.medicalentrancenepal.Activities.OldExamResultDisplay;
import calvolix.apple.com.medicalentrancenepal.Activities.OldYearsExamActivity;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserReport;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Adapter over the question texts. Every array passed to the constructor is read by list position,
 * so each must hold at least as many entries as value; getCount uses value's length.
 */
public class OldExamArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    /**
     * Parallel arrays holding the four option labels and the question number shown for each
     * position.
     */
    private final String[] option1, option2, option3, option4, qno;
    String[] qnIDsList;
    /**
     * Holds the 1-based index of the right option per position; the listener subtracts 1 to find
     * the radio-group child to paint blue.
     */
    public int[] correctAnswers;

    /**
     * Pick per position: 0 means nothing yet, 1 to 4 an option, 5 the skip/next button. Value 6 is
     * excluded from the wrong-answer branch, but no code here stores it. The field is static and
     * public, so a new adapter replaces the array for every reader.
     */
    public static int[] checkedRadioPosition;
    LayoutInflater inflanter;
    /**
     * True once a row has been scored, so later taps on its options no longer count toward the
     * totals; mode 2 clears it for each row it binds.
     */
    public static  boolean[] unclickable;
    boolean[] firstClick;
    MediaPlayer mediacorrect, mediawrong;
    public ViewHolder holder;
    /**
     * Static, so it is shared by all instances; each constructor sets it back to false.
     */
    public static boolean timeUpFlag = false;
    boolean soundFlag;boolean showAnswerCheckImage;
    /**
     * Score counters and page geometry. Rows are sized from screenWidth and screenHeight, and
     * width_fix is subtracted from the page width in every scroll offset.
     */
    int correctTot, wrongTot, remaining, screenWidth, screenHeight, mActionbarHeight, width_fix = 1;
    /**
     * Counts how many times getView has built each position.
     */
    int[] firstLoad;
     /**
      * Handler created on the constructing thread; used to delay the move to the next page so the
      * coloured answer stays visible for a moment.
      */
     Handler myHandler = new Handler();
     int remainingAnswer = 0;
    /**
     * Index of the question that may be answered now. Rows below it are finished, rows above it
     * reject picks, and reaching getCount ends the quiz.
     */
    int count = 0;
    /**
     * Last position whose previous-question link was tapped.
     */
    int viewPrevCount = 0;

    /**
     * The int parameters give the page size in pixels; timer is not used here. The constructor
     * also reads the sound and answer-image settings and loads both sound clips.
     */
    public OldExamArrayAdapter(Context context, int height, int width, int actionbarSize, String[] qno, String[] value, String[] option1, String[] option2, String[] option3, String[] option4, int[] correctAnswers,String timer,String qnIDsList[]) {//constructor for quiz
        super(context, 0, value);
        this.context = context;
        screenHeight = height;
        screenWidth = width;
        mActionbarHeight = actionbarSize;
        values = value;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.qno = qno;
        this.correctAnswers = correctAnswers;
        this.qnIDsList = qnIDsList;
        // The per-question state arrays are sized from value, not qno, so the two lengths are
        // expected to match.
        unclickable = new boolean[value.length];
        firstClick = new boolean[value.length];
        //get the settings of sound sent by user
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
        soundFlag = sf.getBoolean("soundflag", false);
        showAnswerCheckImage = sf.getBoolean("answerImageFlag",false);
        //set remaining Answer
        remainingAnswer = qno.length;
        correctTot = 0;
        wrongTot = 0;
        timeUpFlag = false;
        firstLoad = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            firstLoad[i] = 0;//set all first loads to 0
        }
        checkedRadioPosition = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            checkedRadioPosition[i] = 0;
            // Reads correctAnswers for every index of value, so a shorter correctAnswers array
            // throws here.
            Log.e("Correct answer for " + i + "1", " is " + correctAnswers[i]);
        }
        inflanter = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // MediaPlayer.create is static and returns a new player.
        mediacorrect = MediaPlayer.create(context, R.raw.correctanswer);

        mediawrong = MediaPlayer.create(context, R.raw.wronganswer);
        // Clears the counters and row locks straight after the fields are set up.
        resetForRestart();
    }

    /**
     * Resets score counters, count and the per-row lock flags for another run. The stored picks in
     * checkedRadioPosition are left as they are.
     */
    public void resetForRestart(){
        remainingAnswer = qno.length;
        correctTot = 0;
        wrongTot = 0;
        count =0;
        for (int i = 0; i < values.length; i++) {
            unclickable[i] =false;
            firstClick[i] =false;
        }

    }

    /**
     * Acts only on holder, which is the row built most recently by getView. It is null until
     * getView has run once.
     */
    public void resetRadioButtons(){
        holder.rb1.setChecked(false);
        holder.rb2.setChecked(false);
        holder.rb3.setChecked(false);
        holder.rb4.setChecked(false);
        holder.rb5SkipCurrentQn.setChecked(false);
    }
    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared across all rows. getView clears both flags each time it builds a row. clickedNow
     * decides whether a pick triggers the delayed page change.
     */
    boolean clickedNow = false, clickedBefore = false;
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        // A new row is inflated on every call and the recycled rowView is ignored. A fresh
        // listener and holder are therefore attached each time, which keeps closures tied to the
        // right position.
        rowView = inflanter.inflate(R.layout.examlistviewrowlayout, null, false);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) rowView.getLayoutParams();
        if (lp == null) {
            // Each row fills one screen page minus the action bar and 35 pixels; for example, a
            // height of 1920 with a 112-pixel bar gives a row 1773 pixels tall.
            lp = new AbsListView.LayoutParams(screenWidth, screenHeight - (mActionbarHeight + 35));
        } else {
            lp.height = screenHeight - (mActionbarHeight + 35);
            lp.width = screenWidth;
        }
        rowView.setLayoutParams(lp);
        // configure view holder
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
         // The previous-question link scrolls one page back from this row. In mode 2 it also moves
         // count to this row.
         holder.tvViewPreviousQn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 viewPrevCount = position;
                 // Offset is (position − 1) × (MainActivity.weidth − width_fix); for example,
                 // position 3 with weidth 1080 and width_fix 1 scrolls to 2 × 1079 = 2158.
                 OldYearsExamActivity.oldQuestionList.scrollTo((viewPrevCount-1)*(MainActivity.weidth-width_fix));
                 if(OldYearsExamActivity.mode==2){
                     count = position;
                 }
                 }
         });
        // Opens the report dialog for this row's question id.
        holder.ibQuestionReportOptionExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Report Option Clicked", Toast.LENGTH_SHORT).show();
                showAnswerReportMenu(position);
            }
        });
        //if mode == after exam finish simply updates the answer views with correct answer
            clickedNow = false;clickedBefore = false;
        // In mode 2 the row is unlocked and count is set to its position, so replayed picks during
        // binding go to the review branch below.
        if (OldYearsExamActivity.mode==2){
            unclickable[position] = false;
            count = position;
            Log.e("inside if","Set clickable "+position);
        }
        // Final local copy so the delayed runnables hide the image of this row, not of whichever
        // row holder points to later.
        final ImageView correctWrongImage = holder.correctWrongImage;
        holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {

                Log.e("count :", "" + count);

                // A tap on a locked row is rewritten to an id that matches no case, so the stored
                // pick stays unchanged; only the skip button still gets through.
                if (unclickable[position] == true && i!=R.id.rbOption5SkipBtn) {
                    i = R.id.tvgiveexmrow;
                } else {clickedNow = true;}
                // Set on every call, so the scoring block below always runs in modes other than 2.
                clickedBefore =true;

                if (OldYearsExamActivity.mode!=2) {
                // A pick is stored only for the current question (count == position). Picks on
                // later rows only raise a toast, and picks on earlier rows are ignored.
                switch (i) {
                    case R.id.rbOption1:
                        if (count == position) {//after previous is answered this visible ..or current already selected but didn't clicked check button

                            checkedRadioPosition[position] = 1;//mark as this is selected by user
                        } else if (count < position)
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.rbOption2:
                        if (count == position) {
                            checkedRadioPosition[position] = 2;//mark as this is selected by user
                        } else if (count < position)
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rbOption3:
                        if (count == position) {
                            checkedRadioPosition[position] = 3;//mark as this is selected by user
                        } else if (count < position)
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rbOption4:
                        if (count == position) {
                            checkedRadioPosition[position] = 4;//mark as this is selected by user
                        } else if (count < position)
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rbOption5SkipBtn:
                        if (count == position) {
                            checkedRadioPosition[position] = 5;
                            Log.e("Test : ","upper skip");
                        } else if (count < position)
                            Toast.makeText(context, "You cannot answer this now, Go to current", Toast.LENGTH_SHORT).show();
                        else
                        Log.e("hey","clicked but not count");
                        break;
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
                // Scoring is split by row: the current row is graded once, and earlier rows only
                // have their colours redrawn.
                if(clickedBefore)
                    if (count == position) {//if its the current visible question
                        //if current position answer not selected
                        if (checkedRadioPosition[position] == 0) {
                            // Reached when count equals position but nothing is stored, for
                            // example when the row is locked and no earlier pick exists.
                            Toast.makeText(context, "Please select your answer", Toast.LENGTH_SHORT).show();
                        }//if current answer is correct
                        else if (correctAnswers[position] == checkedRadioPosition[position]) {
                            // Options are 1-based and children 0-based, so a correct answer of 3
                            // paints child 2. The code treats children 0 to 3 as the four options
                            // and child 4 as the skip/next button.
                            group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                            // The unclickable guard lets a row add to correctTot or wrongTot at
                            // most once while it stays locked.
                            if (unclickable[position] != true) {
                                correctTot++;//increment correct flag
                                OldYearsExamActivity.correctDisplayo.setText(correctTot + " : Correct");
                                if (soundFlag)
                                    mediacorrect.start();//play correct answer sound
                                if (showAnswerCheckImage) {
                                    correctWrongImage.setImageResource(R.mipmap.correctanswericon);//set image
                                    correctWrongImage.setVisibility(View.VISIBLE);

                                    correctWrongImage.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            correctWrongImage.setVisibility(View.INVISIBLE);
                                        }
                                    }, 1000);
                                }
                                // Only the four option children are disabled; child 4 stays usable
                                // as the NEXT control.
                                for (int j = 0; j < 4; j++) group.getChildAt(j).setClickable(false);//set clickable false for answer items
                                unclickable[position] = true;//set clickable false
                                firstClick[position] = true;//set first click true so that sound doesn't plays again
                            }
                            ((TextView) (group.getChildAt(4))).setText("NEXT");
                            // Moves the current question forward even when the row was already
                            // locked, so it takes effect on every pass through this branch.
                            count++;
                            // On the last question, count now equals getCount and the delayed
                            // block below opens the result screen.
                            if (count == getCount())
                                ((TextView) (group.getChildAt(4))).setText("Loading result......");
                        }//if skip question clicked then highlight correct answer
                        else if (checkedRadioPosition[position] == 5) {
                            // Skip: only the right option is shown blue, and the skip counts as
                            // wrong.
                            group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                            // The stored 5 stays, so the result screen also counts the skip
                            // as wrong, as wrongTot does.
                            if (unclickable[position] != true) {
                                wrongTot++;//increment wrong flag
                                OldYearsExamActivity.wrongDisplayo.setText(wrongTot + " : Wrong");
                                if (soundFlag)
                                    mediawrong.start();//play wrong answer sound
                                if (showAnswerCheckImage) {
                                    correctWrongImage.setImageResource(R.mipmap.wronganswerimage);//set image
                                    correctWrongImage.setVisibility(View.VISIBLE);

                                    correctWrongImage.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            correctWrongImage.setVisibility(View.INVISIBLE);

                                        }
                                    }, 1000);
                                }
                                for (int j = 0; j < 4; j++) group.getChildAt(j).setClickable(false);//set clickable false for answer items
                                unclickable[position] = true;//set clickable false
                                firstClick[position] = true;//set first click true so that sound doesn't plays again
                            }
                            ((TextView) (group.getChildAt(4))).setText("Next");
                            count++;
                            if (count == getCount())
                                ((TextView) (group.getChildAt(4))).setText("Loading result......");


                        }
                        //if current answer is wrong
                        else if (checkedRadioPosition[position] != 6) {
                            // A pick of 1 to 4 that differs from the answer: the chosen option is
                            // painted red and the right one blue.
                            group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);//setimage as red
                            ((TextView) (group.getChildAt(checkedRadioPosition[position] - 1))).setTextColor(Color.WHITE);
                            group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);//setimage as blue
                            ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                            if (unclickable[position] != true) {
                                wrongTot++;//increment wrong flag
                                OldYearsExamActivity.wrongDisplayo.setText(wrongTot + " : Wrong");
                                if (soundFlag)
                                    mediawrong.start();//play wrong answer sound
                                if (showAnswerCheckImage) {
                                    correctWrongImage.setImageResource(R.mipmap.wronganswerimage);//set image
                                    correctWrongImage.setVisibility(View.VISIBLE);

                                    correctWrongImage.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            correctWrongImage.setVisibility(View.INVISIBLE);

                                        }
                                    }, 1000);
                                }
                                for (int j = 0; j < 4; j++) group.getChildAt(j).setClickable(false);//set clickable false for answer items
                                unclickable[position] = true;//set clickable false
                                firstClick[position] = true;//set first click true so that sound doesn't plays again
                            }
                            ((TextView) (group.getChildAt(4))).setText("Next");
                            count++;
                            if (count == getCount())
                                ((TextView) (group.getChildAt(4))).setText("Loading result......");


                        }
                    } else if (count > position) {
                        // Earlier rows that are rebound replay their stored pick through
                        // setChecked, and this branch repaints them without touching the counters.
                        if (correctAnswers[position] == checkedRadioPosition[position]) {
                            group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                            ((TextView) (group.getChildAt(4))).setText("Next");
                            if (count == getCount() && count == (position + 1)) {
                            }
                            for (int j = 0; j < 4; j++) group.getChildAt(j).setClickable(false);
                        } else {
                            group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);
                            ((TextView) (group.getChildAt(checkedRadioPosition[position] - 1))).setTextColor(Color.WHITE);
                            group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                            ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                            ((TextView) (group.getChildAt(4))).setText("Next");
                            if (count == getCount() && count == (position + 1))
                                ((TextView) (group.getChildAt(4))).setText("View Result");
                            for (int j = 0; j < 4; j++) group.getChildAt(j).setClickable(false);

                        }
                    }
                    // Only a pick that reached the current row changes the page. Rejected picks on
                    // later rows have had clickedNow cleared above.
                    if(clickedNow) {
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // After 800 ms, if every question has been handled, modes 0 and 1
                                // open the result screen. Otherwise the list scrolls to the next
                                // row.
                                if (count == values.length) {//if all question is answered
                                    //show result in modes 0 and 1
                                    if (OldYearsExamActivity.mode == 0 || OldYearsExamActivity.mode == 1) {
                                        Intent in = new Intent(getContext(), OldExamResultDisplay.class);
                                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Results travel as strings: totQuestion holds the
                                        // question count, and qnInd0, qnInd1 and so on hold each
                                        // stored pick code from 0 to 5.
                                        in.putExtra("totQuestion", checkedRadioPosition.length + "");
                                        for (int i = 0; i < checkedRadioPosition.length; i++) {
                                            in.putExtra("qnInd" + i, checkedRadioPosition[i] + "");
                                        }
                                        context.startActivity(in);
                                    }
                                } else {
                                    // Posted to the list so the scroll runs on its next message
                                    // pass. For position 4 with weidth 1080 and width_fix 1, the
                                    // offset is 5 × 1079 = 5395.
                                    OldYearsExamActivity.oldQuestionList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            OldYearsExamActivity.oldQuestionList.scrollTo((position + 1) * (MainActivity.weidth - width_fix));
                                        }

                                    });
                                }
                            }
                        }, 800);

                    }
            }
                else {
                    // Mode 2 review: repaints the stored result. Codes 0, 5 and 6 draw nothing
                    // unless the code already matches the answer.
                    if (correctAnswers[position] == checkedRadioPosition[position]) {
                        group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                        ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                    } else if (checkedRadioPosition[position] != 0 && checkedRadioPosition[position] != 5 && checkedRadioPosition[position] != 6) {
                        group.getChildAt(checkedRadioPosition[position] - 1).setBackgroundResource(R.drawable.radiocheckred);
                        ((TextView) (group.getChildAt(checkedRadioPosition[position] - 1))).setTextColor(Color.WHITE);
                        group.getChildAt(correctAnswers[position] - 1).setBackgroundResource(R.drawable.radiocheckcblue);
                        ((TextView) (group.getChildAt(correctAnswers[position] - 1))).setTextColor(Color.WHITE);
                    }
                    // In review, the skip button pages forward; on the last row it opens the
                    // result screen with the stored picks instead.
                    if(i==R.id.rbOption5SkipBtn) {
                        OldYearsExamActivity.oldQuestionList.post(new Runnable() {
                            @Override
                            public void run() {
                                // This offset uses screenWidth as the page width, while the quiz
                                // path uses MainActivity.weidth.
                                OldYearsExamActivity.oldQuestionList.scrollTo((position + 1) * (screenWidth - width_fix));
                                if ((position + 1) >= getCount()) {//when the next button is pressed and it reaches last question then
                                    //open activityoldexamresultdisplay
                                    Intent in = new Intent(getContext(), OldExamResultDisplay.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    in.putExtra("totQuestion",checkedRadioPosition.length+"");
                                    for(int i = 0 ; i < checkedRadioPosition.length;i++){
                                        in.putExtra("qnInd"+i, checkedRadioPosition[i]+"");
                                    }


                                    context.startActivity(in);

                                }

                            }

                        });
                    }
                }
            }
        });

        //select views
        rowView.setTag(holder);
        holder = (ViewHolder) rowView.getTag();
        // Counts builds of this position; the value is not read elsewhere in this class.
        firstLoad[position]++;
        holder = (ViewHolder) rowView.getTag();
        rowView.setTag(holder);
        holder.qno.setText(qno[position]);
        holder.q.setText(values[position]);
        holder.rb1.setText(option1[position]);
        holder.rb2.setText(option2[position]);
        holder.rb3.setText(option3[position]);
        holder.rb4.setText(option4[position]);
        // The listener is already attached, so checking a stored option here reruns
        // onCheckedChanged, which repaints answered rows or replays review colours.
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
            // No break: after relabelling the skip button, control falls into default, so all four
            // options are left unchecked and the listener is not rerun.
            case 5:     //if skipped question, then also uncheck all below


                holder.rb5SkipCurrentQn.setText("NEXT");
                Log.e("Test : ", "next skip");


            default://if unanswered then uncheck all
                holder.rb1.setChecked(false);
                holder.rb2.setChecked(false);
                holder.rb3.setChecked(false);
                holder.rb4.setChecked(false);
                break;
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return values.length;
    }
    /**
     * Per-row view references. The adapter keeps only the most recent one in the holder field.
     */
    static class ViewHolder {
        public TextView qno,q ,tvViewPreviousQn;
        public RadioGroup rg;
        public RadioButton rb1, rb2, rb3, rb4,rb5SkipCurrentQn;
        public ImageView correctWrongImage;
        public ImageButton ibQuestionReportOptionExam;//refers to a report button to send ReportMessage
    }


    /**
     * Builds five reason buttons and a text field at runtime and shows them in a themed dialog.
     */
    public void showAnswerReportMenu(final int pos) {
        final RadioButton rb1,rb2,rb3,rb4,rb5;
        final RadioGroup rg;
        final EditText etUserReport;
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rg = new RadioGroup(context);
        rg.setOrientation(RadioGroup.VERTICAL);
        rg.setPadding(20,0,20,0);
        rb1 = new RadioButton(context);
        rb2 = new RadioButton(context);
        rb3 = new RadioButton(context);
        rb4 = new RadioButton(context);
        rb5 = new RadioButton(context);
        etUserReport = new EditText(context);
        rb1.setText("Answer to this question is wrong");
        rb2.setText("This question is wrong");
        rb3.setText("There is no option of right answer");
        rb4.setText("The question or answer might be wrong");
        rb5.setText("There is grammatical mistake");
        rg.addView(rb1);rg.addView(rb2);rg.addView(rb3);rg.addView(rb4);rg.addView(rb5);
        // Each reason button marks itself selected and clears the other four, keeping one reason
        // selected at a time.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb1.setSelected(true);rb2.setSelected(false);rb3.setSelected(false);rb4.setSelected(false);rb5.setSelected(false);
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb2.setSelected(true);rb1.setSelected(false);rb3.setSelected(false);rb4.setSelected(false);rb5.setSelected(false);
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setSelected(true);rb2.setSelected(false);rb1.setSelected(false);rb4.setSelected(false);rb5.setSelected(false);
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb4.setSelected(true);rb2.setSelected(false);rb3.setSelected(false);rb1.setSelected(false);rb5.setSelected(false);
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb5.setSelected(true);rb2.setSelected(false);rb3.setSelected(false);rb4.setSelected(false);rb1.setSelected(false);
            }
        });
        rg.setLayoutParams(lp);
        // Report passes only the typed text and qnIDsList[pos] to sendReportMessage; Cancel does
        // nothing beyond closing.
        new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.myDialog)).setMessage("Enter your opinion here").setView(rg).setView(etUserReport).setPositiveButton("Report", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The question id is taken from qnIDsList at the row's position, so qnIDsList must
                // be as long as the question list.
                sendReportMessage(etUserReport.getText().toString(),qnIDsList[pos].toString());




            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    /**
     * Writes a UserReport under user_reports_old in Firebase Realtime Database, but only when a
     * Firebase user is signed in.
     */
    public void sendReportMessage(String message,String qnId){
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("user_reports_old");
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // With no signed-in user, nothing is written and a long toast explains why.
        if (mAuth.getCurrentUser()==null){
           Toast.makeText(getContext(),"Report NOT sent, You need to login first",Toast.LENGTH_LONG).show();
        }else {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            // push().getKey() creates a new unique child key; the same key is stored inside the
            // report and used as its path.
            String key = myRef.push().getKey();
            //push data to firebase in proper object structure
            UserReport userReport = new UserReport(key, currentUser.getUid(),
                    currentUser.getEmail(),
                    message, qnId);
            // setValue starts the write without waiting for it, so the success toast below appears
            // before the write is confirmed.
            myRef.child(key).setValue(userReport);

            Toast.makeText(getContext(),"Report sent successfully, Thank you........",Toast.LENGTH_LONG).show();
        }
    }
}
