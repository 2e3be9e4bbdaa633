/*
 * Routes each click to AbstractLessonPlayActivity.onSendClick, passing the activity fixed at
 * create() and the clicked view; it holds no other state.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private SendClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new SendClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onSendClick(activity, v);
	}
}
