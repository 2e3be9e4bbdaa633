/*
 * Click handler for a CourseWordListFragment's back button that pops the top entry off the host
 * activity's support fragment back stack, returning to the screen added before it.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final CourseWordListFragment fragment;

    private BackClickListener(CourseWordListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CourseWordListFragment fragment) {
        return new BackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
