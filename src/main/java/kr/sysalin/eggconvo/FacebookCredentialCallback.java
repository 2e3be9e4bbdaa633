/*
 * Signs in again after a Firebase user has been deleted. It does not look at the deletion result
 * and builds a new credential from the Facebook access token the manager holds. That sign-in goes
 * back through FirebaseSignInCallback.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FacebookAuthProvider;

final class FacebookCredentialCallback implements OnCompleteListener {
    private final SocialAuthManager manager;

    private FacebookCredentialCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    public static OnCompleteListener create(SocialAuthManager signInManager) {
        return new FacebookCredentialCallback(signInManager);
    }

    public void onComplete(Task task) {
        manager.signInWithCredential(FacebookAuthProvider.getCredential(manager.accessToken.getToken()));
    }

}
