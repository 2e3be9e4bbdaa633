/*
 * Completes the custom-token sign-in step. Once Firebase has signed in with the token issued by
 * the app server, it asks the manager for a fresh Firebase ID token. If sign-in fails, it clears
 * the Firebase session and reports the failure to the view.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

final class CustomTokenCallback implements OnCompleteListener {
    private final SocialAuthManager manager;

    private CustomTokenCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static OnCompleteListener create(SocialAuthManager signInManager) {
        return new CustomTokenCallback(signInManager);
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            this.manager.signOutFirebase();
            task.getException().printStackTrace();
            this.manager.view.onAuthFailed("Fail: auth with custom token");
        } else {
            FirebaseUser currentUser = manager.firebaseAuth.getCurrentUser();
            // A successful task with no current user is treated as the same failure as an
            // unsuccessful task.
            if (currentUser == null) {
                manager.signOutFirebase();
                this.manager.view.onAuthFailed("Fail: auth with custom token");
            } else {
                manager.fetchFirebaseToken();
            }}
    }
}
