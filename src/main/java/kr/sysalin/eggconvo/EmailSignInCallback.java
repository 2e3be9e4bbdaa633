/*
 * Handles the result of an email/password sign-in. On success it marks the app's user as an email
 * account and moves on to the server custom-token step. On failure it signs out and passes
 * Firebase's exception message to the view.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class EmailSignInCallback implements OnCompleteListener {

    private final SocialAuthManager manager;

    private EmailSignInCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static OnCompleteListener create(SocialAuthManager signInManager) {
        return new EmailSignInCallback(signInManager);
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            manager.signOut();
            this.manager.view.onAuthFailed(task.getException().getMessage());
        } else {
            manager.app.getUser().setSocialAccount("email");
            manager.fetchCustomToken();
        }
    }

}
