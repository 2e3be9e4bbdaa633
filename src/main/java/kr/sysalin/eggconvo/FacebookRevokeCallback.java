/*
 * Runs when the Graph API request that deletes the user's Facebook permissions returns. It logs
 * out of Facebook, drops the manager's token, signs out of Firebase and tells the view the user is
 * signed out, whatever the response holds.
 */
package kr.sysalin.eggconvo;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class FacebookRevokeCallback implements GraphRequest.Callback {
    private final SocialAuthManager manager;

    private FacebookRevokeCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    public static GraphRequest.Callback create(SocialAuthManager signInManager) {
        return new FacebookRevokeCallback(signInManager);
    }

    @Override
    public void onCompleted(GraphResponse response) {
        manager.loginManager.logOut();
        manager.accessToken = null;
        manager.signOutFirebase();
        manager.view.onSignedOut();
    }

}
