/*
 * Runnable that calls AbstractLessonPlayActivity.reloadContent on the activity fixed at create()
 * each time it runs.
 */
package kr.sysalin.eggconvo.activities;

final class ReloadRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private ReloadRunnable(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(AbstractLessonPlayActivity activity) {
		return new ReloadRunnable(activity);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.reloadContent(activity);
	}
}
