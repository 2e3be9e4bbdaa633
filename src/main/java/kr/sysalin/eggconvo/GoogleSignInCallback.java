/*
 * Hands a Google silent sign-in result that arrives later to SocialAuthManager.handleGoogleResult.
 * The cast relies on the pending result coming from the Google Sign-In API, which is where
 * trySilentSignIn registers this callback.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class GoogleSignInCallback implements ResultCallback {
    private final SocialAuthManager manager;

    private GoogleSignInCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static ResultCallback create(SocialAuthManager signInManager) {
        return new GoogleSignInCallback(signInManager);
    }

    @Override
    public void onResult(Result result) {
        manager.handleGoogleResult((GoogleSignInResult)result);
    }
}
