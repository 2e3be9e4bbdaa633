/*
 * Runnable bound at create() to one activity; each call to run() invokes
 * AbstractLessonPlayActivity.stopLesson on that activity.
 */
package kr.sysalin.eggconvo.activities;

final class LessonStopRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private LessonStopRunnable(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(AbstractLessonPlayActivity activity) {
		return new LessonStopRunnable(activity);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.stopLesson(activity);
	}
}
