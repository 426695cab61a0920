/*
 * Sign-in form. The button reads the email and password, checks that neither is empty, then asks
 * Firebase to sign in and waits for the result on a listener. A failure is shown in the result
 * text. A success sets MainActivity's flag and pops the back stack. The sign-up link asks
 * MainActivity to switch to the sign-up form with its title.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.UserAuthenticationFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Sign-in screen, opened by MainActivity when nobody is signed in. On success it tells MainActivity
 * that the login changed and goes back, so the drawer header and badge are refreshed. It also
 * opens SignUpForm1Fragment.
 */
public class SignInFormFragment extends Fragment {
    EditText etEmail, etPassword;
    Button btnSignIn;
    AppCompatTextView tvResultText;
    TextView tvGoToSignUp;
    FirebaseAuth firebaseAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_in_form, container, false);
        // This is the shared FirebaseAuth instance, so the signed-in user is kept after this
        // fragment is gone.
        firebaseAuth = FirebaseAuth.getInstance();
        etEmail = v.findViewById(R.id.etSignInEmail);
        etPassword = v.findViewById(R.id.etSignInPassword);
        btnSignIn = v.findViewById(R.id.btnSignIn);
        tvResultText = v.findViewById(R.id.tvSignInResult);
        tvGoToSignUp = v.findViewById(R.id.tvGoToSignUp);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userEmail = etEmail.getText().toString();
                String userPassword = etPassword.getText().toString();
                // Email is checked before password, so with both empty only the email message
                // shows. Input is not trimmed, so a field of spaces passes this check.
                if (userEmail.isEmpty()) {
                    tvResultText.setText("Email is empty");
                } else if (userPassword.isEmpty()) {
                    tvResultText.setText("Password is empty");
                } else {
                    // Sign-in runs asynchronously: the click returns at once and onComplete runs
                    // later.
                    firebaseAuth.signInWithEmailAndPassword(userEmail, userPassword).addOnCompleteListener(
                            new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (!task.isSuccessful()) {
                                        // On failure the task carries the exception, and its
                                        // message is shown as it is.
                                        tvResultText.setText(task.getException().getMessage());
                                    } else {
                                        // Read by MainActivity's back-stack listener, which
                                        // reloads the header and badge once.
                                        MainActivity.changedUserLogin = true;
                                        // The pop is immediate, so the previous screen is back
                                        // before onComplete returns.
                                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                                    }
                                }
                            });
                }
            }
        });
        // The switch goes through MainActivity, which places the new fragment and sets the title.
        tvGoToSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).TranslateFragmentFromFragment(new SignUpForm1Fragment(), "Sign Up");
            }
        });
        return v;
    }
}
