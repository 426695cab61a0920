/*
 * Lists notifications. onCreateView sets up the recycler view, and for a signed-in user it runs
 * one database query for notifications addressed to that user's uid. The reply arrives later on
 * the listener, which builds the list, reverses it and only then attaches an adapter. Until that
 * reply the view stays empty.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Adapters.NotificationListAdapter;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserNotification;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Lists the signed-in user's notifications, newest first. NotificationListAdapter marks a tapped
 * one seen.
 */
public class NotificationFragment extends Fragment {
    RecyclerView rvNotifications;
    public List<UserNotification> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        rvNotifications = view.findViewById(R.id.rvNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(getContext()));
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in no query runs, list stays null and no adapter is set.
        if (firebaseUser != null) {
            // A single-value listener reads the matching rows once, so later changes in the
            // database do not update this screen.
            FirebaseDatabase.getInstance().getReference("user_notifications").orderByChild("notification_to_user_id").equalTo(firebaseUser.getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Each reply builds a new list, so the public field holds the last set
                            // loaded.
                            list = new ArrayList<>();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                list.add(snapshot.getValue(UserNotification.class));
                            }
                            // Children arrive in query order, and reversing puts the last one
                            // first.
                            Collections.reverse(list);
                            rvNotifications.setAdapter(new NotificationListAdapter(list, getContext()));
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A failure only writes a log entry; the list and the adapter stay as
                            // they were.
                            Log.e("Constraints", "onCancelled", databaseError.toException());
                        }
                    });
        }
        return view;
    }
}
