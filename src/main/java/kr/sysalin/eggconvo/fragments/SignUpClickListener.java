/*
 * Relays clicks to EmailSignInFragment.onSignUpClick with the fragment passed to create.
 * Construction is possible only through create.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class SignUpClickListener implements View.OnClickListener {
	private final EmailSignInFragment fragment;

	private SignUpClickListener(EmailSignInFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(EmailSignInFragment fragment) {
		return new SignUpClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		EmailSignInFragment.onSignUpClick(fragment, v);
	}
}
