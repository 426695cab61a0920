/*
 * Shows every question of one chapter in study mode, each with its correct answer, its solution
 * and a flag for whether the user has marked it as known. onCreate reads "chapter_id" and pulls
 * question texts, ids, the four options, asked years, solutions and answer numbers from
 * SubQuestionDatabase as lists that share one index. It checks each id against IKnowDatabase,
 * turns the stored answer number into the option text, and fills the public arrays.
 * BookQnViewListAdapter then receives texts, answers, solutions, ids and known flags.
 * showAddToIKnowInfoDialog is a separate helper that explains the long-press action until the user
 * opts out through a stored preference.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Adapters.BookQnViewListAdapter;
import calvolix.apple.com.medicalentrancenepal.Databases.IKnowDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.SubQuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class BookChapterQnsViews extends AppCompatActivity {
    ListView lvBookReadQns;
    String chapter_id;

    ArrayList<String> list;
    /**
     * The list is static, so every instance of this activity shares it, and each run of onCreate
     * replaces it.
     */
    static ArrayList<String> qnIDs;

    Intent intent;
    /**
     * These parallel arrays are filled in onCreate, all with length list.size(); qno holds 1-based
     * numbers as strings, so the third question gets "3".
     */
    public String qno[];
    public String questionsStr[];
    public String option1Str[];
    public String option2Str[];
    public String option3Str[];
    public String option4Str[];
    public String askedYearStr[];
    public String answerStr[];
    public String solutionsStr[];
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_chapter_qns_views);
        initializeView();

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        getSupportActionBar().setTitle("Study Only");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        intent = getIntent();
        chapter_id = intent.getStringExtra("chapter_id");


        SubQuestionDatabase subQuestionDatabase = new SubQuestionDatabase(this);
        subQuestionDatabase.open();
        // The total row count is used as the query limit, so the queries return every question in
        // the chapter.
        int number_of_questions_to_be_display = subQuestionDatabase.getCount();

        list = new ArrayList<>();
        qnIDs = new ArrayList<String>();

        list = subQuestionDatabase.getSubExamQnsOfChapterId(chapter_id, number_of_questions_to_be_display);
        qnIDs = subQuestionDatabase.getSubExamIdsOfChapterId(chapter_id, number_of_questions_to_be_display);

        // The ids are copied into an array because the option, year and solution queries take
        // String[].
        String[] sub_exam_ids = new String[qnIDs.size()];
        for (int i = 0; i < sub_exam_ids.length; i++) {
            sub_exam_ids[i] = qnIDs.get(i).toString();
        }

        ArrayList<String> optionOneList = new ArrayList<>();
        ArrayList<String> optionTwoList = new ArrayList<>();
        ArrayList<String> optionThreeList = new ArrayList<>();
        ArrayList<String> optionFourList = new ArrayList<>();
        ArrayList<String> askedYearList = new ArrayList<>();
        ArrayList<String> solutionsList = new ArrayList<>();

        // The first argument picks which option column to read, from 1 to 4, and each returned
        // list follows the order of sub_exam_ids.
        optionOneList = subQuestionDatabase.getOptionsByQnId(1, sub_exam_ids);
        optionTwoList = subQuestionDatabase.getOptionsByQnId(2, sub_exam_ids);
        optionThreeList = subQuestionDatabase.getOptionsByQnId(3, sub_exam_ids);
        optionFourList = subQuestionDatabase.getOptionsByQnId(4, sub_exam_ids);
        askedYearList = subQuestionDatabase.getAskedYearByQnId(sub_exam_ids);
        solutionsList = subQuestionDatabase.getSolutionsByQnId(sub_exam_ids);

        // This returns one answer number per question id, in the same order, where 1 to 4 name the
        // correct option.
        int[] answerIntArray = subQuestionDatabase.getAnswerIntArray(qnIDs);

        // All question data has been read before this close, and the loops below use only the
        // lists already fetched.
        subQuestionDatabase.close();

        qno = new String[list.size()];
        questionsStr = new String[list.size()];
        option1Str = new String[list.size()];
        option2Str = new String[list.size()];
        option3Str = new String[list.size()];
        option4Str = new String[list.size()];
        askedYearStr = new String[list.size()];
        solutionsStr = new String[list.size()];
        String[] correctAnswers = new String[list.size()];
        boolean[] bIKnow = new boolean[list.size()];
        IKnowDatabase iKnowDatabase = new IKnowDatabase(this);
        // This database stays open through the loop below, because isSubIdExists is called once
        // per question; it is closed afterwards.
        iKnowDatabase.open();
        String[] iKnowQuestionArray = iKnowDatabase.getAllIKnowQuestionIdsList();

        for (int i = 0; i < questionsStr.length; i++) {
            questionsStr[i] = list.get(i).toString();
            option1Str[i] = optionOneList.get(i).toString();
            option2Str[i] = optionTwoList.get(i).toString();
            option3Str[i] = optionThreeList.get(i).toString();
            option4Str[i] = optionFourList.get(i).toString();
            askedYearStr[i] = askedYearList.get(i).toString();
            solutionsStr[i] = solutionsList.get(i).toString();
            qno[i] = "" + (i + 1);

            // The stored number is mapped to option text; for example, 3 gives option3Str[i]. Any
            // other value leaves correctAnswers[i] null.
            if (answerIntArray[i] == 1) {
                correctAnswers[i] = option1Str[i];
            } else if (answerIntArray[i] == 2) {
                correctAnswers[i] = option2Str[i];
            } else if (answerIntArray[i] == 3) {
                correctAnswers[i] = option3Str[i];
            } else if (answerIntArray[i] == 4) {
                correctAnswers[i] = option4Str[i];
            }

            // A question is marked known when its id is in the I Know table, and the adapter
            // receives these flags by the same index.
            if (iKnowDatabase.isSubIdExists(sub_exam_ids[i])) {
                Log.e("QNID : " + sub_exam_ids[i], "Exist");
                bIKnow[i] = true;
            } else {
                Log.e("QNID : " + sub_exam_ids[i], "Dosn't Exist");
                bIKnow[i] = false;
            }
        }

        // The full I Know id list is only logged here; it is not used to build the flags.
        for (int i = 0; i < iKnowQuestionArray.length; i++) {
            Log.e(" id : " + iKnowQuestionArray[i], " ");
        }

        iKnowDatabase.close();

        BookQnViewListAdapter adapter = new BookQnViewListAdapter(this, questionsStr, correctAnswers, solutionsStr, sub_exam_ids, bIKnow);
        lvBookReadQns.setAdapter(adapter);
    }

    public void showAddToIKnowInfoDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference defaults to true, so the dialog keeps showing until the user picks the
        // negative button.
        Boolean bInfo = preferences.getBoolean("iKnowInfo", true);
        if (bInfo) {
            // The positive button only dismisses the dialog, so it appears again on the next call.
            new AlertDialog.Builder(this).setMessage("Well, If you know any of these answer, then long press it and add it to your 'I Know List'").setPositiveButton("Ok I get it.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Ok, Dont show this again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    // Storing false here stops later calls from showing the dialog, and commit
                    // writes the change synchronously.
                    editor.putBoolean("iKnowInfo", false);
                    editor.commit();
                }
            }).show();
        }
    }


    public void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvBookReadQns = (ListView) findViewById(R.id.lvBookReadQns);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
