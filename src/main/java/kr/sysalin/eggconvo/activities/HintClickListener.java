/*
 * Routes each click to AbstractLessonPlayActivity.onHintClick, passing the activity fixed at
 * create() and the clicked view; it holds no other state.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private HintClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new HintClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onHintClick(activity, v);
	}
}
