// Stand-in for Firebase Auth's FirebaseUser, written from this app's callers. isEmailVerified()
// gives the state seen at the last reload(); nothing here ever verifies an e-mail (only code
// among the tests sets emailVerified).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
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

    /** No mail leaves this machine; the request just succeeds. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }
}
