/*
 * ActionCallback that responds to each onAction by calling
 * AbstractLessonPlayActivity.onLoadMessagesAgain for the activity captured at create().
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

final class ProgressCallback implements ActionCallback {
	private final AbstractLessonPlayActivity activity;

	private ProgressCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static ActionCallback create(AbstractLessonPlayActivity activity) {
		return new ProgressCallback(activity);
	}

	@Override public void onAction() {
		AbstractLessonPlayActivity.onLoadMessagesAgain(activity);
	}
}
