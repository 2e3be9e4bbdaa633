/*
 * Back-button listener for the lesson summary screen; it keeps the fragment only to reach its
 * activity at click time and pops the support fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class LessonSummaryBackClickListener implements View.OnClickListener {
  private final LessonSummaryFragment fragment;

  private LessonSummaryBackClickListener(LessonSummaryFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(LessonSummaryFragment fragment) {
    return new LessonSummaryBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().getSupportFragmentManager().popBackStack();
  }
};
