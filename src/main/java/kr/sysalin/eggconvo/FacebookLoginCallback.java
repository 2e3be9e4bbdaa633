/*
 * Turns Facebook login results into calls on the AuthCallback interface that SocialAuthManager
 * implements. A login becomes a Firebase credential only when this login granted the email
 * permission. Otherwise, and on SDK errors, it reports a failure tagged with an AuthKind, so the
 * receiver can pick between revoking access and a plain sign-out.
 */
package kr.sysalin.eggconvo;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;

import java.util.Set;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    private final AuthCallback listener;

    interface AuthCallback {
        void onCredential(AuthCredential credential, AccessToken token);
        void onFailure(AuthKind authKind, Throwable throwable);
        void onCancelled();
    }

    FacebookLoginCallback(AuthCallback callback) {
        listener = callback;
    }

    // Facebook user has logged in successfully
    @Override
    public void onSuccess(LoginResult loginResult) {
        Set<String> permissions = loginResult.getRecentlyGrantedPermissions();
        // Only permissions granted by this login are checked, so a null set, or one without
        // "email", becomes an Authorization failure.
        if (permissions != null && permissions.contains("email")) {
            AccessToken token = loginResult.getAccessToken();
            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
            listener.onCredential(credential, token);
        } else {
            listener.onFailure(AuthKind.Authorization,
                    new RuntimeException("Fail: Your email permission is not allowed"));
        }
    }

    @Override
    public void onCancel() {
        listener.onCancelled();
    }

    @Override
    public void onError(FacebookException e) {
        // The root cause is passed when present, so the error message comes from it rather than
        // from the SDK wrapper.
        listener.onFailure(AuthKind.Authentication, e.getCause() != null ? e.getCause() : e);
    }
}
