/*
 * Last step of each sign-in chain. It takes the force-refreshed Firebase ID token, stores it on
 * the app's user, and passes the Firebase user's display name, email and photo URL to the view. If
 * the token request failed, it signs out of Firebase and reports the failure.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

final class FirebaseTokenCallback implements OnCompleteListener {
    private final SocialAuthManager manager;

    private FirebaseTokenCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    public static OnCompleteListener create(SocialAuthManager signInManager) {
        return new FirebaseTokenCallback(signInManager);
    }

    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            FirebaseUser firebaseUser = this.manager.firebaseAuth.getCurrentUser();
            this.manager.app.getUser().setToken(((GetTokenResult)task.getResult()).getToken());
            // The photo URL may be absent, so null is passed on instead of calling toString on it.
            manager.view.onSignedIn(
                    firebaseUser.getDisplayName(),
                    firebaseUser.getEmail(),
                    firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : null);
        } else {
            manager.signOutFirebase();
            manager.view.onAuthFailed("Fail: getting token from firebase server");
        }
    }
}
