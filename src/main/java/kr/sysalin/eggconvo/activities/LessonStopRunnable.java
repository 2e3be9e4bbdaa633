package kr.sysalin.eggconvo.activities;

final class LessonStopRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private LessonStopRunnable(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static Runnable create(AbstractLessonPlayActivity entry) {
		return new LessonStopRunnable(entry);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.stopLesson(activity);
	}
}
