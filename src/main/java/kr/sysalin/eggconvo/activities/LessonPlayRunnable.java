/*
 * Runnable bound at create() to one activity; each call to run() invokes
 * AbstractLessonPlayActivity.playLesson on that activity.
 */
package kr.sysalin.eggconvo.activities;

final class LessonPlayRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private LessonPlayRunnable(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(AbstractLessonPlayActivity activity) {
		return new LessonPlayRunnable(activity);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.playLesson(activity);
	}
}
