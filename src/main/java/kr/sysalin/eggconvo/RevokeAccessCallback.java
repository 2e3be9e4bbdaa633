/*
 * Runs once Google has revoked the app's access. It signs out of Firebase and tells the view the
 * user is signed out, whatever status the result carries.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class RevokeAccessCallback implements ResultCallback {
    private final SocialAuthManager manager;

    private RevokeAccessCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static ResultCallback create(SocialAuthManager signInManager) {
        return new RevokeAccessCallback(signInManager);
    }

    @Override
    public void onResult(Result result) {
        manager.signOutFirebase();
        manager.view.onSignedOut();
    }

}
