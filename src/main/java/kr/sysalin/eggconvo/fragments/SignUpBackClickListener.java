/*
 * Back-button listener for the sign-up screen that pops the host activity's fragment back stack.
 * The fragment must still be attached when clicked, since getActivity() is dereferenced.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class SignUpBackClickListener implements View.OnClickListener
{
    private final SignUpFragment fragment;

    private SignUpBackClickListener(SignUpFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SignUpFragment fragment)
    {
        return new SignUpBackClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

}
