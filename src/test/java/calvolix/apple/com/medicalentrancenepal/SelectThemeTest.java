package calvolix.apple.com.medicalentrancenepal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.SelectThemeActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {

    @Test
    public void goStartsMainActivityWithTheChosenTheme() {
        SelectThemeActivity activity = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        activity.findViewById(R.id.btnOrangeTheme).performClick();
        activity.findViewById(R.id.btnGoToMainFromSelectTheme).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("selected_theme", 0));
    }
}
