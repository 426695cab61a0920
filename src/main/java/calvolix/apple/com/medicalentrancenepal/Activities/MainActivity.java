/*
 * Runs the app's main screen: a toolbar with title, profile and notification icons, a navigation
 * drawer and a three-button floating menu, all of which open fragments through TranslatrFragmrnt.
 * That method stacks each fragment in R.id.container and names the back-stack entry after the
 * toolbar title. The action bar title doubles as navigation state: onBackPressed and the
 * back-stack listener check whether it contains HomeTitle to decide whether to unwind to home, and
 * enableViews swaps the drawer toggle for an up arrow on other screens. Static flags such as
 * fragmentDirectToMain, toMainFromFragment and changedUserLogin are read here and reset when the
 * back stack changes or back is pressed. Firebase Auth supplies the signed-in user, and the
 * Realtime Database's users and user_notifications nodes fill the drawer header and the
 * unread-notification badge.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import calvolix.apple.com.medicalentrancenepal.Databases.DatabaseLoader;
import calvolix.apple.com.medicalentrancenepal.Databases.InstituteDatabase;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.AboutFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.AddNoteFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.DeveloperInfoFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.HelpFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.MyNotesFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.DrawerAndFloatingActionButtonFragments.SettingFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments.HomeFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.NotificationFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.SignInFormFragment;
import calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments.UserProfileFragment;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserNotification;
import calvolix.apple.com.medicalentrancenepal.R;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {


    /**
     * When true, back from a non-home screen pops every entry above the bottom one and restores
     * home; when false, back pops a single entry and then sets this back to true.
     */
    static boolean fragmentDirectToMain = true;
    /**
     * Whether the two secondary buttons and their labels are shown; animateFAB flips it, and
     * onClick, onPause and onResume close the menu and clear it.
     */
    boolean isFabOpen = false;
    /**
     * Taken from the launching intent's "selected_theme" extra, defaulting to 1 when the extra is
     * absent.
     */
    public static int selected_theme_color_value;
    /**
     * Serves as the home title, as the back-stack name of the home entry, and as the marker that
     * contains() checks look for; the trailing space is part of the string, so TranslatrFragmrnt's
     * exact match needs it too.
     */
    public String HomeTitle = "Med Entrance ";
    /**
     * Screen size in pixels from the default display, filled by calculateScreenDimen; weidth is
     * also the drawer's minimum width.
     */
    public static int height, weidth;
    /**
     * Action bar height in pixels, resolved from the theme's actionBarSize attribute; it is 0 when
     * the theme does not define it.
     */
    public static int mActionBarHeight;
    /**
     * When true, the next back-stack change reloads the user, refreshes the drawer header and
     * recounts the badge, then resets this to false.
     */
    public static boolean changedUserLogin = false;
    public static boolean internetConnected = false;
    public static int operation = 0;
    public static boolean onFragmentSignUpVerify = false;
    /**
     * When true, the next back-stack change restores the drawer toggle and resets this to false.
     */
    public static boolean toMainFromFragment = false;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    Animation fab_close, fab_open, rotate_forward, rotate_backward;
    TextView fam1, fam2;
    ActionBarDrawerToggle actionBarDrawerToggle;
    ImageView ivToolbarPP, ivNotificationToolbar;
    public FloatingActionButton floatingActionButton, floatingBtn1, floatingBtn2;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    TextView toolbarTitle, tvNotificationCount;
    NavigationView navigationView;
    ImageView ivUserPicHeader;
    TextView tvUserName, tvUserEmail;
    Fragment homepageFragment;
    /**
     * Keeps enableViews(true) from installing the up-arrow click listener again while one is
     * already set; enableViews(false) clears it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * The badge's user_notifications listener, removed in onDestroy; null when no one was signed in
     * at onCreate.
     */
    ValueEventListener notificationListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme value is read before setContentView, and the screen size before the views,
        // because inititlizeViews reads weidth for the drawer.
        super.onCreate(savedInstanceState);
        selected_theme_color_value = getIntent().getIntExtra("selected_theme", 1);
        Log.e("MSG THEME", "" + selected_theme_color_value);
        setContentView(R.layout.activity_main);

        calculateScreenDimen();
        inititlizeViews();

        firebaseAuth = FirebaseAuth.getInstance();

        // A user already signed in at launch gets a reload, and firebaseUser captures that user
        // for the badge listener below.
        if (firebaseAuth.getCurrentUser() != null) {
            firebaseAuth.getCurrentUser().reload();
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseUser = firebaseAuth.getCurrentUser();
            // This listener stays attached until onDestroy, so the badge is recounted on every
            // change anywhere under user_notifications.
            notificationListener = FirebaseDatabase.getInstance().getReference("user_notifications").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Signed out since: the back-stack listener below has hidden the badge.
                    if (firebaseAuth.getCurrentUser() == null) {
                        return;
                    }
                    // Counts unseen notifications addressed to this uid; for example, three
                    // children for this uid with one marked seen give 2, so the badge shows "2",
                    // while 0 hides it.
                    int countNotification = 0;
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserNotification notification = snapshot.getValue(UserNotification.class);
                        if (notification.getNotification_to_user_id().contentEquals(firebaseUser.getUid()) && !notification.isNotification_seen()) {
                            countNotification++;
                        }
                    }
                    if (countNotification == 0) {
                        tvNotificationCount.setVisibility(View.GONE);
                    } else {
                        tvNotificationCount.setVisibility(View.VISIBLE);
                        tvNotificationCount.setText(countNotification + "");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("Constraints", "onCancelled", databaseError.toException());
                }
            });
        }
        // The toolbar picture, the header picture, the email and the name all lead to
        // ProfileClicked, which picks the profile or sign-in screen.
        ivToolbarPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileClicked();
            }
        });
        // Opens the notification list and switches the toolbar to the up arrow.
        ivNotificationToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslatrFragmrnt(new NotificationFragment(), "Notification");
                enableViews(true);
            }
        });
        ivUserPicHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileClicked();
            }
        });
        tvUserEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileClicked();
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileClicked();
            }
        });


        // FLOATING BUTTON ANIM INIT
        floatingButtonAnimOperations();
        // The toolbar must become the support action bar before the getSupportActionBar() calls
        // below, which would otherwise have no action bar to work on.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(HomeTitle);
        toolbarTitle.setText(HomeTitle);

//          Enabling Up navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

//           Setting custom drawable for upb utton
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and alpha but paints it white.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

//          Initializing navigation Drawer
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        DatabaseLoader databaseLoader = new DatabaseLoader(this);
        databaseLoader.execute();
        InstituteDatabase database = new InstituteDatabase(this);
        database.open();
        database.close();
        manageSettingPreferenceData();

        floatingActionButton.setOnClickListener(this);
        floatingBtn1.setOnClickListener(this);
        floatingBtn2.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        // The main button starts hidden; the secondary buttons still get listeners, but onClick
        // acts on them only while isFabOpen is true.
        HideFloatingActionButton(false);

// CALLED EVERYTIME FRAGMENT HAS BEEN CHANGED
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Popping does not restore titles, so when only the bottom home entry is left, the
                // stale title of the popped screen is replaced and the drawer toggle and checked
                // item are restored.
                if ((getSupportFragmentManager().getBackStackEntryCount() == 1)
                        && !(getSupportActionBar().getTitle().toString().contains(HomeTitle))) {
                    navigationView.setCheckedItem(R.id.nav_my_home);
                    getSupportActionBar().setTitle(HomeTitle);
                    toolbarTitle.setText(HomeTitle);
                    enableViews(false);
                    navigationView.setCheckedItem(R.id.nav_my_home);

                }
                if (toMainFromFragment) {
                    enableViews(false);
                    toMainFromFragment = false;
                }

                // Run after a sign-in change: if someone is now signed in, the header and badge
                // are refilled from one-time reads; if not, the badge is reset to "0" and hidden.
                if (changedUserLogin) {
                    Log.e("msg : ", "changed user login");
                    changedUserLogin = false;
                    firebaseAuth = FirebaseAuth.getInstance();
                    if (firebaseAuth.getCurrentUser() != null) {
                        firebaseAuth.getCurrentUser().reload();
                        firebaseAuth = FirebaseAuth.getInstance();
                        firebaseUser = firebaseAuth.getCurrentUser();
                        FirebaseDatabase.getInstance().getReference().child("users").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Scans the whole users node for the entry whose user_id matches
                                // this uid.
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    User user = snapshot.getValue(User.class);
                                    if (user.getUser_id().contentEquals(firebaseUser.getUid())) {
                                        tvUserEmail.setText(user.getUser_email());
                                        tvUserName.setText(user.getFull_name());
                                        // Maps the stored image key to a bundled mipmap; a key not
                                        // in this list leaves the current picture unchanged.
                                        if (user.getUser_image().contentEquals("avatarf1")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarf1);
                                        } else if (user.getUser_image().contentEquals("avatarf3")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarf3);
                                        } else if (user.getUser_image().contentEquals("avatarf4")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarf4);
                                        } else if (user.getUser_image().contentEquals("avatarm1")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarm1);
                                        } else if (user.getUser_image().contentEquals("avatarm3")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarm3);
                                        } else if (user.getUser_image().contentEquals("avatarm4")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.avatarm4);
                                        } else if (user.getUser_image().contentEquals("default")) {
                                            ivUserPicHeader.setBackgroundResource(R.mipmap.user_pp_icon);
                                        }
                                        // Stops at the first matching user.
                                        break;
                                    }

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.e("Constraints", "onCancelled", databaseError.toException());
                            }
                        });
                        // A one-time read, unlike the lasting listener set in onCreate, giving the
                        // new user's unseen count right away.
                        FirebaseDatabase.getInstance().getReference("user_notifications").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                int countNotification = 0;
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    UserNotification notification = snapshot.getValue(UserNotification.class);
                                    if (notification.getNotification_to_user_id().contentEquals(firebaseUser.getUid()) && !notification.isNotification_seen()) {
                                        countNotification++;
                                    }
                                }
                                if (countNotification == 0) {
                                    tvNotificationCount.setVisibility(View.GONE);
                                } else {
                                    tvNotificationCount.setVisibility(View.VISIBLE);
                                    tvNotificationCount.setText(countNotification + "");
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.e("Constraints", "onCancelled", databaseError.toException());
                            }
                        });
                    } else {
                        tvNotificationCount.setText("0");
                        tvNotificationCount.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The title equals HomeTitle, so TranslatrFragmrnt empties the back stack first, and home
        // becomes the single bottom entry that onBackPressed and the back-stack listener expect.
        TranslatrFragmrnt(new HomeFragment(), HomeTitle);

    }

    /**
     * Sets both the action bar title and the toolbar TextView, because the navigation checks read
     * the former.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
        toolbarTitle.setText(title);
    }

    /**
     * Decides by the current Firebase user: the profile screen if signed in, the sign-in form
     * otherwise, with the up arrow in either case.
     */
    private void ProfileClicked() {
        if (firebaseAuth.getCurrentUser() != null) {
            TranslatrFragmrnt(new UserProfileFragment(), "User Profile");
            enableViews(true);

        } else {
            TranslatrFragmrnt(new SignInFormFragment(), "Sign In");
            enableViews(true);
        }
    }

    /**
     * Toolbar widgets are looked up inside the toolbar, and the drawer's user views inside header
     * 0 of the navigation view.
     */
    private void inititlizeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbarq);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.titleToolbar);
        ivToolbarPP = (ImageView) toolbar.findViewById(R.id.ivToolbarDA);
        ivNotificationToolbar = (ImageView) toolbar.findViewById(R.id.ivNotificationToolbar);
        tvNotificationCount = (TextView) toolbar.findViewById(R.id.tvNotificationCount);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingButtonAdd);
        floatingBtn1 = (FloatingActionButton) findViewById(R.id.fBut1);
        floatingBtn2 = (FloatingActionButton) findViewById(R.id.fBut2);

        fam1 = (TextView) findViewById(R.id.tvAddNoteLabel);
        fam2 = (TextView) findViewById(R.id.tvMyNoteLabel);

        //FOR NAVIGATION DRAWER VIEWS
        navigationView = (NavigationView) findViewById(R.id.nvView);
        // The drawer's minimum width is the full screen width in pixels, as calculateScreenDimen
        // measured it.
        View headerLayout = navigationView.getHeaderView(0);
        navigationView.setMinimumWidth(weidth);
        ivUserPicHeader = (ImageView) headerLayout.findViewById(R.id.ivUserProfilePicHeader);
        tvUserName = (TextView) headerLayout.findViewById(R.id.tvUserNameHeader);
        tvUserEmail = (TextView) headerLayout.findViewById(R.id.tvUserEmailHeader);
    }


    /**
     * Pops every entry, then adds a new HomeFragment named HomeTitle; unlike TranslatrFragmrnt it
     * leaves the title and the checked drawer item as they are.
     */
    private void prepareFragment() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new HomeFragment());
        transaction.addToBackStack(HomeTitle);
        transaction.commit();

    }

    /**
     * Measures the default display into height and weidth, and reads the action bar height from
     * the theme; the TypedArray is recycled once read.
     */
    public void calculateScreenDimen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        height = size.y;
        weidth = size.x;


        // CALCULATE TOP ACTION BAAR HEIGHT
        TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize}
        );
        mActionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

    }

    public void manageSettingPreferenceData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        prefs.edit();
        prefs.getBoolean("soundflag", false);
        prefs.getBoolean("answerImageFlag", false);
    }

    /**
     * "Yes" ends the whole process with System.exit(0); "No" only closes the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit the app");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }

    /**
     * The main button toggles the menu; the secondary buttons act only while it is open, closing
     * it and opening Add Notes (fBut1) or Notes (fBut2).
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingButtonAdd:
                animateFAB();
                break;
            case R.id.fBut1:
                if (isFabOpen) {
                    floatingActionButton.startAnimation(fab_close);
                    floatingBtn1.startAnimation(fab_close);
                    floatingBtn2.startAnimation(fab_close);

                    fam1.startAnimation(fab_close);
                    fam2.startAnimation(fab_close);
                    isFabOpen = false;
                    // Both secondary buttons mark the My Notes drawer item as checked.
                    navigationView.setCheckedItem(R.id.nav_my_notes);

                    TranslatrFragmrnt(new AddNoteFragment(), "Add Notes");
                    enableViews(true);
                }
                break;

            case R.id.fBut2:
                if (isFabOpen) {
                    floatingActionButton.startAnimation(fab_close);
                    floatingBtn1.startAnimation(fab_close);
                    floatingBtn2.startAnimation(fab_close);
                    fam1.startAnimation(fab_close);
                    fam2.startAnimation(fab_close);
                    isFabOpen = false;
                    navigationView.setCheckedItem(R.id.nav_my_notes);

                    TranslatrFragmrnt(new MyNotesFragment(), "Notes");
                    enableViews(true);
                }
                break;

        }
    }

    /**
     * Hides the main button and stops its clicks, whatever value is passed.
     */
    @SuppressLint("RestrictedApi")
    public void HideFloatingActionButton(boolean show_animation) {
        floatingActionButton.setClickable(false);
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Opening rotates the main button forward and fades in both buttons and labels; closing plays
     * the reverse animations; isFabOpen records the new state.
     */
    public void animateFAB() {

        if (isFabOpen) {
            floatingActionButton.startAnimation(rotate_backward);
            floatingBtn1.startAnimation(fab_close);
            floatingBtn2.startAnimation(fab_close);
            fam1.startAnimation(fab_close);
            fam2.startAnimation(fab_close);
            isFabOpen = false;


        } else {
            floatingActionButton.startAnimation(rotate_forward);
            floatingBtn1.startAnimation(fab_open);
            floatingBtn2.startAnimation(fab_open);
            isFabOpen = true;
            fam1.startAnimation(fab_open);
            fam2.startAnimation(fab_open);

        }

    }

    /**
     * Each time the activity comes back, the drawer marks Home as checked and a menu left open is
     * closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Main ", "Resumed");
        navigationView.setCheckedItem(R.id.nav_my_home);
        manageSettingPreferenceData();
        if (isFabOpen) {
            floatingActionButton.startAnimation(rotate_backward);
            floatingBtn1.startAnimation(fab_close);
            floatingBtn2.startAnimation(fab_close);
            fam1.startAnimation(fab_close);
            fam2.startAnimation(fab_close);
            isFabOpen = false;
        }
    }

    /**
     * The user_notifications listener would otherwise keep calling back and writing to this
     * activity's badge after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationListener != null) {
            FirebaseDatabase.getInstance().getReference("user_notifications").removeEventListener(notificationListener);
        }
    }

    /**
     * Closes an open menu before pausing so it is not still open on return.
     */
    @Override
    protected void onPause() {
        if (isFabOpen) {
            floatingActionButton.startAnimation(rotate_backward);
            floatingBtn1.startAnimation(fab_close);
            floatingBtn2.startAnimation(fab_close);
            fam1.startAnimation(fab_close);
            fam2.startAnimation(fab_close);
            isFabOpen = false;
        }
        super.onPause();
    }

    public void floatingButtonAnimOperations() {
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
    }

    /**
     * The home item is consumed with no action; toolbar navigation clicks go through
     * actionBarDrawerToggle and the listener set in enableViews.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On the home screen back does nothing, since super.onBackPressed() is never called.
     * Elsewhere, for example with [Home, Notes, Profile] and fragmentDirectToMain true, it pops
     * down to [Home] and restores the home title, drawer and checked item.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onBackPressed() {
        if (!(getSupportActionBar().getTitle().toString().contains(HomeTitle))) {
            if (fragmentDirectToMain) {

                while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                    // The main button is hidden again after each entry popped.
                    HideFloatingActionButton(false);
                }

                getSupportActionBar().setTitle(HomeTitle);
                toolbarTitle.setText(HomeTitle);
                enableViews(false);
                navigationView.setCheckedItem(R.id.nav_my_home);
            } else if (!fragmentDirectToMain) {
                fragmentDirectToMain = true;
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Each drawer item opens its fragment with a matching title; Favourites starts
     * MyFavourateActivity, leaving the title and back stack as they are. The drawer closes after
     * any choice, and returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_my_home) {
            navigationView.setCheckedItem(R.id.nav_my_home);
            TranslatrFragmrnt(new HomeFragment(), HomeTitle);
        } else if (id == R.id.nav_user_account) {
            ProfileClicked();
            enableViews(true);

        } else if (id == R.id.nav_add_notes) {
            TranslatrFragmrnt(new AddNoteFragment(), "Add notes!");
            enableViews(true);

        } else if (id == R.id.nav_my_notes) {
            navigationView.setCheckedItem(R.id.nav_my_notes);
            TranslatrFragmrnt(new MyNotesFragment(), "Notes");
            enableViews(true);
        } else if (id == R.id.nav_my_favourate) {
            startActivity(new Intent(this, MyFavourateActivity.class));
        } else if (id == R.id.nav_setting) {
            navigationView.setCheckedItem(R.id.nav_setting);
            TranslatrFragmrnt(new SettingFragment(), "Setting");
            enableViews(true);
        } else if (id == R.id.nav_about) {
            navigationView.setCheckedItem(R.id.nav_about);
            TranslatrFragmrnt(new AboutFragment(), "About");
            enableViews(true);
        } else if (id == R.id.nav_developer_info) {
            navigationView.setCheckedItem(R.id.nav_developer_info);
            TranslatrFragmrnt(new DeveloperInfoFragment(), "Developer Info");
            enableViews(true);
        } else if (id == R.id.nav_help) {
            navigationView.setCheckedItem(R.id.nav_help);
            TranslatrFragmrnt(new HelpFragment(), "Help");
            enableViews(true);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Adds rather than replaces, so earlier fragments stay in the container under the new one; the
     * back-stack entry is named after the title. A title equal to HomeTitle first empties the
     * stack: [Home, Notes] with Home chosen pops both and adds a new Home, leaving one entry.
     */
    @SuppressLint("RestrictedApi")
    public void TranslatrFragmrnt(Fragment fragment, String cat) {
        if (cat.toString().contentEquals(HomeTitle)) {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            navigationView.setCheckedItem(R.id.nav_my_home);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(cat);
        transaction.commit();
        // The commit runs later, but the title changes at once, so the new title shows before the
        // fragment does.
        getSupportActionBar().setTitle(cat);
        toolbarTitle.setText(cat);

    }

    /**
     * Like TranslatrFragmrnt, but it never empties the back stack and never changes the checked
     * drawer item, even for HomeTitle.
     */
    public void TranslateFragmentFromFragment(Fragment fragment, String cat) {


        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(cat);
        transaction.commit();
        getSupportActionBar().setTitle(cat);
        toolbarTitle.setText(cat);

    }

    /**
     * true locks the drawer closed, swaps the hamburger for an up arrow and sends its clicks to
     * onBackPressed; false unlocks the drawer, restores the hamburger and removes that listener.
     */
    public void enableViews(boolean enable) {
        if (enable) {
            // remove drawer toggle icon
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (!mToolBarNavigationListenerIsRegistered) {
                actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            actionBarDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }

    }


}
