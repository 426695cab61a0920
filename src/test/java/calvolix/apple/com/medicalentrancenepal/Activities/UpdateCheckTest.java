package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calvolix.apple.com.medicalentrancenepal.Databases.AppDBUpdateCounter;
import calvolix.apple.com.medicalentrancenepal.R;
import webapi.WebApiServer;

/** Job 19: the Exam tab's update row opens UpdateCheckActivity, which asks the web API's counter. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private int serverCounter;

    @Before
    public void startWebApi() throws Exception {
        WebApiServer.start();
        serverCounter = Integer.parseInt(WebApiServer.counter());
    }

    /** Home with the local counter set to the given value, then a tap on the update row; returns the status text. */
    private String checkWithLocalCounter(int localCounter) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("selected_theme", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppDBUpdateCounter counter = new AppDBUpdateCounter(main);
        counter.open();
        counter.updateNewCounterValue(counter.getCounterValue(), localCounter);
        counter.close();

        main.findViewById(R.id.updateInfodet).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateCheckActivity.class.getName(), next.getComponent().getClassName());
        UpdateCheckActivity check = Robolectric.buildActivity(UpdateCheckActivity.class, next).setup().get();
        TextView status = check.findViewById(R.id.tvUpdatableStatus);
        // the layout's text until the web API answers
        for (int i = 0; i < 400 && status.getText().toString().equals("Checking for update..."); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status.getText().toString();
    }

    @Test
    public void largerServerCounterMeansNewUpdate() throws Exception {
        assertEquals("New update available", checkWithLocalCounter(serverCounter - 1));
    }

    @Test
    public void equalCounterMeansUpToDate() throws Exception {
        assertEquals("Your App is up to date", checkWithLocalCounter(serverCounter));
    }
}
