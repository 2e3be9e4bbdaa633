/*
 * Tells the view that a password-reset email was sent once Firebase reports success. A failed
 * request produces no view callback at all.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class PasswordResetCallback implements OnCompleteListener {

    private final SocialAuthManager manager;

    private PasswordResetCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static OnCompleteListener create(SocialAuthManager signInManager) {
        return new PasswordResetCallback(signInManager);
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            manager.view.onPasswordResetSent();
        }
    }
}
