/*
 * Runs the first sign-up step: it checks the email, password, confirmation and consent box in
 * turn, and once all of them pass it creates a Firebase Auth account with the email and password.
 * It then chains several callbacks. It sends a verification email, writes an unverified User
 * record under "users/<uid>", sets the auth display name from the username field, and stacks
 * SignUpVerifyFragment on top of this form. Building the view also resets the "signupcompleted"
 * flag in the "userinfo" preferences to "no". initializeView must fill the view fields before
 * anything else touches them.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.R;

public class SignUpForm1Fragment extends Fragment {
    Button btnSignUpStep1;
    AppCompatTextView tvResultText;
    SharedPreferences sharedPreferences;
    /**
     * These fields are filled by initializeView and read when the button is tapped, so they hold
     * whatever the user has typed at that moment.
     */
    EditText etEmail,etUsername,etPassword,etPasswordConfirm;
    FirebaseAuth firebaseAuth;
    AppCompatCheckBox cbPPandTc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sign_up_form1, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Sign Up");
        firebaseAuth = FirebaseAuth.getInstance();
        initializeView(v);
        // Html.fromHtml turns the anchor into a clickable span inside the checkbox label, but the
        // span only responds to taps once the movement method below is set.
        cbPPandTc.setText(Html.fromHtml("I have read and agreed the <a href='https://privacy-policy.example/privacy.html'>privacy policy statement and terms of service use"));

        // make the clickable link active
        cbPPandTc.setMovementMethod(LinkMovementMethod.getInstance());
        // The flag is rewritten as "no" each time this view is built, so coming back to the form
        // always marks sign-up as not completed.
        sharedPreferences = getContext().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("signupcompleted","no");
        // commit() writes synchronously, so the flag is stored before the listener below can start
        // a sign-up.
        editor.commit();
        btnSignUpStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The returned boolean is ignored; all results reach the user through
                    // tvResultText, toasts or a screen change.
                    ProceedSignUpStep1();
            }
        });
        return v;
    }

   /**
    * Must run before the checkbox text and the click listener are set in onCreateView, because
    * both use the fields assigned here.
    */
   private void initializeView(View view){
      btnSignUpStep1 = view.findViewById(R.id.btnSignUpStep1);
      tvResultText = view.findViewById(R.id.tvResultTest);
      etEmail = view.findViewById(R.id.etEnterEmail);
      etUsername = view.findViewById(R.id.etEnterUserName);
      etPassword = view.findViewById(R.id.etPassword);
      etPasswordConfirm = view.findViewById(R.id.etPasswordConfirm);
      cbPPandTc = view.findViewById(R.id.cbPPandTC);
   }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean ProceedSignUpStep1(){
       String userEmail = etEmail.getText().toString();
       String displayName = etUsername.getText().toString();
       String userPassword = etPassword.getText().toString();
       String userPasswordConfirm = etPasswordConfirm.getText().toString();

       if (userEmail.isEmpty()) {
           tvResultText.setText("Email is empay");
       } else if (userPassword.isEmpty()) {
           tvResultText.setText("Password is empay");
       } else if (userPasswordConfirm.isEmpty()) {
           tvResultText.setText("Password Confirmation is empay");
       } else if (!cbPPandTc.isChecked()) {
           tvResultText.setText("please read and agree to privacy policy and terms of use first");
       } else if (userPassword.equals(userPasswordConfirm)) {
           // The call is asynchronous: this method returns at once, and onComplete runs later with
           // the result.
           firebaseAuth.createUserWithEmailAndPassword(userEmail, userPassword).addOnCompleteListener(
                   new OnCompleteListener<AuthResult>() {
                       @Override
                       public void onComplete(@NonNull Task<AuthResult> task) {
                           if (!task.isSuccessful()) {
                               // The Firebase failure message, for example for an address already
                               // in use, is shown as is and nothing else in the chain runs.
                               tvResultText.setText(task.getException().getMessage().toString());
                           } else {
                               // A successful createUserWithEmailAndPassword signs the new user
                               // in, which is why getCurrentUser() returns that account here.
                               firebaseAuth.getCurrentUser().sendEmailVerification().addOnCompleteListener(
                                       new OnCompleteListener<Void>() {
                                           @Override
                                           public void onComplete(@NonNull Task<Void> task) {
                                               // The record, the display name and the verify screen
                                               // do not wait on the email: a failed send is told
                                               // here, and the verify screen can send it again.
                                               if (!task.isSuccessful() && getContext() != null) {
                                                   Toast.makeText(getContext(), "Verification link not sent: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                               }
                                               FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                               UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                                       .setDisplayName(displayName)
                                                       .build();
                                               // The database write and the profile update below
                                               // both start only after the send attempt has
                                               // finished, whether it succeeded or not.
                                               DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference("users");
                                               FirebaseUser user_firebase=firebaseAuth.getCurrentUser();
                                               User user_model = new User();
                                               user_model.setUser_id(user_firebase.getUid());
                                               user_model.setUser_email(user_firebase.getEmail());
                                               user_model.setFull_name(displayName);
                                               // The record starts as unverified;
                                               // SignUpVerifyFragment overwrites the same node with
                                               // true once the address is confirmed.
                                               user_model.setUser_email_verified(false);
                                               user_model.setUser_image("default");
                                               user_model.setUser_location("default");
                                               user_model.setUser_college("default");
                                               // setValue replaces the whole node at users/<uid>,
                                               // and its result is not observed here.
                                               databaseReference.child(user_firebase.getUid()).setValue(user_model);
                                               // The verify screen later copies getDisplayName()
                                               // into the database record, so that record only gets
                                               // the name if this update succeeds.
                                               user.updateProfile(profileUpdates)
                                                       .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                           @Override
                                                           public void onComplete(@NonNull Task<Void> task) {
                                                               // getActivity() is null once the user has left
                                                               // this screen; nothing is opened then.
                                                               if (!task.isSuccessful()) {
                                                                   tvResultText.setText(task.getException().getMessage());
                                                               } else if (getActivity() != null) {
                                                                   // This static flag is set to false on entering
                                                                   // verification; SignUpVerifyFragment sets it back to
                                                                   // true once sign-up is finished.
                                                                   MainActivity.toMainFromFragment = false;
                                                                   FragmentManager fm = getActivity().getSupportFragmentManager();
                                                                   // add() keeps this form underneath the verify
                                                                   // screen, and the "Verify" back-stack entry lets
                                                                   // that screen pop itself to return here.
                                                                   fm.beginTransaction().add(R.id.container, new SignUpVerifyFragment()).addToBackStack("Verify").commit();
                                                                   ((MainActivity) getActivity()).setActionBarTitle("Verify your email!");
                                                               }
                                                           }
                                                       });
                                           }
                                       }
                               );
                           }
                       }

                   }
           );
       } else if(!userPassword.equals(userPasswordConfirm)){

           // Reached only when every field is filled and the box is ticked but the two passwords
           // differ.
           tvResultText.setText("Password are not matching");
       }
       return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
