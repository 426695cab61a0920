/*
 * Robolectric tests that drive MainActivity through sign-up, sign-in, profile edits, the
 * Discussion feed and notifications, then check both the views and what the database holds. Any
 * step that starts asynchronous work is followed by idle(), which drains the main looper so
 * listener and network callbacks have run before the assertions. Each test makes unique addresses
 * with fresh() and starts signed out. account() seeds an account directly and read() takes one
 * snapshot. markVerified() and offline() flip fields by reflection to put the app into the
 * verified or offline case.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.NotificationFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.SignInFormFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.SignUpForm1Fragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.SignUpVerifyFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.UserProfileFragment;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserNotification;
import calvolix.apple.com.medicalentrancenepal.R;

/** Sign-up and sign-in, the profile, the discussion board and notifications. */
@RunWith(RobolectricTestRunner.class)
public class AccountsDiscussionTest {

    /**
     * Used together with System.nanoTime() in fresh(), so two addresses made in the same tick
     * still differ.
     */
    private static int serial;
    /**
     * Set by start(). Every view helper below looks up ids in it, so they act on the newest home
     * screen.
     */
    private MainActivity main;

    /**
     * FirebaseAuth.getInstance() is shared state. Signing out first means the toolbar opens the
     * sign-in form unless the test signs in itself.
     */
    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * MyClient posts Retrofit callbacks to the main looper, and the database listeners here are
     * also reached by draining it. Without this call, assertions would run before any answer
     * lands.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fresh(String name) {
        return name + System.nanoTime() + "-" + (serial++) + "@mail.test";
    }

    /**
     * setup() runs create, start, resume and visible. The idle() after it lets the first database
     * reads finish, so the feed and badge are filled before the activity is returned.
     */
    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Returns the fragment now in R.id.container. The tests tell the sign-in, sign-up, profile and
     * notification screens apart by its class.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so the handler's asynchronous work has finished. Tests that must act
     * before an answer comes call performClick() directly instead.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads synchronously: a one-element array carries the snapshot out of the anonymous listener,
     * and idle() runs the listener before returning. If the listener was cancelled or never ran,
     * the result is null.
     */
    private static DataSnapshot read(String path) {
        DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /** An account with its users record, as sign-up leaves it; stays signed in. */
    private static FirebaseUser account(String email, String name) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // This call is not awaited. The idle() after it completes sign-up, so getCurrentUser()
        // below is the new account.
        auth.createUserWithEmailAndPassword(email, "secret1");
        idle();
        FirebaseUser user = auth.getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        User record = new User();
        record.setUser_id(user.getUid());
        record.setUser_email(email);
        record.setFull_name(name);
        // The record is written as already verified, with "default" image, location and college. A
        // later test checks that the college is still "default" after a failed save.
        record.setUser_email_verified(true);
        record.setUser_image("default");
        record.setUser_location("default");
        record.setUser_college("default");
        FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).setValue(record);
        idle();
        return user;
    }

    /**
     * Signs out first so the previous account's session cannot carry over. The password is the one
     * used by account() and fillSignUp().
     */
    private static void signIn(String email) {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        idle();
    }

    /**
     * Forces a measure and layout at a fixed 480×800 size so the RecyclerView creates and binds
     * rows for the visible positions. Callers use it before reading getChildAt or view holders.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** The Discussion tab's feed. */
    private RecyclerView feed() {
        ((ViewPager) main.findViewById(R.id.vpHome)).setCurrentItem(2);
        // Item 2 of vpHome is the Discussion tab. Idling after the switch lets that page build
        // before rvUserQNAFeed is looked up.
        idle();
        return laidOut(main.findViewById(R.id.rvUserQNAFeed));
    }

    /**
     * Position 0 holds the newest post, as ask() checks. If no view holder is bound at 0, the call
     * fails with a NullPointerException.
     */
    private View firstRow() {
        return feed().findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Opens the row's three-dot menu, finds the radio button whose text equals option in the
     * dialog's view tree, and confirms with the positive button. The label must match exactly.
     */
    private void pickInMenu(View row, String option) {
        row.findViewById(R.id.ivBtnThreeDropMenuPost).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findRadio(dialog.getWindow().getDecorView(), option).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches the view tree depth-first and returns the first RadioButton with that exact text,
     * or null, in which case pickInMenu fails on performClick.
     */
    private static RadioButton findRadio(View view, String label) {
        if (view instanceof RadioButton && ((RadioButton) view).getText().toString().equals(label)) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = findRadio(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Stands for the user opening the link in the verification e-mail. */
    private static void markVerified(FirebaseUser user) throws Exception {
        // Sets the flag by reflection on the object FirebaseAuth holds as the current user, so the
        // sign-up screen's next check sees it.
        Field verified = FirebaseUser.class.getDeclaredField("emailVerified");
        verified.setAccessible(true);
        verified.setBoolean(user, true);
    }

    /** Stands for the device losing its connection to the sign-in service, or getting it back. */
    private static void offline(boolean offline) throws Exception {
        // setBoolean(null, …) works only because offline is a static field, so the switch covers
        // every user object at once. Callers reset it in a finally block so a failed step cannot
        // leave later steps offline.
        Field field = FirebaseUser.class.getDeclaredField("offline");
        field.setAccessible(true);
        field.setBoolean(null, offline);
    }

    /**
     * Fills every sign-up field with two matching password entries and ticks the policy box.
     * Pressing btnSignUpStep1 is left to the caller, which decides whether to idle.
     */
    private void fillSignUp(String email, String name) {
        type(R.id.etEnterEmail, email);
        type(R.id.etEnterUserName, name);
        type(R.id.etPassword, "secret1");
        type(R.id.etPasswordConfirm, "secret1");
        ((CheckBox) main.findViewById(R.id.cbPPandTC)).setChecked(true);
    }

    /**
     * Reads the node as a Map and returns one key's value, or null when the key is absent. The
     * node must be an object, not a bare value.
     */
    private static Object field(DataSnapshot node, String name) {
        return node.getValue(Map.class).get(name);
    }

    /** Posts a question as the signed-in user through the feed; returns its post id. */
    private String ask(String question) {
        start();
        feed();
        type(R.id.etPostQn, question);
        click(R.id.btnAskQn);
        View row = firstRow();
        assertEquals(question, text(row, R.id.tvQNAQuestion));
        // Scans every post for the exact text because the app makes the id. Callers put the
        // asker's address into the question, so only one post matches.
        for (DataSnapshot post : read("posts").getChildren()) {
            if (question.equals(field(post, "post"))) {
                return (String) field(post, "post_id");
            }
        }
        throw new AssertionError("not stored");
    }

    /** Likes and answers the newest question as the signed-in user. */
    private View likeAndComment(String answer) {
        start();
        View row = firstRow();
        row.findViewById(R.id.ivThumbsUp).performClick();
        idle();
        // Opening the comment section makes etPostAns usable. The row is looked up again at the
        // end so callers read the counts from the current binding.
        row.findViewById(R.id.ivCommentIcon).performClick();
        ((EditText) row.findViewById(R.id.etPostAns)).setText(answer);
        row.findViewById(R.id.btnAnsQn).performClick();
        idle();
        return firstRow();
    }

    /**
     * Counts the children of node whose key child equals value. It is used to check that the
     * likes, comments and notifications of one post exist or are gone.
     */
    private int countUnder(String node, String child, String value) {
        int count = 0;
        for (DataSnapshot item : read(node).getChildren()) {
            if (value.equals(field(item, child))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void signUpVerifyThenSignInShowsTheHeaderAndAWrongPasswordIsRefused() throws Exception {
        String email = fresh("asha");
        start();
        click(R.id.ivToolbarDA);
        assertTrue(top() instanceof SignInFormFragment);
        click(R.id.tvGoToSignUp);
        assertTrue(top() instanceof SignUpForm1Fragment);
        fillSignUp(email, "Asha Rai");
        click(R.id.btnSignUpStep1);
        assertTrue(top() instanceof SignUpVerifyFragment);
        // The uid exists as soon as step 1 ends, so the users record can be checked before
        // verification finishes.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        click(R.id.btnSignUpComplete);
        assertFalse(read("users/" + uid).getValue(User.class).isUser_email_verified());
        // Only after this flag change does the second complete press store user_email_verified as
        // true.
        markVerified(FirebaseAuth.getInstance().getCurrentUser());
        click(R.id.btnSignUpComplete);
        User stored = read("users/" + uid).getValue(User.class);
        assertTrue(stored.isUser_email_verified());
        assertEquals("Asha Rai", stored.getFull_name());

        // back home, sign out from the profile, then sign in again
        main.onBackPressed();
        idle();
        click(R.id.ivToolbarDA);
        assertTrue(top() instanceof UserProfileFragment);
        click(R.id.btnSignOut);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        click(R.id.ivToolbarDA);
        type(R.id.etSignInEmail, email);
        type(R.id.etSignInPassword, "wrong-one");
        click(R.id.btnSignIn);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(top() instanceof SignInFormFragment);
        assertFalse(text(main.getWindow().getDecorView(), R.id.tvSignInResult).isEmpty());

        type(R.id.etSignInPassword, "secret1");
        click(R.id.btnSignIn);
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // getHeaderView(0) is the drawer header, filled from the signed-in account's display name
        // and email.
        View header = ((NavigationView) main.findViewById(R.id.nvView)).getHeaderView(0);
        assertEquals("Asha Rai", text(header, R.id.tvUserNameHeader));
        assertEquals(email, text(header, R.id.tvUserEmailHeader));
        assertEquals("Med Entrance ", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void signUpGoesOnWhenTheLinkIsNotSentAndLeavingBeforeAnAnswerIsSafe() throws Exception {
        start();
        click(R.id.ivToolbarDA);
        click(R.id.tvGoToSignUp);
        fillSignUp(fresh("hari"), "Hari");
        // Not idling here lets runOneTask below run just one queued task under offline(true). The
        // rest runs online after the finally block.
        main.findViewById(R.id.btnSignUpStep1).performClick();
        offline(true); // a moment offline, just when the link is to go out
        try {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } finally {
            offline(false);
        }
        idle();
        assertTrue(top() instanceof SignUpVerifyFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Verification link not sent"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Hari", read("users/" + uid).getValue(User.class).getFull_name());

        // back pressed before the answers to "complete" and to the sign-up form come
        markVerified(FirebaseAuth.getInstance().getCurrentUser());
        main.findViewById(R.id.btnSignUpComplete).performClick();
        // Back is pressed before idling, so the answer to "complete" arrives after the screen is
        // gone. The record must still end up verified.
        main.onBackPressed();
        idle();
        assertTrue(read("users/" + uid).getValue(User.class).isUser_email_verified());
        FirebaseAuth.getInstance().signOut();
        click(R.id.ivToolbarDA);
        click(R.id.tvGoToSignUp);
        fillSignUp(fresh("indra"), "Indra");
        main.findViewById(R.id.btnSignUpStep1).performClick();
        // The same check for step 1: leaving the form before its answer lands must end on the home
        // title.
        main.onBackPressed();
        idle();
        assertEquals("Med Entrance ", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void profileStoresAvatarNameCollegeAndLocation() {
        String uid = account(fresh("bina"), "Bina").getUid();
        start();
        click(R.id.ivToolbarDA);
        assertTrue(top() instanceof UserProfileFragment);
        click(R.id.ivProfilePic);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llSelectAvatarOpt).getVisibility());
        click(R.id.btnAvatarm3);
        click(R.id.btnEditProfile);
        type(R.id.etUFulNameProfileView, "Bina Thapa");
        type(R.id.etUPCollege55, "BPKIHS");
        type(R.id.etUPLocation, "Dharan");
        click(R.id.btnEditProfile);

        User stored = read("users/" + uid).getValue(User.class);
        assertEquals("avatarm3", stored.getUser_image());
        assertEquals("Bina Thapa", stored.getFull_name());
        assertEquals("BPKIHS", stored.getUser_college());
        assertEquals("Dharan", stored.getUser_location());
    }

    @Test
    public void aFailedProfileSaveStaysOpenAndALeftProfileHearsNoMore() throws Exception {
        String uid = account(fresh("jeevan"), "Jeevan").getUid();
        start();
        click(R.id.ivToolbarDA);
        View left = top().getView();
        main.onBackPressed();
        idle();
        click(R.id.ivToolbarDA);
        click(R.id.btnAvatarf1);
        click(R.id.btnEditProfile);
        type(R.id.etUPCollege55, "IOM");
        offline(true);
        try {
            click(R.id.btnEditProfile);
        } finally {
            offline(false);
        }
        assertEquals("SAVE", text(top().getView(), R.id.btnEditProfile));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A network error"));
        assertEquals("default", read("users/" + uid).getValue(User.class).getUser_college());
        click(R.id.btnEditProfile);
        assertEquals("IOM", read("users/" + uid).getValue(User.class).getUser_college());
        // the profile left first keeps what it showed
        assertEquals("default", text(left, R.id.etUPCollege55));
        // getCreatedFromResId tells which drawable the background came from. The left screen still
        // shows user_pp_icon, not the avatar picked afterwards.
        assertEquals(R.mipmap.user_pp_icon, shadowOf(left.findViewById(R.id.ivProfilePic).getBackground()).getCreatedFromResId());

        // saved, then left before the answer
        click(R.id.btnEditProfile);
        // The click above enters edit mode. This bare performClick saves, and back is pressed
        // before idling, so the save's answer reaches a fragment that is gone. The test passes if
        // nothing throws.
        main.findViewById(R.id.btnEditProfile).performClick();
        main.onBackPressed();
        idle();
    }

    @Test
    public void aFeedLeftForANewHomeHearsNoMorePosts() {
        account(fresh("kamal"), "Kamal");
        start();
        RecyclerView left = feed();
        RecyclerView.Adapter<?> shown = left.getAdapter();
        ((NavigationView) main.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_my_home, 0);
        idle();
        feed();
        type(R.id.etPostQn, "Does the old feed still listen?");
        click(R.id.btnAskQn);
        assertEquals("Does the old feed still listen?", text(firstRow(), R.id.tvQNAQuestion));
        assertSame(shown, left.getAdapter());
    }

    @Test
    public void likesAndCommentsOfAnotherUserReachTheBadgeAndTheNotificationList() {
        String asker = fresh("chet");
        account(asker, "Chet");
        String question = "Why is the sky blue? " + asker;
        String postId = ask(question);
        // the asker likes first, so another's like is scanned last
        firstRow().findViewById(R.id.ivThumbsUp).performClick();
        idle();

        FirebaseAuth.getInstance().signOut();
        account(fresh("dipa"), "Dipa");
        View row = likeAndComment("Rayleigh scattering");
        assertEquals("2", text(row, R.id.tvVoteCount));
        assertEquals("1", text(row, R.id.tvCommentCount));

        signIn(asker);
        // This second home screen is destroyed below. Its badge view then shows whether its
        // listener still gets updates.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        TextView closedBadge = closed.get().findViewById(R.id.tvNotificationCount);
        assertEquals("2", closedBadge.getText().toString());
        closed.pause().stop().destroy();
        start();
        TextView badge = main.findViewById(R.id.tvNotificationCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        row = firstRow();
        assertEquals(question, text(row, R.id.tvQNAQuestion));
        assertEquals(R.mipmap.icon_like_liked,
                shadowOf(((ImageView) row.findViewById(R.id.ivThumbsUp)).getDrawable()).getCreatedFromResId());

        click(R.id.ivNotificationToolbar);
        assertTrue(top() instanceof NotificationFragment);
        RecyclerView list = laidOut(top().getView().findViewById(R.id.rvNotifications));
        // Two notifications, one for the other user's like and one for the comment. The asker's
        // own like adds none.
        assertEquals(2, list.getAdapter().getItemCount());
        String first = text(list.getChildAt(0), R.id.tvNotificationMsg);
        assertTrue(first, first.contains("Dipa") && first.contains(question));
        // Clicking the message marks that notification seen, and the live badge drops to 1.
        list.getChildAt(0).findViewById(R.id.tvNotificationMsg).performClick();
        idle();
        assertEquals("1", badge.getText().toString());
        // a closed home screen no longer listens
        assertEquals("2", closedBadge.getText().toString());
        // Still 2 under the post, so marking a notification seen does not delete it.
        assertEquals(2, countUnder("user_notifications", "notification_to_post_id", postId));
    }

    @Test
    public void deletingOwnPostRemovesItsCommentsAndLikesAndReportingAnothersIsStored() {
        String asker = fresh("eka");
        account(asker, "Eka");
        String postId = ask("Which gas do plants give off? " + asker);

        FirebaseAuth.getInstance().signOut();
        String reporter = account(fresh("fulmaya"), "Fulmaya").getUid();
        View row = likeAndComment("Oxygen");
        // The menu label and the stored reason differ: picking "Report : offensive question"
        // stores "Offensive".
        pickInMenu(row, "Report : offensive question");
        boolean reported = false;
        // Uses |= across all reports because the report's key is made by the app. One matching row
        // is enough.
        for (DataSnapshot report : read("user_reports_qn").getChildren()) {
            reported |= postId.equals(field(report, "report_to_post"))
                    && reporter.equals(field(report, "report_by_user_id"))
                    && "Offensive".equals(field(report, "report"));
        }
        assertTrue(reported);
        assertEquals(1, countUnder("likes", "post_id", postId));
        assertEquals(1, countUnder("comments", "comment_to", postId));
        // unliking takes back only the like's notification, not the comment's
        row.findViewById(R.id.ivThumbsUp).performClick();
        idle();
        assertEquals(1, countUnder("user_notifications", "notification_to_post_id", postId));

        signIn(asker);
        start();
        pickInMenu(firstRow(), "Delete This Question");
        // getValue(Object.class) is null once the node no longer exists.
        assertNull(read("posts/" + postId).getValue(Object.class));
        assertEquals(0, countUnder("likes", "post_id", postId));
        assertEquals(0, countUnder("comments", "comment_to", postId));

        // a sign-up after the delete changes users, which the deleted row's listener still hears
        FirebaseAuth.getInstance().signOut();
        // Passing means the deleted row's listener copes with its post being gone.
        account(fresh("gita"), "Gita");
    }

    /** How many value listeners the database stand-in holds. */
    private static int listeners() throws Exception {
        // Reads the private registrations list by reflection. Its size is the number of active
        // value listeners, so a count that stays level shows that rows release what they register.
        Field held = FirebaseDatabase.class.getDeclaredField("registrations");
        held.setAccessible(true);
        return ((List<?>) held.get(FirebaseDatabase.getInstance())).size();
    }

    /** Rebinds the feed's rows for other posts and back. */
    private static void scrollDownAndBack(RecyclerView feed) {
        // Two rounds of a 10000-pixel scroll each way, far past the 800-pixel viewport, so rows
        // are recycled for other posts and then bound back to the first ones.
        for (int i = 0; i < 2; i++) {
            laidOut(feed).scrollBy(0, 10000);
            feed.scrollBy(0, -10000);
            idle();
        }
    }

    @Test
    public void scrollingTheFeedLikingAndNewCommentsLeaveNoListenersBehind() throws Exception {
        account(fresh("hari"), "Hari");
        start();
        feed();
        for (int q = 0; q < 8; q++) {
            type(R.id.etPostQn, "Question " + q + " of Hari");
            click(R.id.btnAskQn);
        }
        // rows rebound by scrolling, and like taps, hold no more listeners than before
        RecyclerView feed = feed();
        scrollDownAndBack(feed);
        int held = listeners();
        scrollDownAndBack(feed);
        View row = firstRow();
        row.findViewById(R.id.ivThumbsUp).performClick();
        idle();
        row.findViewById(R.id.ivThumbsUp).performClick();
        idle();
        assertTrue(listeners() <= held);

        // the open comment section of the first row is rebuilt by each comment on the second
        row.findViewById(R.id.ivCommentIcon).performClick();
        ((EditText) row.findViewById(R.id.etPostAns)).setText("First answer");
        row.findViewById(R.id.btnAnsQn).performClick();
        View second = feed.findViewHolderForAdapterPosition(1).itemView;
        for (int n = 0; n < 3; n++) {
            // The baseline is taken before the third comment (n = 2), so only what that last
            // comment adds is measured.
            if (n == 2) {
                held = listeners();
            }
            ((EditText) second.findViewById(R.id.etPostAns)).setText("Answer " + n);
            second.findViewById(R.id.btnAnsQn).performClick();
            idle();
            laidOut(feed);
        }
        // One child, the first row's own answer, which the rebuilds caused by the second row's
        // comments must not duplicate.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rvQNAUserComments)).getChildCount());
        assertTrue(listeners() <= held);
    }

    @Test
    public void anUnseenNotificationInARecycledRowIsNotGreyed() {
        String uid = account(fresh("indra"), "Indra").getUid();
        for (int n = 0; n < 40; n++) {
            String key = FirebaseDatabase.getInstance().getReference("user_notifications").push().getKey();
            UserNotification note = new UserNotification();
            note.setNotification_id(key);
            note.setNotification_message((n < 20 ? "Unseen " : "Seen ") + n);
            note.setNotification_to_user_id(uid);
            // True for n ≥ 20: for example, n = 25 gives "Seen 25" marked seen, and n = 3 gives
            // "Unseen 3" not seen.
            note.setNotification_seen(n >= 20);
            FirebaseDatabase.getInstance().getReference("user_notifications").child(key).setValue(note);
        }
        start();
        click(R.id.ivNotificationToolbar);
        RecyclerView list = laidOut(top().getView().findViewById(R.id.rvNotifications));
        list.scrollBy(0, 10000);
        int unseen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tvNotificationMsg);
            if (message.getText().toString().startsWith("Unseen")) {
                unseen++;
                assertEquals(message.getText().toString(), Color.BLACK, message.getCurrentTextColor());
            }
        }
        assertTrue(unseen > 0);
    }
}
