package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calvolix.apple.com.medicalentrancenepal.Databases.AppDBUpdateCounter;
import calvolix.apple.com.medicalentrancenepal.Network.Model.OldQuestions;
import calvolix.apple.com.medicalentrancenepal.R;
import webapi.WebApiServer;

/** The Exam tab's update row opens UpdateCheckActivity, which asks the web API's counter. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Read once per test before any check; each test sets the local counter to this value or one
     * below it.
     */
    private int serverCounter;
    /**
     * Set by checkWithLocalCounter; check() and the database lookup depend on it, so a check
     * cannot run first.
     */
    private MainActivity main;

    @Before
    public void startWebApi() throws Exception {
        WebApiServer.start();
        // Integer.parseInt throws NumberFormatException if the counter text is not a plain
        // integer.
        serverCounter = Integer.parseInt(WebApiServer.counter());
    }

    /** Home with the local counter set to the given value, then a check. */
    private UpdateCheckActivity checkWithLocalCounter(int localCounter) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("selected_theme", 1)).setup().get();
        // Runs the work that the start posted to the main looper before the counter table is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        AppDBUpdateCounter counter = new AppDBUpdateCounter(main);
        counter.open();
        // Closed before the check, so the activity reads the value that was just written.
        counter.updateNewCounterValue(counter.getCounterValue(), localCounter);
        counter.close();
        return check();
    }

    /** A tap on the update row; returns the check screen once the web API has answered. */
    private UpdateCheckActivity check() throws Exception {
        main.findViewById(R.id.updateInfodet).performClick();
        // Robolectric only records the started intent instead of launching it, and this returns
        // null if the click started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateCheckActivity.class.getName(), next.getComponent().getClassName());
        UpdateCheckActivity check = Robolectric.buildActivity(UpdateCheckActivity.class, next).setup().get();
        TextView status = check.findViewById(R.id.tvUpdatableStatus);
        // the layout's text until the web API answers
        for (int i = 0; i < 400 && status.getText().toString().equals("Checking for update..."); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return check;
    }

    private static String status(UpdateCheckActivity check) {
        return ((TextView) check.findViewById(R.id.tvUpdatableStatus)).getText().toString();
    }

    @Test
    public void largerServerCounterMeansNewUpdate() throws Exception {
        assertEquals("New update available", status(checkWithLocalCounter(serverCounter - 1)));
    }

    @Test
    public void equalCounterMeansUpToDate() throws Exception {
        assertEquals("Your App is up to date", status(checkWithLocalCounter(serverCounter)));
    }

    @Test
    public void anErrorAnswerOfTheWebApiIsNoUpdate() throws Exception {
        String url = System.getProperty(WebApiServer.BASE_URL_SETTING);
        // The base URL is a JVM-wide system property, so the finally block restores it for the
        // tests that run later.
        System.setProperty(WebApiServer.BASE_URL_SETTING, url + "missing/");
        try {
            assertEquals("404 | Not Found", status(checkWithLocalCounter(serverCounter - 1)));
        } finally {
            System.setProperty(WebApiServer.BASE_URL_SETTING, url);
        }
    }

    @Test
    public void theUpdateLinkCopiesNewQuestionsAndTheNextCheckIsUpToDate() throws Exception {
        OldQuestions added = new OldQuestions();
        added.setKEY_ROWID("81");
        added.setKEY_QUESTION("Which organ makes insulin?");
        added.setKEY_ANSWER("2");
        added.setKEY_INSTITUTEID("1");
        added.setKEY_ASKEDYEAR("2076");
        // The node key "081" differs from the row id 81, and the SQLite lookup below uses the row
        // id.
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("old_questions").child("081");
        node.setValue(added);
        try {
            UpdateCheckActivity check = checkWithLocalCounter(serverCounter - 1);
            check.findViewById(R.id.tvClickToUpdate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Your App is up to date", status(check));

            SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("entrancedb.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor row = db.rawQuery("SELECT question, asked_year FROM questions WHERE _id = ?", new String[]{"81"});
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Which organ makes insulin?", row.getString(0));
            assertEquals("2076", row.getString(1));
            row.close();
            db.close();

            // A fresh check on the same MainActivity passes only if the update also brought the
            // local counter level with the server's.
            assertEquals("Your App is up to date", status(check()));
        } finally {
            // Removes the seeded node so later tests in the same JVM see the original tree.
            node.removeValue();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
