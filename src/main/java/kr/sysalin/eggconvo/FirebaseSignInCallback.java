/*
 * Handles Firebase sign-in with a Google or Facebook credential. On failure it signs out of the
 * provider and Firebase and reports to the view. On success, a user with an email goes on to the
 * server custom-token step, and one without an email takes the deletion path.
 */
package kr.sysalin.eggconvo;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

final class FirebaseSignInCallback implements OnCompleteListener {
    private final SocialAuthManager manager;

    private FirebaseSignInCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    public static OnCompleteListener create(SocialAuthManager signInManager) {
        return new FirebaseSignInCallback(signInManager);
    }

    @Override
    public void onComplete(final Task task) {
        if (!task.isSuccessful()) {
            this.manager.signOut();
            task.getException().printStackTrace();
            this.manager.view.onAuthFailed("Fail: auth with social account");
        } else {
            final FirebaseUser firebaseUser =
                    this.manager.firebaseAuth.getCurrentUser();
            // A user without an email is deleted and signed in again with the Facebook token
            if (TextUtils.isEmpty(firebaseUser.getEmail())) {
                // FacebookCredentialCallback builds its new credential from manager.accessToken,
                // so this path depends on that field holding the Facebook token.
                firebaseUser.delete()
                        .addOnCompleteListener(
                                FacebookCredentialCallback.create(this.manager));
            } else {
                this.manager.fetchCustomToken();
            }
        }
    }
}
