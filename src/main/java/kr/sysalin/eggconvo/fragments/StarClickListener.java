/*
 * Star-button handler that flips CourseWordListFragment's starred flag, then updates the icon and
 * reloads the list, so each tap switches between starred-only items and all items of the selected
 * course.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StarClickListener implements View.OnClickListener {
    private final CourseWordListFragment fragment;

    private StarClickListener(CourseWordListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CourseWordListFragment fragment) {
        return new StarClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.starred = !fragment.starred;
        fragment.updateStarIcon();
        fragment.refreshList();
    }
}
