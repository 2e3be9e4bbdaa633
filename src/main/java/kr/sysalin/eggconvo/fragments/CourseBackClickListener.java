/*
 * Back-button handler wired by BaseCourseFragment.onCreateView; it pops the top entry off the host
 * activity's support fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class CourseBackClickListener implements View.OnClickListener {
    private final BaseCourseFragment fragment;

    private CourseBackClickListener(BaseCourseFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseCourseFragment fragment) {
        return new CourseBackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
