/*
 * ActionCallback that, each time onAction fires, calls AbstractLessonPlayActivity.onComplete on
 * the activity it was created for; that activity is set at create() and never changes.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

final class CompleteCallback implements ActionCallback {
	private final AbstractLessonPlayActivity activity;

	private CompleteCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static ActionCallback create(AbstractLessonPlayActivity activity) {
		return new CompleteCallback(activity);
	}

	@Override public void onAction() {
		AbstractLessonPlayActivity.onComplete(activity);
	}
}
