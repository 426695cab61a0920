/*
 * Checks the app shell under Robolectric: the theme launcher leading to MainActivity's home, each
 * navigation drawer screen, saved notes, and the settings checkboxes. The main looper is idled
 * after each action. startFromLauncher sets the main field, which openDrawerItem and assertTitle
 * then read, so each test that uses the home screen calls it first. Sign-out runs before each
 * test, so no account left by another test changes what the drawer shows.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calvolix.apple.com.medicalentrancenepal.Databases.DatabaseLoader;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.AboutFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.AddNoteFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.DeveloperInfoFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.HelpFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.MyNotesFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.SettingFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments.HomeFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.SignInFormFragment;
import calvolix.apple.com.medicalentrancenepal.R;

/** Launcher to home, the drawer screens, notes and settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Home title, with its trailing space, compared against both the action bar title and the
     * toolbar TextView.
     */
    private static final String HOME = "Med Entrance ";
    private MainActivity main;

    @Before
    public void signOut() {
        // A user left signed in by another test would change what the account item opens; this
        // test expects the Sign In form.
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher: pick a theme, tap Go, and start the activity it asked for. */
    private MainActivity startFromLauncher(int themeButton) {
        // The launcher screen is built fresh for each test.
        SelectThemeActivity theme = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        theme.findViewById(themeButton).performClick();
        theme.findViewById(R.id.btnGoToMainFromSelectTheme).performClick();
        // Go must start MainActivity and finish the theme screen; that exact intent, with whatever
        // extras it carries, then builds the home activity.
        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(theme.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    private Fragment openDrawerItem(int itemId) {
        NavigationView drawer = main.findViewById(R.id.nvView);
        // performIdentifierAction fires the item as a tap would; after idling, the fragment now in
        // the container is returned.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertTitle(String title) {
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
        assertEquals(title, ((TextView) main.findViewById(R.id.titleToolbar)).getText().toString());
    }

    @Test
    public void goOpensHomeWithTheThreeTabsInTheChosenTheme() {
        // The orange button is picked, and the colour value checked below reads 3 for it.
        startFromLauncher(R.id.btnOrangeTheme);

        assertTitle(HOME);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        TabLayout tabs = main.findViewById(R.id.tlHome);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Exam", tabs.getTabAt(0).getText().toString());
        assertEquals("Books", tabs.getTabAt(1).getText().toString());
        assertEquals("Discussion", tabs.getTabAt(2).getText().toString());
        // the Exam tab shows first
        assertTrue(main.findViewById(R.id.logoBtnIom).isShown());
        // Books and Discussion tint themselves from this value
        assertEquals(3, MainActivity.selected_theme_color_value);
    }

    @Test
    public void anEmptyUpdateMarkerIsRewritten() throws Exception {
        // an earlier write of the database marker was cut short
        final Application app = RuntimeEnvironment.getApplication();
        // Writes an empty Update.ss marker file.
        app.openFileOutput("Update.ss", Context.MODE_PRIVATE).close();
        // the loader runs beside the test, so a loader that never ends fails it instead of hanging
        Thread loader = new Thread(() -> new DatabaseLoader(app).execute());
        // As a daemon, a loader that hangs cannot keep the test JVM running after the test has
        // failed.
        loader.setDaemon(true);
        loader.start();
        loader.join(30000);
        assertFalse("the loader never ended", loader.isAlive());
        // After the loader ends, the marker holds content again.
        assertTrue(app.getFileStreamPath("Update.ss").length() > 0);
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndBackReturnsHome() {
        startFromLauncher(R.id.btnBlueTheme);
        // Each entry holds the drawer item id, the expected title and the fragment class it opens.
        Object[][] items = {
                {R.id.nav_user_account, "Sign In", SignInFormFragment.class},
                {R.id.nav_add_notes, "Add notes!", AddNoteFragment.class},
                {R.id.nav_my_notes, "Notes", MyNotesFragment.class},
                {R.id.nav_setting, "Setting", SettingFragment.class},
                {R.id.nav_about, "About", AboutFragment.class},
                {R.id.nav_developer_info, "Developer Info", DeveloperInfoFragment.class},
                {R.id.nav_help, "Help", HelpFragment.class},
        };
        for (Object[] item : items) {
            Fragment screen = openDrawerItem((Integer) item[0]);
            assertEquals(item[2], screen.getClass());
            assertTitle((String) item[1]);
            // added over home: it must hide home and take the taps
            View root = screen.getView();
            // The screen's root must have a fully opaque colour background and be clickable.
            assertEquals(255, ((ColorDrawable) root.getBackground()).getAlpha());
            assertTrue(item[1] + " root clickable", root.isClickable());

            main.onBackPressed();
            idle();
            assertTitle(HOME);
            // Back returns to home with one back stack entry, so opening and closing screens does
            // not pile entries up.
            assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        }
        // The home item gives back HomeFragment without adding a stack entry.
        assertTrue(openDrawerItem(R.id.nav_my_home) instanceof HomeFragment);
        assertTitle(HOME);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void notesAreSavedNewestFirstAndDeletedByLongPress() {
        startFromLauncher(R.id.btnBlueTheme);
        openDrawerItem(R.id.nav_add_notes);
        EditText question = main.findViewById(R.id.questionNote);
        EditText answer = main.findViewById(R.id.answerNote);
        View save = main.findViewById(R.id.saveNoteBtn);

        save.performClick();
        // An empty note is refused with a toast.
        assertEquals("Note cannot be saved with empty field", ShadowToast.getTextOfLatestToast());
        question.setText("Older question");
        answer.setText("Older answer");
        save.performClick();
        assertEquals("Note saved succesfully !", ShadowToast.getTextOfLatestToast());
        // A successful save clears the question field.
        assertEquals("", question.getText().toString());
        question.setText("Newer question");
        // A second note is saved with the new question.
        save.performClick();

        main.onBackPressed();
        idle();
        openDrawerItem(R.id.nav_my_notes);
        ShadowDialog.getLatestDialog().dismiss(); // the long-press hint
        ListView list = main.findViewById(R.id.lvMyNotes);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Newer question", ((TextView) first.findViewById(R.id.tvNoteQn)).getText().toString());
        // Row 0 shows the newest note with serial "2".
        assertEquals("2", ((TextView) first.findViewById(R.id.tvNoteSn)).getText().toString());

        first.findViewById(R.id.tvNoteQn).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list view is looked up again after the deletion.
        list = main.findViewById(R.id.lvMyNotes);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Older question", list.getAdapter().getItem(0));
    }

    @Test
    public void settingCheckboxesSetTheFlagsTheExamScreensRead() {
        startFromLauncher(R.id.btnBlueTheme);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        openDrawerItem(R.id.nav_setting);
        CheckBox sound = main.findViewById(R.id.cbSoundEffect);
        CheckBox image = main.findViewById(R.id.cbAnswerImageEffect);
        // Both boxes start unchecked.
        assertFalse(sound.isChecked() || image.isChecked());

        sound.performClick();
        // Each box writes only its own flag: ticking sound sets soundflag and leaves
        // answerImageFlag false.
        assertTrue(prefs.getBoolean("soundflag", false));
        assertFalse(prefs.getBoolean("answerImageFlag", false));
        image.performClick();
        assertTrue(prefs.getBoolean("answerImageFlag", false));

        main.onBackPressed();
        idle();
        openDrawerItem(R.id.nav_setting);
        sound = main.findViewById(R.id.cbSoundEffect);
        // Reopening the settings reads both stored flags back as ticked boxes.
        assertTrue(sound.isChecked() && ((CheckBox) main.findViewById(R.id.cbAnswerImageEffect)).isChecked());
        sound.performClick();
        // The default of true means a false here can only come from a stored false.
        assertFalse(prefs.getBoolean("soundflag", true));
    }
}
