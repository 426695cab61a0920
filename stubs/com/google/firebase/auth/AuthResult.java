// Stand-in for Firebase Auth's AuthResult (what sign-up and sign-in tasks give), written from this app's callers.
package com.google.firebase.auth;

public interface AuthResult {
}
