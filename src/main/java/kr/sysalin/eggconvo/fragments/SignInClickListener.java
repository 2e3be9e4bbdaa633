/*
 * Hands each click to EmailSignInFragment.onSignInClick, together with the stored fragment. The
 * private constructor leaves create as the only way in.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {
	private final EmailSignInFragment fragment;

	private SignInClickListener(EmailSignInFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(EmailSignInFragment fragment) {
		return new SignInClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		EmailSignInFragment.onSignInClick(fragment, v);
	}
}
