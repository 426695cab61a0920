/*
 * Shows and edits the signed-in user's profile. Name and email come from Firebase Auth, while
 * avatar, college and location come from records under the Realtime Database "users" node whose
 * user_id equals the current uid. onCreateView binds the views and attaches a live listener that
 * turns the stored user_image key into a picture. It then wires the avatar picker and buttons,
 * calls DisplayUserData and locks the fields. Every database write goes through updateDataUser,
 * which sets one field under users/<uid>, and onDestroyView detaches both live listeners.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.Users;
import calvolix.apple.com.medicalentrancenepal.R;

public class UserProfileFragment extends Fragment  {
    TextView tvUsername;
    EditText etEmail,etLocation,etCollege,etFullname;
    AppCompatButton btnSignOut, btnEditProfile,btnSelectAvatarNone;
    AppCompatImageView ivProfilePicture;
    FirebaseAuth firebaseAuth;
    /**
     * Read once in onCreateView and used by every callback and by updateDataUser to match records
     * and build write paths.
     */
    FirebaseUser currentFirebaseUser;
    private DatabaseReference mDatabaseReference;
    // The two listeners on "users" that this view holds, removed with it.
    private ValueEventListener avatarListener, userListener;
    public List<Users> list;
    ImageView ivAvatarf1,ivAvatarf3,ivAvatarf4,ivAvatarm1,ivAvatarm3,ivAvatarm4;
    TextView testing;
    /**
     * Avatar picker panel: a tap on the profile picture toggles it, and choosing any avatar hides
     * it again.
     */
    LinearLayout llSelectAvatarOpt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view =  inflater.inflate(R.layout.fragment_user_profile, container, false);
        ivProfilePicture = view.findViewById(R.id.ivProfilePic);
        tvUsername = view.findViewById(R.id.tvFullNameProfile);
        testing = view.findViewById(R.id.tvTestingPurpose);
        llSelectAvatarOpt = view.findViewById(R.id.llSelectAvatarOpt);
        btnSignOut = view.findViewById(R.id.btnSignOut);
        btnEditProfile = view.findViewById(R.id.btnEditProfile);
        ivAvatarf1 = view.findViewById(R.id.btnAvatarf1);
        ivAvatarf3 = view.findViewById(R.id.btnAvatarf3);
        ivAvatarf4 = view.findViewById(R.id.btnAvatarf4);
        ivAvatarm1 = view.findViewById(R.id.btnAvatarm1);
        ivAvatarm3 = view.findViewById(R.id.btnAvatarm3);
        ivAvatarm4 = view.findViewById(R.id.btnAvatarm4);
        btnSelectAvatarNone = view.findViewById(R.id.btnSelectAvatarNone);
        firebaseAuth = FirebaseAuth.getInstance();
        currentFirebaseUser = firebaseAuth.getCurrentUser();
        // The listener fires once with the current data and again on every later change under
        // "users", so the picture follows changes made elsewhere too.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("users");
        avatarListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Every child record is scanned, since records are found by their user_id field
                // rather than read directly by key.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    User user = ds.getValue(User.class);
                    // Records without a user_id are skipped, so the contentEquals below only runs
                    // on a non-null id.
                    if (user.getUser_id() != null && user.getUser_id().contentEquals(currentFirebaseUser.getUid())) {
                        // Maps the stored key to an image. For example "avatarm3" gives
                        // R.mipmap.avatarm3 and "default" gives user_pp_icon. Any other string
                        // leaves the current background as it is, so a new avatar needs a branch
                        // here as well as a click handler.
                        if (user.getUser_image().contentEquals("avatarf1")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarf1);
                        } else if (user.getUser_image().contentEquals("avatarf3")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarf3);
                        } else if (user.getUser_image().contentEquals("avatarf4")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarf4);
                        } else if (user.getUser_image().contentEquals("avatarm1")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarm1);
                        } else if (user.getUser_image().contentEquals("avatarm3")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarm3);
                        } else if (user.getUser_image().contentEquals("avatarm4")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.avatarm4);
                        }else if (user.getUser_image().contentEquals("default")) {
                            ivProfilePicture.setBackgroundResource(R.mipmap.user_pp_icon);
                        }
                        // Stops at the first record for this user, so a later duplicate cannot
                        // override the picture.
                        break;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Log.e("Constraints", "onCancelled", databaseError.toException());
            }
        });
        // Each avatar handler sets the picture locally first, so it changes without waiting for
        // the database, then hides the picker and stores the matching key. The live listener above
        // then fires with that same key and sets the same image again.
        ivAvatarf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarf1);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarf1");
            }
        });
        ivAvatarf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarf3);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarf3");
            }
        });
        ivAvatarf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarf4);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarf4");
            }
        });
        ivAvatarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarm1);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarm1");
            }
        });
        ivAvatarm3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarm3);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarm3");
            }
        });
        ivAvatarm4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.avatarm4);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","avatarm4");
            }
        });
        // Stores "default", the key the listener maps back to the plain profile icon.
        btnSelectAvatarNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivProfilePicture.setBackgroundResource(R.mipmap.user_pp_icon);
                llSelectAvatarOpt.setVisibility(View.GONE);
                updateDataUser("users","user_image","default");
            }
        });
        etEmail = view.findViewById(R.id.etUPEmail);
        etLocation = view.findViewById(R.id.etUPLocation);
        etCollege = view.findViewById(R.id.etUPCollege55);
        etFullname = view.findViewById(R.id.etUFulNameProfileView);

        // Must run after the four EditTexts are bound just above, because DisplayUserData and
        // enableEdit write to them. The fields then start locked.
        DisplayUserData();
        enableEdit(false);

        ivProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(llSelectAvatarOpt.getVisibility() == View.GONE) {
                    llSelectAvatarOpt.setVisibility(View.VISIBLE);
                }else {
                    llSelectAvatarOpt.setVisibility(View.GONE);
                }
            }
        });

        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                *change user state
                * */
                FirebaseAuth.getInstance().signOut();
                // The static flag is set before the back stack is popped, so it is already true
                // when this screen closes.
                MainActivity.changedUserLogin = true;
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The button label doubles as the mode. For example, "Edit" uppercased contains
                // "EDIT" and opens the fields, while "SAVE" takes the save branch. Changing the
                // label text in the layout changes which branch runs.
                if(btnEditProfile.getText().toString().toUpperCase().contains("EDIT")){
                    enableEdit(true);
                    btnEditProfile.setText("SAVE");
                }else if (btnEditProfile.getText().toString().toUpperCase().contains("SAVE")){
                    // Values are captured at click time, so the asynchronous callback saves what
                    // was typed when SAVE was pressed.
                    final String update_college = etCollege.getText().toString();
                    final String update_location = etLocation.getText().toString();
                    final String update_name = etFullname.getText().toString();
                    //update name first
                    UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                            .setDisplayName(update_name).build();
                    // The database fields are written only after the display name update succeeds.
                    // If it fails, nothing is written, the message is shown and the fields open again.
                    currentFirebaseUser.updateProfile(profileUpdates)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // The header changes only after Auth accepts the new name.
                                        tvUsername.setText(update_name);
                                        //update all else in firebase database
                                        updateDataUser("users","full_name",update_name);
                                        updateDataUser("users","user_college",update_college);
                                        updateDataUser("users","user_location",update_location);
                                        // getContext() is null once the user has left this screen.
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(),"Updated Succesfully.......",Toast.LENGTH_LONG).show();
                                        }
                                    } else if (getContext() != null) {
                                        // Reopens editing so the user can retry with the same
                                        // text, which is still in the fields.
                                        enableEdit(true);
                                        btnEditProfile.setText("SAVE");
                                        Toast.makeText(getContext(),task.getException().getMessage(),Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    // This runs right away, not after the update finishes. The fields lock and the
                    // label returns to EDIT while it runs; a failed update opens them again above.
                    enableEdit(false);
                    btnEditProfile.setText("EDIT");
                }
            }
        });

        return view;
    }

    //for updating data in user in firebase database
    private void updateDataUser(final String child_one, final String child_two, final String value){
        // Reads users/<uid> once and then writes through the snapshot's reference. For example,
        // updateDataUser("users","user_image","avatarm3") sets users/<uid>/user_image to
        // "avatarm3". Only the reference is used from the snapshot, and the setValue creates the
        // field if the record lacks it.
        FirebaseDatabase.getInstance()
                .getReference()
                .child(child_one)
                .child(currentFirebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().child(child_two).setValue(value);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The first path segment, "users" at every call here, doubles as the log
                        // tag.
                        Log.d(child_one, databaseError.getMessage());
                    }
                });
    }

    /**
     * Fills the header and form. Name and email come straight from Auth, so they appear at once,
     * while college and location arrive later through the database listener.
     */
    public void DisplayUserData(){
        // The Auth display name fills both the header and the editable full-name field, and the
        // save path updates it in Auth before the database.
        tvUsername.setText(currentFirebaseUser.getDisplayName());
        etEmail.setText(currentFirebaseUser.getEmail());
        etFullname.setText(currentFirebaseUser.getDisplayName());

        //Initiate the database connection to firebase
        mDatabaseReference = FirebaseDatabase.getInstance().getReference(
                "users");

        //Get data from firebase
        if (firebaseAuth.getCurrentUser() != null) {
            // Left null when no user is signed in, which is why onDestroyView checks it before
            // removing it.
            userListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A fresh list is created on each change.
                    list = new ArrayList<>();
                    // Unlike the avatar listener there is no break here. Every matching record is
                    // applied, so with duplicate user_ids the last one read fills the fields.
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        Users users = dataSnapshot.getValue(Users.class);
                        if (users.getUser_id() != null) {
                            if (currentFirebaseUser.getUid().contentEquals(users.getUser_id())) {
                                // Any change under "users" rewrites these fields, which can
                                // replace text the user is typing in edit mode.
                                etCollege.setText(users.getUser_college());
                                etLocation.setText(users.getUser_location());
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.e("Constraints", "Failed to read value. from users", databaseError.toException());
                }
            });
        } else {
            Log.e("Nothing to do now", "current user null");
        }
    }

    @Override
    public void onDestroyView() {
        // Removing both listeners stops their callbacks from touching views that no longer exist.
        // avatarListener is always set by onCreateView, so it needs no null check.
        mDatabaseReference.removeEventListener(avatarListener);
        if (userListener != null) {
            mDatabaseReference.removeEventListener(userListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Locks or unlocks the form fields. setFocusable(false) also clears touch-mode focus, so
     * locked fields cannot be typed into.
     */
    public void enableEdit(boolean enable){
        if (!enable) {
            // Email is locked but never unlocked below, so it stays read-only in edit mode.
            etEmail.setFocusable(false);
            etLocation.setFocusable(false);
            etCollege.setFocusable(false);
            etFullname.setFocusable(false);
        }
        else {
            // setFocusableInTouchMode(true) also makes the view focusable again, which undoes the
            // lock above.
            etLocation.setFocusableInTouchMode(true);
            etCollege.setFocusableInTouchMode(true);
            etFullname.setFocusableInTouchMode(true);
        }
    }
}
