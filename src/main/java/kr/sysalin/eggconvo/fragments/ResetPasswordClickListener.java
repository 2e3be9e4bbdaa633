/*
 * Forwards every click, with the clicked view and the fragment it was created for, to
 * EmailSignInFragment.onResetPasswordClick. Instances come only from create.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
	private final EmailSignInFragment fragment;

	private ResetPasswordClickListener(EmailSignInFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(EmailSignInFragment fragment) {
		return new ResetPasswordClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		EmailSignInFragment.onResetPasswordClick(fragment, v);
	}
}
