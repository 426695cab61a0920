/*
 * Shows a question-and-answer feed stored in the Firebase Realtime Database, switching among three
 * panels: an intro for signed-out users, the feed, and a no-connection message. onCreateView binds
 * the views and, if a user is signed in, calls StartAction. StartAction watches the client's
 * connection state and, once online, subscribes to the "posts" node and rebuilds the RecyclerView
 * on every update. The ask button pushes a new post under that same node, so the feed listener
 * picks it up. Back-stack changes and onAttach rerun the check through RefreshData, and
 * onDestroyView detaches the back-stack listener and both database listeners.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Adapters.QNAFeedPostListAdapter;
import calvolix.apple.com.medicalentrancenepal.Network.Model.Post;
import calvolix.apple.com.medicalentrancenepal.R;

public class DiscussionFragment extends Fragment {

    AppCompatTextView tvResultText;
    LinearLayout llIntroForNoAccount,llFeeds,llNoInternetMessage;
    EditText etUsername,etEmail,etPassword,etPasswordConfirm;
    Button btnSignUpStep1,btnVerify,importDBQNToWeb;

    AppCompatButton btnAskQn;

    FirebaseAuth firebaseAuth;
    TextView firebaseTest;
    RecyclerView rvUserQNAFeed;
    AppCompatEditText etPostQn;
    RelativeLayout loadingPanel;
    /**
     * Replaced by a new list on every "posts" update and holds the feed newest first.
     */
    public List<Post> list;
    /**
     * Points at "posts" and is assigned only in the online, signed-in branch of StartAction, so it
     * is non-null whenever postsListener is.
     */
    private DatabaseReference mDatabaseReference;
    // The listeners this view holds, removed with it.
    private ValueEventListener connectedListener, postsListener;
    private FragmentManager.OnBackStackChangedListener backStackListener;
    boolean registerSuccess;

    SharedPreferences sharedPreferences;

    private FragmentActivity myContext;

    /**
     * Goes from 0 to 1 on the first setUserVisibleHint call and stays there.
     */
    int counter =0;
    boolean notLogin = true;
    boolean verifySuccess = false;
    /**
     * Set to false when the fragment is attached while not visible. onAttach refreshes only when
     * it finds the fragment visible with this flag false, and then sets the flag back to true.
     */
    boolean fragmentVisible = true;

    @Override
    public void onAttach(Context context) {
        // The host must be a FragmentActivity; any other host throws ClassCastException at this
        // cast.
        myContext = (FragmentActivity) context;

        super.onAttach(context);

        // Data is refreshed only on a change from not visible to visible; an attach while not
        // visible only records that state.
        if(isVisible())
        {
            if(!fragmentVisible) {
                RefreshData();
                fragmentVisible = true;
            }
        }
        else
        {
            fragmentVisible = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Start: ", "Called");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Pause: ", "Called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Stop: ", "called");
    }

    public void StartAction(){

        // Requires a signed-in user, because getCurrentUser() is dereferenced with no null check;
        // onCreateView and RefreshData test for a user before calling. The reload runs
        // asynchronously and its result is not awaited.
        firebaseAuth.getCurrentUser().reload();

        // ".info/connected" reports the client's connection state and fires again on every change.
        // The listeners of an earlier call are removed first, so one of each stays.
        stopListeners();
        connectedListener = FirebaseDatabase.getInstance().getReference(".info/connected").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The value is unboxed straight into a boolean, so this relies on the
                // ".info/connected" node holding a Boolean.
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {

                    // When online, signed-in users see the feed and signed-out users see the
                    // intro; the no-connection panel is hidden either way.
                    if(firebaseAuth.getCurrentUser() !=null){
                        llIntroForNoAccount.setVisibility(View.GONE);
                        llFeeds.setVisibility(View.VISIBLE);
                        llNoInternetMessage.setVisibility(View.GONE);
                        mDatabaseReference = FirebaseDatabase.getInstance().getReference("posts");

                        if(firebaseAuth.getCurrentUser() !=null){

                            // Each change under "posts" delivers the whole node, so the list is
                            // rebuilt from scratch rather than patched. Coming back online replaces
                            // the listener added when last online.
                            if (postsListener != null) {
                                mDatabaseReference.removeEventListener(postsListener);
                            }
                            postsListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // A fresh list is built each time, so the adapter created
                                    // below never sees a half-built list.
                                    list = new ArrayList<>();

                                    loadingPanel.setVisibility(View.VISIBLE);


                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        Post post = snapshot.getValue(Post.class);
                                        // Each child is copied into a new Post holding only the
                                        // five fields the adapter is given.
                                        Post feed = new Post(post.getPost_id(),post.getUser_id(),post.getUser_name(),post.getPost(),post.getPost_to());
                                        list.add(feed);
                                    }

                                    // Keys from push() sort in creation order and children arrive
                                    // in key order, so reversing the list puts the newest question
                                    // at the top.
                                    Collections.reverse(list);
                                    // The animator, layout manager and adapter are set again on
                                    // every update, which replaces the previous adapter instead of
                                    // notifying it.
                                    rvUserQNAFeed.setItemAnimator(new DefaultItemAnimator());
                                    QNAFeedPostListAdapter adapter = new QNAFeedPostListAdapter(list, getContext());
                                    rvUserQNAFeed.setHasFixedSize(true);
                                    rvUserQNAFeed.setLayoutManager(new LinearLayoutManager(getContext()));
                                    rvUserQNAFeed.setAdapter(adapter);

                                    loadingPanel.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    // The listener stops after a cancellation such as a permission
                                    // error; only a toast is shown and the panels keep their
                                    // current state.
                                    Toast.makeText(getContext(),"Unable to connect",Toast.LENGTH_LONG).show();
                                }

                            });

                        }
                    }else{
                        llIntroForNoAccount.setVisibility(View.VISIBLE);
                        llFeeds.setVisibility(View.GONE);
                        llNoInternetMessage.setVisibility(View.GONE);
                    }

                } else {
                    // When offline, only signed-in users see the no-connection message; signed-out
                    // users still get the intro.
                    if(firebaseAuth.getCurrentUser() !=null){
                        llNoInternetMessage.setVisibility(View.VISIBLE);
                        llIntroForNoAccount.setVisibility(View.GONE);
                        llFeeds.setVisibility(View.GONE);
                    }else{
                        llIntroForNoAccount.setVisibility(View.VISIBLE);
                        llFeeds.setVisibility(View.GONE);
                        llNoInternetMessage.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

    }

    /**
     * Detaches both database listeners and clears the fields so StartAction can register fresh
     * ones. postsListener is removed through mDatabaseReference, which is always assigned before
     * postsListener is.
     */
    private void stopListeners() {
        if (connectedListener != null) {
            FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(connectedListener);
        }
        if (postsListener != null) {
            mDatabaseReference.removeEventListener(postsListener);
        }
        connectedListener = postsListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_discussion, container, false);
        initializeView(view);

        // Theme values 1 to 4 choose the ask button's background: 3 takes selected_tab_4 and 4
        // takes selected_tab_3. Any other value keeps the background from the layout.
        if(MainActivity.selected_theme_color_value == 1){
            btnAskQn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.selected_tab));
        }else if(MainActivity.selected_theme_color_value == 2){
            btnAskQn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.selected_tab_2));
        }else if(MainActivity.selected_theme_color_value == 3){
            btnAskQn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.selected_tab_4));
        }else if(MainActivity.selected_theme_color_value == 4){
            btnAskQn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.selected_tab_3));
        }

        // StartAction and the click handler both read this field.
        firebaseAuth = FirebaseAuth.getInstance();
        rvUserQNAFeed = view.findViewById(R.id.rvUserQNAFeed);

        if (firebaseAuth.getCurrentUser() != null) {
            StartAction();
        } else {
            llIntroForNoAccount.setVisibility(View.VISIBLE);
            llFeeds.setVisibility(View.GONE);
            llNoInternetMessage.setVisibility(View.GONE);
        }

        btnAskQn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected; text made only of spaces passes and is posted.
                if (etPostQn.getText().length() <= 0) {
                    Toast.makeText(getContext(), "Please enter your question first", Toast.LENGTH_LONG).show();
                } else {
                    FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                    // push().getKey() creates a new time-ordered key on the client. The post is
                    // stored under that key with the same key as its post id and "FRESH" as its
                    // post_to value.
                    String id = mDatabaseReference.push().getKey();
                    Post post = new Post(id, firebaseUser.getUid(), firebaseUser.getDisplayName(), etPostQn.getText().toString(),"FRESH");
                    mDatabaseReference.child(id).setValue(post);
                    // The field is cleared as soon as the write is issued, without waiting for the
                    // write to finish.
                    etPostQn.setText("");

                }
            }
        });
        // Re-runs the sign-in and connection check whenever the activity's back stack changes. The
        // listener is added each time the view is created and removed when it is destroyed.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                RefreshData();
            }
        });

        return view;


    }

    private void initializeView(View view) {
        llIntroForNoAccount = view.findViewById(R.id.llIntroForNoAccount);
        llFeeds = view.findViewById(R.id.llFeeds);
        llNoInternetMessage = view.findViewById(R.id.llNoInternetMessage);
        btnAskQn = view.findViewById(R.id.btnAskQn);
        importDBQNToWeb = view.findViewById(R.id.btnImportDBQnTOWeb);
        firebaseAuth = FirebaseAuth.getInstance();
        etPostQn = view.findViewById(R.id.etPostQn);
        firebaseTest = view.findViewById(R.id.tvFirebaseTest);
        loadingPanel = view.findViewById(R.id.loadingPanel);
    }

    @Override
    public void onDestroyView() {
        // Both kinds of listener are removed before super.onDestroyView, so none of their
        // callbacks reach this layout's views after it is torn down.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        stopListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.e("visible ", "Called");

        if(counter == 0)
        {
            counter++;
        }
    }


    /**
     * Runs the same branch as onCreateView: a signed-in user goes through StartAction, which first
     * drops its earlier listeners, while a signed-out user sees the intro panel. It is called from
     * onAttach and on each back-stack change. firebaseAuth is assigned again here because
     * otherwise only onCreateView sets it.
     */
    public void RefreshData(){
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            StartAction();
        } else {
            llIntroForNoAccount.setVisibility(View.VISIBLE);
            llFeeds.setVisibility(View.GONE);
            llNoInternetMessage.setVisibility(View.GONE);
        }
    }
}
