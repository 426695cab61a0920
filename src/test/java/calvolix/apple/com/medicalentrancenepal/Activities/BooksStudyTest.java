package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calvolix.apple.com.medicalentrancenepal.R;

/** Study by chapter, the "I know" list and my favourite questions. */
@RunWith(RobolectricTestRunner.class)
public class BooksStudyTest {

    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startHome() {
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("selected_theme", 1)).setup();
        main = mainController.get();
        idle();
    }

    /** The intent the given screen asked for, started as the next activity. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next one. A wrong class fails the assertion before the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    private static void clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // performItemClick needs a row view. getView(position, null, list) builds one from the
        // adapter, and the position doubles as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the row's direct children. A row whose checkbox sits deeper fails with an
     * AssertionError.
     */
    private static CheckBox checkBoxOf(View row) {
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof CheckBox) {
                return (CheckBox) ((ViewGroup) row).getChildAt(i);
            }
        }
        throw new AssertionError("no checkbox in row");
    }

    private String booksCount() {
        return ((TextView) main.findViewById(R.id.tvIKnowTotal)).getText().toString();
    }

    @Test
    public void chapterQuestionsShowAnswersAndIKnowFillsTheList() {
        startHome();
        TabLayout tabs = main.findViewById(R.id.tlHome);
        tabs.getTabAt(1).select();
        idle();
        assertEquals("(0)", booksCount());

        clickRow(main, R.id.lvSubjectList, 0); // Physics
        AllChapterGroupes groups = next(main, AllChapterGroupes.class);
        assertEquals("Mechanics", ((ListView) groups.findViewById(R.id.lvChapterGroupes)).getAdapter().getItem(0));
        clickRow(groups, R.id.lvChapterGroupes, 0);
        AllChapters chapters = next(groups, AllChapters.class);
        ListView chapterList = chapters.findViewById(R.id.lvChapters);
        assertEquals("(3) questions ", text(chapterList.getAdapter().getView(0, null, chapterList), R.id.tvCGTotC));
        clickRow(chapters, R.id.lvChapters, 0);
        // Home is stopped while the question screen is in front, so the (1) below is the value
        // shown after home comes back.
        mainController.pause().stop();
        BookChapterQnsViews questions = next(chapters, BookChapterQnsViews.class);

        ListView qnList = questions.findViewById(R.id.lvBookReadQns);
        assertEquals(3, qnList.getAdapter().getCount());
        // The row is kept so the same checkbox can be unticked later, after home has been in front
        // again.
        View row = qnList.getAdapter().getView(0, null, qnList);
        assertEquals("Units and Measurement question 1: which choice is right?", text(row, R.id.tvBookQnQuestion));
        assertEquals("Ans : Units and Measurement Q1 choice C", text(row, R.id.tvBookQnAnswer));
        checkBoxOf(row).performClick();
        assertTrue(checkBoxOf(row).isChecked());

        mainController.restart().start().resume();
        idle();
        assertEquals("(1)", booksCount());
        main.findViewById(R.id.llIKnowList).performClick();
        IKnowListActivity iKnow = next(main, IKnowListActivity.class);
        ListView iKnowList = iKnow.findViewById(R.id.lvIKnowLIstView);
        assertEquals(1, iKnowList.getAdapter().getCount());
        View iKnowRow = iKnowList.getAdapter().getView(0, null, iKnowList);
        assertEquals("Physics/Mechanics/Units and Measurement", text(iKnowRow, R.id.tvSubQnPath));
        assertEquals("Units and Measurement question 1: which choice is right?", text(iKnowRow, R.id.tvBookQnQuestionIKnow));

        mainController.pause().stop();
        checkBoxOf(row).performClick(); // untick
        mainController.restart().start().resume();
        idle();
        assertEquals("(0)", booksCount());
        main.findViewById(R.id.llIKnowList).performClick();
        iKnow = next(main, IKnowListActivity.class);
        assertEquals(0, ((ListView) iKnow.findViewById(R.id.lvIKnowLIstView)).getAdapter().getCount());
    }

    @Test
    public void favouriteIdInTheTableShowsInMyFavouriteQuestions() {
        startHome();
        NavigationView drawer = main.findViewById(R.id.nvView);
        // with none yet, up and down do nothing
        drawer.getMenu().performIdentifierAction(R.id.nav_my_favourate, 0);
        idle();
        MyFavourateActivity empty = next(main, MyFavourateActivity.class);
        empty.findViewById(R.id.bFavUp).performClick();
        empty.findViewById(R.id.bFavDown).performClick();
        idle();

        // nothing in the app adds a favourite: put question 12 (IOM 2075, Q2) in the table
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("entrancedb.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO favourate_questions (question_id) VALUES (?)", new Object[]{"12"});
        db.close();

        drawer.getMenu().performIdentifierAction(R.id.nav_my_favourate, 0);
        idle();
        MyFavourateActivity favourites = next(main, MyFavourateActivity.class);

        assertEquals("My Favourate Questions", ((TextView) favourites.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = favourites.findViewById(R.id.lvMyFavourateQns);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1) Question 2 of IOM 2075: which choice is right?", text(row, R.id.tvFavQn));
        assertEquals("IOM 2075 Q2 choice D", text(row, R.id.tvFavAns));
    }
}
