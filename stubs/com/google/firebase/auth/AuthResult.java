// Stand-in for Firebase Auth (com.google.firebase.auth, not served here): the result of a sign-in or sign-up task.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
