/*
 * Click handler for the edit-name button in ProfileHeader that calls onEditName on the header's
 * package-visible ImageCallback.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;

final class EditNameClickListener implements View.OnClickListener {
    private final ProfileHeader owner;

    private EditNameClickListener(ProfileHeader owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ProfileHeader owner) {
        return new EditNameClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.imageLoader.onEditName();
    }
}
