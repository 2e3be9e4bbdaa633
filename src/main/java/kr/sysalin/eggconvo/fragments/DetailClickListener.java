/*
 * Forwards each click, with the tapped view, to DetailFragment.onExerciseButtonClick; instances
 * come only from create.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

	private final DetailFragment fragment;

	private DetailClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(DetailFragment fragment) {
		return new DetailClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.onExerciseButtonClick(v);
	}
}
