/*
 * CancelCallback whose onCancel calls AbstractLessonPlayActivity.onLessonCancel for the activity
 * given to create(); it takes no arguments from the caller and keeps no other state.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.CancelCallback;

final class LessonEventCallback implements CancelCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonEventCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static CancelCallback create(AbstractLessonPlayActivity activity) {
		return new LessonEventCallback(activity);
	}

	@Override public void onCancel() {
		AbstractLessonPlayActivity.onLessonCancel(activity);
	}
}
