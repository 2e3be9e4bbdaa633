/*
 * Sign-up button listener that passes the current email and password text to the fragment's
 * PairCallback. The confirmation text is not sent; its match is enforced only through the button's
 * enabled state.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class SignUpButtonClickListener implements View.OnClickListener
{
    private final SignUpFragment fragment;

    private SignUpButtonClickListener(SignUpFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SignUpFragment fragment)
    {
        return new SignUpButtonClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.signUpHandler.onSignUp(fragment.emailField.getText().toString(), fragment.passwordField.getText().toString());
    }

}
