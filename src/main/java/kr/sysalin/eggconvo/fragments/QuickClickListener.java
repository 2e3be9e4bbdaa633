/*
 * Quick-button handler that passes the CourseWordListFragment's currently selected course index to
 * its IntCallback, which must be set, as newInstance does.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class QuickClickListener implements View.OnClickListener {
    private final CourseWordListFragment fragment;

    private QuickClickListener(CourseWordListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CourseWordListFragment fragment) {
        return new QuickClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.callback.onValue(fragment.selectedIndex);
    }
}
