/*
 * Click listener that holds one AbstractLessonPlayActivity and forwards each click, with the
 * clicked view, to that class's static onExitLessonClick; the private constructor leaves create()
 * as the only way to build one.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private BackClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new BackClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onExitLessonClick(activity, v);
	}
}
