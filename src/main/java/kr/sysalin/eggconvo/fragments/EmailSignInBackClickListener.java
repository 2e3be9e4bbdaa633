/*
 * Passes each click to EmailSignInFragment.onBackClick, with the fragment given to create and the
 * clicked view. The private constructor makes create the only factory.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class EmailSignInBackClickListener implements View.OnClickListener {
	private final EmailSignInFragment fragment;

	private EmailSignInBackClickListener(EmailSignInFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(EmailSignInFragment fragment) {
		return new EmailSignInBackClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		EmailSignInFragment.onBackClick(fragment, v);
	}
}
