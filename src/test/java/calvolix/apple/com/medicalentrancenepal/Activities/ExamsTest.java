/*
 * Drives the exam screens through Robolectric much as a user would. Each test starts MainActivity,
 * taps into an institution or subject menu, and follows the started intents with nextController.
 * It then answers rows of a HorizontalListView and checks the resulting screen texts, stored
 * preferences, local best scores and Firebase nodes. Time moves only when the main looper is
 * idled: idle runs tasks already due, and wait advances the clock. The fields main and
 * quickOptions carry the home activity and the quick exam options controller between helpers, so
 * startHome or startQuickExam must run before any helper that reads them.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import calvolix.apple.com.medicalentrancenepal.CustomUI.HorizontalListView;
import calvolix.apple.com.medicalentrancenepal.Databases.BestScoreDatabase;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserReport;
import calvolix.apple.com.medicalentrancenepal.R;
import webapi.WebApiServer;

/** Quick, past-paper and book exams, the study view, and the completion and accuracy figures. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    /**
     * Radio button ids of options 1 to 4 in order, so a stored answer n maps to OPTIONS[n - 1];
     * the skip button is picked apart as option 5 in answer.
     */
    private static final int[] OPTIONS = {R.id.rbOption1, R.id.rbOption2, R.id.rbOption3, R.id.rbOption4};
    /**
     * Home activity set by startHome; openIom and openBookOptions tap on it and read the intents
     * it starts.
     */
    private MainActivity main;
    /**
     * Kept after startQuickExam so a test can recreate the options screen and start another quick
     * exam from it.
     */
    private ActivityController<QuickExamOptionMenu> quickOptions;

    /**
     * Runs every task already due on the main looper without moving its clock; used after clicks
     * that post work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper clock by millis and runs what falls due, which lets timers, posted
     * delays and the list's move to the next row happen.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void startHome() {
        // The theme extra is set as the launcher would set it, so MainActivity can be built
        // directly without SelectThemeActivity.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("selected_theme", 1)).setup().get();
        idle();
    }

    /** The next started activity of the expected class, started; others started before it are passed over. */
    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent;
        do {
            // Started intents are consumed in order; any intent for another class is dropped, and
            // the loop ends when the class name matches or the queue is empty.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !expected.getName().equals(intent.getComponent().getClassName()));
        assertTrue("no " + expected.getSimpleName() + " started", intent != null);
        // setup takes the activity through create, start and resume, and the 100 ms that follow
        // let its posted work run before the caller reads views.
        ActivityController<T> activity = Robolectric.buildActivity(expected, intent).setup();
        wait(100);
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** Back, then Yes in the exit dialog. */
    private static void leave(Activity exam) {
        exam.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the given position, which must be in view. */
    private static View row(HorizontalListView list, int position) {
        // Rows are matched by their 1-based index label rather than by child position, because the
        // horizontal list only has children for rows near the view and reuses them; position 2
        // matches the label "3".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvgiveexmrowindex)).getText().toString().equals("" + (position + 1))) {
                // Finding the row is not enough: it must also overlap the list's visible width, so
                // a row held off screen fails.
                assertTrue(row.getRight() > 0 && row.getLeft() < list.getWidth());
                return row;
            }
        }
        throw new AssertionError("row " + position + " not in view");
    }

    /** Taps option 1..4, or 5 for skip, in the row and waits for the list to move on. */
    private static void answer(HorizontalListView list, int position, int option) {
        // Option 5 picks the skip button, and 1 to 4 index OPTIONS; the 1000 ms wait gives the
        // list time to scroll to the next row.
        row(list, position).findViewById(option == 5 ? R.id.rbOption5SkipBtn : OPTIONS[option - 1]).performClick();
        wait(1000);
    }

    private static int wrong(String answer) {
        // Gives an option other than the correct one: n % 4 + 1 turns 4 into 1 and 2 into 3, so
        // the result stays in 1..4 and never equals n.
        return Integer.parseInt(answer.trim()) % 4 + 1;
    }

    private InstitutionMenu openIom() {
        // The IOM logo sits on the Exam tab that shows first, so no tab change is needed.
        main.findViewById(R.id.logoBtnIom).performClick();
        return next(main, InstitutionMenu.class);
    }

    /** Home, IOM, and a quick exam of the default 10. */
    private QuickExamActivity startQuickExam() {
        startHome();
        InstitutionMenu menu = openIom();
        menu.findViewById(R.id.bQuickExam).performClick();
        // Stored in the field so the quick exam test can later recreate this screen and start
        // again from it.
        quickOptions = nextController(menu, QuickExamOptionMenu.class);
        quickOptions.get().findViewById(R.id.bStartQuickExam).performClick();
        return next(quickOptions.get(), QuickExamActivity.class);
    }

    @Test
    public void quickExamOfTenReachesTheResultAndAddsToTheAccuracyTotals() {
        QuickExamActivity exam = startQuickExam();
        HorizontalListView list = exam.findViewById(R.id.lvQuickExam);
        // With no count chosen, the quick exam has ten rows.
        assertEquals(10, list.getAdapter().getCount());

        // 7 right, a skip and 2 wrong: the skip counts as wrong on the result screen too
        for (int p = 0; p < 10; p++) {
            String ans = QuickExamActivity.answerStr[p];
            // answerStr is read per position after the exam has been set up, so the right answers
            // match this run's questions: positions 0 to 6 are right, 7 is the skip, and 8 and 9
            // are wrong.
            answer(list, p, p < 7 ? Integer.parseInt(ans.trim()) : p == 7 ? 5 : wrong(ans));
        }
        // The counters update as each answer is given: 7 right, and the skip plus two wrong
        // answers give 3 wrong.
        assertEquals("7 : Correct", text(exam, R.id.tvCorrectAns));
        assertEquals("3 : Wrong", text(exam, R.id.tvWrongAns));

        // The result screen is started after the last answer, with no further tap.
        ActivityController<QuickExamResultDiaplay> result = nextController(exam, QuickExamResultDiaplay.class);
        assertEquals(" Total Correct : 7\n Total Questions : 10", text(result.get(), R.id.tvResultRan));
        // a rotation of the result screen adds nothing more
        result.recreate();
        // The accuracy totals live in the default shared preferences; reading 7 and 10 after the
        // recreate shows the scores were added once.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(exam);
        assertEquals(7, sp.getInt("total_correct", 0));
        assertEquals(10, sp.getInt("total_questions", 0));

        // View detail, leave, and a second exam from the same options screen, rotated, is scored
        result.get().findViewById(R.id.bViewDetailRan).performClick();
        // The finished exam stays behind the result screen, so it is left through its own exit
        // dialog.
        leave(exam);
        quickOptions.recreate();
        quickOptions.get().findViewById(R.id.bStartQuickExam).performClick();
        exam = next(quickOptions.get(), QuickExamActivity.class);
        answer(exam.findViewById(R.id.lvQuickExam), 0, Integer.parseInt(QuickExamActivity.answerStr[0].trim()));
        // One right answer reads "1 : Correct", so the second exam counts from zero rather than
        // carrying the first one's tally.
        assertEquals("1 : Correct", text(exam, R.id.tvCorrectAns));
    }

    /** IOM 2074 with the timer on, started from the institution menu. */
    private ActivityController<OldYearsExamActivity> startPastPaper(InstitutionMenu menu) {
        menu.findViewById(R.id.bOldQnExam).performClick();
        OldExamYearsList years = next(menu, OldExamYearsList.class);
        ListView yearList = years.findViewById(R.id.listExamYears);
        // A row is built through the adapter and its year label clicked; row 0 is the 2074 paper,
        // as the year list check in the best score test confirms.
        yearList.getAdapter().getView(0, null, yearList).findViewById(R.id.tvYearNormal).performClick();
        OldExamOptionMenu options = next(years, OldExamOptionMenu.class);
        options.findViewById(R.id.bStartOldExam).performClick();
        ActivityController<OldYearsExamActivity> exam = nextController(options, OldYearsExamActivity.class);
        // Two seconds of clock let the exam timer tick before its text is read.
        wait(2000);
        return exam;
    }

    /** One attempt at IOM 2074 with the timer on: all ten right, or else eight right, a skip and a wrong answer. */
    private OldExamResultDisplay pastPaper(InstitutionMenu menu, boolean allRight) {
        OldYearsExamActivity exam = startPastPaper(menu).get();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tvTime).getVisibility());
        // After about 2.1 s of a three-hour limit the timer reads "[ 02 : 59 : 5x".
        assertTrue(text(exam, R.id.tvTime), text(exam, R.id.tvTime).startsWith("[ 02 : 59 : 5"));

        HorizontalListView list = exam.findViewById(R.id.lvExamOldYear);
        assertEquals(10, list.getAdapter().getCount());
        for (int p = 0; p < 10; p++) {
            String ans = OldYearsExamActivity.answerStr[p];
            // With allRight every answer is right; otherwise positions 0 to 7 are right, 8 is
            // skipped and 9 is wrong, for a score of 8.
            answer(list, p, allRight || p < 8 ? Integer.parseInt(ans.trim()) : p == 8 ? 5 : wrong(ans));
        }
        return next(exam, OldExamResultDisplay.class);
    }

    @Test
    public void pastPaperExamWithTheTimerRecordsABestScoreThatTheYearListShows() {
        startHome();
        InstitutionMenu menu = openIom();
        OldExamResultDisplay first = pastPaper(menu, false);
        // The first attempt's result has no "New Record" line.
        assertEquals(" Total answer correct = 8\n Total Questions : 10", text(first, R.id.tvResultOld));
        // Done closes the result screen, and the institution menu stays usable for the next
        // attempt.
        first.findViewById(R.id.bDoneOld).performClick();

        OldExamResultDisplay second = pastPaper(menu, true);
        // Ten after an earlier 8 is shown with the "New Record" line.
        assertEquals("New Record\nTotal answer correct = 10\n Total Questions : 10", text(second, R.id.tvResultOld));

        menu.findViewById(R.id.bOldQnExam).performClick();
        OldExamYearsList years = next(menu, OldExamYearsList.class);
        ListView yearList = years.findViewById(R.id.listExamYears);
        // The year list is reopened and its row 0 is rebuilt from the stored best: 10 of 10 and
        // 100% completion.
        View row = yearList.getAdapter().getView(0, null, yearList);
        assertEquals("Exam of 2074 AD", ((TextView) row.findViewById(R.id.tvYearNormal)).getText().toString());
        assertEquals("10/10", ((TextView) row.findViewById(R.id.tvScoreNormal)).getText().toString());
        assertEquals("100%", ((TextView) row.findViewById(R.id.tvTotalCompletTextYear)).getText().toString());
    }

    @Test
    public void anEarlierPastPaperTimerDoesNotEndTheNextExam() {
        startHome();
        InstitutionMenu menu = openIom();
        ActivityController<OldYearsExamActivity> first = startPastPaper(menu);
        wait(60 * 60 * 1000);
        leave(first.get());
        // The first exam runs for an hour, is left, and is taken through pause, stop and destroy,
        // so only a timer it scheduled could still fire.
        first.pause().stop().destroy();

        OldYearsExamActivity second = startPastPaper(menu).get();
        // past the end of the first exam's three hours
        wait(2 * 60 * 60 * 1000);
        // The second exam began about an hour after the first; after two more hours its own clock
        // shows 3 h − 2 h − about 2.1 s, which reads "[ 00 : 59 : 5x".
        assertTrue(text(second, R.id.tvTime), text(second, R.id.tvTime).startsWith("[ 00 : 59 : 5"));
        answer(second.findViewById(R.id.lvExamOldYear), 0, Integer.parseInt(OldYearsExamActivity.answerStr[0].trim()));
        // An answer given after the first exam's end time is still scored, so the second exam was
        // not ended.
        assertEquals("1 : Correct", text(second, R.id.tvCorrectAns));
    }

    @Test
    public void studyViewMarksTheCorrectOptionAndReportsAQuestion() throws Exception {
        // A local web API server receives the report; its count before the test lets the new
        // report be found at index reportsBefore.
        WebApiServer.start();
        int reportsBefore = WebApiServer.reports().size();
        startHome();
        InstitutionMenu menu = openIom();
        menu.findViewById(R.id.bStudyOldQn).performClick();
        OldQnViewYearsList years = next(menu, OldQnViewYearsList.class);
        ListView yearList = years.findViewById(R.id.listViewOldQnYears);
        yearList.getAdapter().getView(0, null, yearList).findViewById(R.id.tvYearNormal).performClick();
        OldYearQnViewActivity study = next(years, OldYearQnViewActivity.class);

        ListView questions = study.findViewById(R.id.lvOldYearQns);
        assertEquals(10, questions.getAdapter().getCount());
        for (int p = 0; p < 10; p++) {
            // Each row is built fresh by the adapter, and in the study view the correct option is
            // already checked in its RadioGroup.
            View row = questions.getAdapter().getView(p, null, questions);
            int answer = Integer.parseInt(OldYearQnViewActivity.answerStr[p].trim());
            assertEquals(OPTIONS[answer - 1], ((RadioGroup) row.findViewById(R.id.rgOptions)).getCheckedRadioButtonId());
        }
        // Down moves on through the list, which reuses its rows: only the answer of each shown
        // question is white
        for (int step = 0; step < 9; step++) {
            study.findViewById(R.id.bOldViewDown).performClick();
            wait(100);
            for (int i = 0; i < questions.getChildCount(); i++) {
                // The question shown in child i is at firstVisiblePosition + i; only that
                // question's answer option may be white, so an answer of 3 makes OPTIONS[2] white
                // and the other three not.
                int answer = Integer.parseInt(OldYearQnViewActivity.answerStr[questions.getFirstVisiblePosition() + i].trim());
                for (int o = 0; o < 4; o++) {
                    TextView option = questions.getChildAt(i).findViewById(OPTIONS[o]);
                    assertEquals(o == answer - 1, option.getCurrentTextColor() == Color.WHITE);
                }
            }
        }

        questions.getAdapter().getView(1, null, questions).findViewById(R.id.ibQuestionReportOldView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The report dialog's custom frame holds a RadioGroup of reasons as its first child; the
        // second reason gives the message checked below.
        RadioGroup reasons = (RadioGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        reasons.getChildAt(1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The report reaches the server off the main thread, so up to 400 × 50 ms (20 s) of real
        // time is polled until one more report arrives.
        for (int i = 0; i < 400 && WebApiServer.reports().size() == reportsBefore; i++) {
            Thread.sleep(50);
        }
        Map<String, String> report = WebApiServer.reports().get(reportsBefore);
        // The expected id is read from BookExamActivity.qnIDsList at index 1, the same position as
        // the reported row.
        assertEquals(BookExamActivity.qnIDsList[1], report.get("old_question_id"));
        assertEquals("This question is wrong", report.get("user_report_message"));
    }

    /** Home, the Books tab and the exam options of its fourth subject. */
    private BookExamOptionMenu openBookOptions() {
        startHome();
        ((TabLayout) main.findViewById(R.id.tlHome)).getTabAt(1).select();
        idle();
        ListView subjects = main.findViewById(R.id.lvSubjectList);
        // The item click is given a freshly built view, with both position and id 3, for the
        // fourth subject.
        subjects.performItemClick(subjects.getAdapter().getView(3, null, subjects), 3, 3);
        return next(main, BookExamOptionMenu.class);
    }

    @Test
    public void bookExamOfTwentyScoresAllAndTheNextOneScoresAfterViewDetail() {
        BookExamOptionMenu options = openBookOptions();
        ((SeekBar) options.findViewById(R.id.sbNoOfQnBook)).setProgress(50);
        options.findViewById(R.id.bStartBookExam).performClick();
        BookExamActivity exam = next(options, BookExamActivity.class);
        HorizontalListView list = exam.findViewById(R.id.lvBookExam);
        assertEquals(20, list.getAdapter().getCount());
        for (int p = 0; p < 20; p++) {
            answer(list, p, Integer.parseInt(BookExamActivity.answerStr[p].trim()));
        }
        BookExamResultDiaplay result = next(exam, BookExamResultDiaplay.class);
        assertEquals(" Total Correct : 20\n Total Questions : 20", text(result, R.id.tvResultBook));

        // View detail, leave, and a new exam of 10 from the same options screen: its answers are
        // scored again, a skip as wrong
        result.findViewById(R.id.bViewDetailBook).performClick();
        leave(exam);
        ((SeekBar) options.findViewById(R.id.sbNoOfQnBook)).setProgress(0);
        options.findViewById(R.id.bStartBookExam).performClick();
        // The controller is kept so the test can drive this exam's lifecycle after Try again.
        ActivityController<BookExamActivity> again = nextController(options, BookExamActivity.class);
        exam = again.get();
        list = exam.findViewById(R.id.lvBookExam);
        for (int p = 0; p < 10; p++) {
            // Only position 9 is skipped, so 9 of 10 are right.
            answer(list, p, p == 9 ? 5 : Integer.parseInt(BookExamActivity.answerStr[p].trim()));
        }
        assertEquals("9 : Correct", text(exam, R.id.tvCorrectAns));
        result = next(exam, BookExamResultDiaplay.class);
        assertEquals(" Total Correct : 9\n Total Questions : 10", text(result, R.id.tvResultBook));

        // Try again clears the answers once; a later trip to the background keeps the new ones
        result.findViewById(R.id.btryagainBook).performClick();
        // A pause and resume straight after Try again show the answers cleared to zero.
        again.pause().resume();
        assertEquals("0 : Correct", text(exam, R.id.tvCorrectAns));
        answer(list, 0, Integer.parseInt(BookExamActivity.answerStr[0].trim()));
        // After one new answer, a full stop and restart cycle still reads one correct, so the
        // clearing does not repeat.
        again.pause().stop().restart().start().resume();
        assertEquals("1 : Correct", text(exam, R.id.tvCorrectAns));
    }

    @Test
    public void analysisAndAccuracyShowFiguresFromStoredScores() {
        startHome();
        BestScoreDatabase scores = new BestScoreDatabase(main);
        scores.open();
        // Two best scores go into the local database, keyed by institution and year, before the
        // analysis screen reads them.
        scores.recordNewScore("1", "2074", 7);
        scores.recordNewScore("3", "2075", 5);
        scores.close();
        // commit writes the totals at once, ahead of the accuracy screen's read.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putInt("total_correct", 30).putInt("total_questions", 40).commit();

        main.findViewById(R.id.progressBarTitle).performClick();
        AnalysisActivity analysis = next(main, AnalysisActivity.class);
        // Completed adds the stored bests, 7 + 5 = 12, over 8 papers of 10 questions = 80; 12 / 80
        // = 15%.
        assertEquals("Completed : 12 of 80 questions (15%)", text(analysis, R.id.tvAnalysisTotal));
        ListView rows = analysis.findViewById(R.id.lvAnalysis);
        // There is one row per paper; the two stored scores appear at items 0 and 5, and a paper
        // with no stored score, item 2, reads 0/10.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("IOM 2074 : 7/10", rows.getAdapter().getItem(0));
        assertEquals("MOE 2074 : 0/10", rows.getAdapter().getItem(2));
        assertEquals("KUMET 2075 : 5/10", rows.getAdapter().getItem(5));

        main.findViewById(R.id.tvAccuracyBarTitle).performClick();
        AccuracyActivityInfo accuracy = next(main, AccuracyActivityInfo.class);
        // Wrong is 40 − 30 = 10, and accuracy is 30 / 40 = 75%.
        assertEquals(" Total Correct : 30\n Total Wrong : 10\n Total Questions : 40\n Accuracy : 75%",
                text(accuracy, R.id.tvAccuracyInfo));
    }

    /** The value stored at the path. */
    private static Map<?, ?> valueAt(DatabaseReference node) {
        // A one-element array lets the anonymous listener set a result that the method then
        // returns.
        Map<?, ?>[] value = new Map<?, ?>[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue(Map.class) reads the whole subtree as nested maps.
                value[0] = snapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the listener run on the main looper; if it has not run by then, null is
        // returned.
        idle();
        return value[0];
    }

    @Test
    public void quickAndBookExamsDrawFromASingleQuestion() {
        DatabaseReference old = FirebaseDatabase.getInstance().getReference("old_questions");
        DatabaseReference sub = FirebaseDatabase.getInstance().getReference("sub_questions");
        // Both nodes are read whole first so the finally block can put them back.
        Map<?, ?> oldAll = valueAt(old);
        Map<?, ?> subAll = valueAt(sub);
        try {
            // Each node is cut down to its child "001", leaving one question in each pool.
            old.setValue(Collections.singletonMap("001", oldAll.get("001")));
            sub.setValue(Collections.singletonMap("001", subAll.get("001")));
            startQuickExam();
            // With a single question available, all ten slots of the quick exam hold the same
            // text.
            assertEquals(Collections.nCopies(10, "Question 1 of IOM 2074: which choice is right?"),
                    Arrays.asList(QuickExamActivity.questionsStr));
            BookExamOptionMenu options = openBookOptions();
            options.findViewById(R.id.bStartBookExam).performClick();
            next(options, BookExamActivity.class);
            assertEquals(Collections.nCopies(10, "Units and Measurement question 1: which choice is right?"),
                    Arrays.asList(BookExamActivity.questionsStr));
        } finally {
            // The full sets are restored even when an assertion fails, so later tests see every
            // question.
            old.setValue(oldAll);
            sub.setValue(subAll);
            idle();
        }
    }

    /** The question ids and texts of the reports stored under user_reports_old. */
    private static List<String> oldQuestionReports() {
        // Filled by the listener during the idle below; the list stays empty if the callback has
        // not run by then.
        List<String> reports = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("user_reports_old").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    UserReport report = child.getValue(UserReport.class);
                    // Each report becomes "question id: message", the form the report test
                    // searches for.
                    reports.add(report.getQuestion_id() + ": " + report.getReport());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return reports;
    }

    private static void reportFirstQuestion(HorizontalListView list, String message) {
        row(list, 0).findViewById(R.id.ibQuestionReportOptionExam).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aQuestionReportedFromAnExamIsStoredOnlyWhenSignedIn() {
        // A new account with a unique address is created, so the first report is made while a user
        // is signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reporter" + System.nanoTime() + "@example.com", "secret1");
        QuickExamActivity exam = startQuickExam();
        HorizontalListView list = exam.findViewById(R.id.lvQuickExam);
        // nanoTime makes the message unique, so contains can match only this run's report.
        String message = "No option is right " + System.nanoTime();

        reportFirstQuestion(list, message);
        assertTrue(oldQuestionReports().contains(BookExamActivity.qnIDsList[0] + ": " + message));

        FirebaseAuth.getInstance().signOut();
        // After sign-out the report count is taken, and a second report must leave it unchanged.
        int before = oldQuestionReports().size();
        reportFirstQuestion(list, message);
        assertEquals(before, oldQuestionReports().size());
    }
}
