/*
 * Back-button handler for ChapterSummaryFragment that pops the top entry off the host activity's
 * support fragment back stack; the fragment must be attached so getActivity returns an activity.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class SummaryBackClickListener implements View.OnClickListener {
    private final ChapterSummaryFragment fragment;

    private SummaryBackClickListener(ChapterSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChapterSummaryFragment fragment) {
        return new SummaryBackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
