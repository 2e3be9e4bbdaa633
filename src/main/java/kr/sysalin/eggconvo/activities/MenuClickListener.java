/*
 * Routes each click to AbstractLessonPlayActivity.onMenuClick, passing the activity fixed at
 * create() and the clicked view; it holds no other state.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private MenuClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new MenuClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onMenuClick(activity, v);
	}
}
