package kr.sysalin.eggconvo.activities;

final class ReloadRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private ReloadRunnable(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static Runnable create(AbstractLessonPlayActivity entry) {
		return new ReloadRunnable(entry);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.reloadContent(activity);
	}
}
