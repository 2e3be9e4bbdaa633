// Stand-in for Firebase Auth (com.google.firebase.auth, not served here): a provider's credential that
// FirebaseAuth.signInWithCredential accepts (made by GoogleAuthProvider and FacebookAuthProvider).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
