package kr.sysalin.eggconvo.activities;

final class LessonPlayRunnable implements Runnable {
	private final AbstractLessonPlayActivity activity;

	private LessonPlayRunnable(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static Runnable create(AbstractLessonPlayActivity entry) {
		return new LessonPlayRunnable(entry);
	}

	@Override public void run() {
		AbstractLessonPlayActivity.playLesson(activity);
	}
}
