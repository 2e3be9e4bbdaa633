/*
 * Pops the activity's fragment back stack when tapped, leaving the culture screen; instances come
 * only from create.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class CultureBackClickListener implements View.OnClickListener {

	private final CultureFragment fragment;

	private CultureBackClickListener(CultureFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(CultureFragment fragment) {
		return new CultureBackClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
