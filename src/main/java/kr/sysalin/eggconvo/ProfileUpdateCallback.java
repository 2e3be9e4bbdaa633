/*
 * Notifies the view when a display-name update finishes. It does not check the task's success, so
 * onProfileUpdated fires on both outcomes.
 */
package kr.sysalin.eggconvo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ProfileUpdateCallback implements OnCompleteListener {

    private final SocialAuthManager manager;

    private ProfileUpdateCallback(SocialAuthManager signInManager) {
        this.manager = signInManager;
    }

    static OnCompleteListener create(SocialAuthManager signInManager) {
        return new ProfileUpdateCallback(signInManager);
    }

    @Override
    public void onComplete(Task task) {
        manager.view.onProfileUpdated();
    }

}
