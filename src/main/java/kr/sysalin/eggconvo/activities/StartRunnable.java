package kr.sysalin.eggconvo.activities;

final class StartRunnable implements Runnable {
	private final AbstractLessonPlayActivity$11 entry;

	private StartRunnable(AbstractLessonPlayActivity$11 entry) {
		this.entry = entry;
	}

	public static Runnable create(AbstractLessonPlayActivity$11 entry) {
		return new StartRunnable(entry);
	}

	@Override public void run() {
		AbstractLessonPlayActivity$11.runStart(this.entry);
	}
}
