/*
 * IntCallback that passes the delivered int, as a course index, to
 * AbstractLessonPlayActivity.onWordListQuiz together with the activity held since create(); the
 * value is forwarded without any check.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.IntCallback;

final class LessonIndexCallback implements IntCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonIndexCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static IntCallback create(AbstractLessonPlayActivity activity) {
		return new LessonIndexCallback(activity);
	}

	@Override public void onValue(int courseIndex) {
		AbstractLessonPlayActivity.onWordListQuiz(activity, courseIndex);
	}
}
