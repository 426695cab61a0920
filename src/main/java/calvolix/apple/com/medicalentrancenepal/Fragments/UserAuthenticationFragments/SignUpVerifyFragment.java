/*
 * Shows whether the signed-in user's email is verified and lets the user re-check, resend the
 * link, or finish sign-up. Each check reloads the current Firebase user, because the cached
 * isEmailVerified value does not change until a reload. Completing sign-up rewrites the
 * "users/<uid>" record with verified true and the auth display name, then pops the back stack and
 * sets MainActivity.toMainFromFragment to true. The screen expects a signed-in user:
 * getCurrentUser() is dereferenced as soon as the view is created.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.R;

public class SignUpVerifyFragment extends Fragment {
    /**
     * This field is shared across the callbacks: the initial read and every successful reload
     * reassign it, and the resend handler uses whatever value it holds at click time.
     */
    FirebaseUser firebaseUser;
    TextView tvVerifyStatus,tvVerifyMessage,tvResendLink;
    FirebaseAuth firebaseAuth;
    /**
     * Holds the most recent reload task; each button press replaces it with a new one.
     */
    Task<Void> usertask;
    AppCompatButton checkIfVerified,completeSignUp;

    public static SignUpVerifyFragment newInstance(String param1, String param2) {
        SignUpVerifyFragment fragment = new SignUpVerifyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_verify, container, false);

        tvVerifyStatus = view.findViewById(R.id.tvVerifyStatus);
        tvVerifyMessage = view.findViewById(R.id.verifyEmailsendmsg);
        tvResendLink = view.findViewById(R.id.tvResendVerificationLink);
        firebaseAuth = FirebaseAuth.getInstance();
        checkIfVerified = view.findViewById(R.id.btnCheckIfVerified);
        completeSignUp = view.findViewById(R.id.btnSignUpComplete);
        // Reload fetches fresh account state from the server, because the user confirms the
        // address outside the app. Only success is handled here, so if the reload fails the status
        // text keeps its layout default.
        usertask = firebaseAuth.getCurrentUser().reload();
        usertask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                firebaseUser = firebaseAuth.getCurrentUser();
                if(firebaseUser.isEmailVerified()){
                    tvVerifyStatus.setText("Email Verified");



                }else{
                    tvVerifyStatus.setText("Email Not Verified");
                }
            }
        });

        checkIfVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The user taps this after following the emailed link; without a new reload the
                 // status would stay "Email Not Verified".
                 usertask = firebaseAuth.getCurrentUser().reload();
                 usertask.addOnSuccessListener(new OnSuccessListener<Void>() {
                     @Override
                     public void onSuccess(Void aVoid) {
                         firebaseUser = firebaseAuth.getCurrentUser();
                         if(firebaseUser.isEmailVerified()){
                             tvVerifyStatus.setText("Email Verified");
                         }else{
                             tvVerifyStatus.setText("Email Not Verified");
                         }

                     }
                 });
            }
        });
        completeSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // This reload gets both a success and a failure listener, so a network error
                // surfaces as a toast instead of doing nothing.
                usertask = firebaseAuth.getCurrentUser().reload();
                usertask.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firebaseUser = firebaseAuth.getCurrentUser();
                        if(firebaseUser.isEmailVerified()){
                            DatabaseReference databaseReference=FirebaseDatabase.getInstance().getReference("users");
                            FirebaseUser user_firebase=firebaseAuth.getCurrentUser();
                            User user_model = new User();
                            user_model.setUser_id(user_firebase.getUid());
                            user_model.setUser_email(user_firebase.getEmail());
                            // The name comes from the auth profile that SignUpForm1Fragment set
                            // through updateProfile.
                            user_model.setFull_name(user_firebase.getDisplayName());
                            user_model.setUser_email_verified(true);
                            user_model.setUser_image("default");
                            user_model.setUser_location("default");
                            user_model.setUser_college("default");
                            // The whole node is overwritten, so the image, location and college
                            // fields go back to "default" even if they had been changed.
                            databaseReference.child(user_firebase.getUid()).setValue(user_model);
                            // This pops the "Verify" entry, returning to the previous screen,
                            // unless the user has already left it (getActivity() is null then).
                            if (getActivity() != null) {
                                // Pops the "Verify" entry pushed by SignUpForm1Fragment, which
                                // uncovers the form beneath it.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                MainActivity.toMainFromFragment = true;
                            }
                        }else if (getContext() != null) {

                            Toast.makeText(getContext(), "Email not verified, Verify your email first..",Toast.LENGTH_LONG).show();
                        }

                    }
                });
                usertask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });


        // Runs synchronously while the view is built, before any reload above has finished, so it
        // reads the cached user.
        firebaseUser = firebaseAuth.getCurrentUser();
        String email = firebaseUser.getEmail();

        // Finds the first '@'. If there is none, index stays 0, the masking loop below does not
        // run, and the email is shown unchanged.
        int index = 0;
        for(int i=0;i<email.length();i++){
            if(email.charAt(i)=='@'){
                index=i;
                break;
            }
        }
        StringBuilder builder = new StringBuilder(email);
        for(int i=2;i<index;i++){
            builder.setCharAt(i,'*');
        }
        // Declared final so that the anonymous resend listener can use it in its success toast.
        final String newEmailForm = builder.toString();

        tvVerifyMessage.setText("We have send you verification link at "+newEmailForm+" please verify your email");
        tvResendLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends another verification email to the same address; each tap starts a new
                // send.
                firebaseUser.sendEmailVerification().addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // getContext() is null once the user has left this screen.
                                if (task.isSuccessful() && getContext() != null) {
                                    // email sent
                                    Toast.makeText(getContext(), "Verification Link Send to "+newEmailForm,Toast.LENGTH_LONG).show();
                                } else if (getContext() != null) {
                                    Toast.makeText(getContext(), "Sorry! couldn't send now....",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
