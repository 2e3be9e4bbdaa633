// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, not served here): the signed-in Google account.
// Its id token is the plain string "google:<email>", which the FirebaseAuth stand-in accepts as a Google credential.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
