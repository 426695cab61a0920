// Stand-in for Firebase Auth's FirebaseUser, written from this app's callers. isEmailVerified()
// gives the state seen at the last reload(); nothing here ever verifies an e-mail (only code
// among the tests sets emailVerified or offline).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    /** A lost connection: sending the verification e-mail and updating the profile then fail. */
    static boolean offline;
    private static final Exception NETWORK_ERROR =
            new Exception("A network error (such as timeout, interrupted connection or unreachable host) has occurred.");
    private final String uid;
    private final String email;
    final String password;
    private String displayName;
    /** The account's state on the sign-in service. */
    boolean emailVerified;
    private boolean emailVerifiedAtReload;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        return emailVerifiedAtReload;
    }

    public Task<Void> reload() {
        emailVerifiedAtReload = emailVerified;
        return Tasks.forResult(null);
    }

    /** No mail leaves this machine; the request just succeeds, unless offline. */
    public Task<Void> sendEmailVerification() {
        return offline ? Tasks.<Void>forException(NETWORK_ERROR) : Tasks.<Void>forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (offline) {
            return Tasks.forException(NETWORK_ERROR);
        }
        displayName = request.displayName;
        return Tasks.forResult(null);
    }
}
