/*
 * Forwards each click to AbstractLessonPlayActivity.onCancelClick, passing the clicked view and
 * the activity fixed at create(); the private constructor leaves create() as the only way to build
 * one.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private CancelClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new CancelClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onCancelClick(activity, v);
	}
}
