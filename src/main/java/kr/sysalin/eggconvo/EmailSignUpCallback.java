/*
 * Handles the result of creating an email/password account. On success the app's user and the
 * Firebase profile both get the name "Noname" and the email account kind before the custom-token
 * step. On failure it signs out and reports Firebase's message.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class EmailSignUpCallback implements OnCompleteListener {
    private final SocialAuthManager manager;

    private EmailSignUpCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static OnCompleteListener create(SocialAuthManager signInManager) {
        return new EmailSignUpCallback(signInManager);
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            this.manager.signOut();
            this.manager.view.onAuthFailed(task.getException().getMessage());
        } else {
            manager.app.getUser().setName("Noname");
            manager.app.getUser().setSocialAccount("email");
            // updateDisplayName is asynchronous and not awaited, so the custom-token fetch below
            // starts before the profile change finishes.
            manager.updateDisplayName("Noname");
            manager.fetchCustomToken();
        }
    }
}
