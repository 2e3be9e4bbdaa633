/*
 * VoidCallback whose onDone calls AbstractLessonPlayActivity.onStayInLesson for the captured
 * activity, so what happens on completion is decided entirely in that method.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.VoidCallback;

final class RetryCallback implements VoidCallback {
	private final AbstractLessonPlayActivity activity;

	private RetryCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static VoidCallback create(AbstractLessonPlayActivity activity) {
		return new RetryCallback(activity);
	}

	@Override public void onDone() {
		AbstractLessonPlayActivity.onStayInLesson(activity);
	}
}
