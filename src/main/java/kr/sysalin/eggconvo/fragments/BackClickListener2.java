package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	private final CultureFragment fragment;

	private BackClickListener2(CultureFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(CultureFragment fragment) {
		return new BackClickListener2(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
