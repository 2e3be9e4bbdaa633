/*
 * Click listener that pops the host activity's fragment back stack for a FeedbackFragment. The
 * fragment must still be attached when clicked.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener
{
    private final FeedbackFragment fragment;

    private FeedbackBackClickListener(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FeedbackFragment fragment)
    {
        return new FeedbackBackClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

}
