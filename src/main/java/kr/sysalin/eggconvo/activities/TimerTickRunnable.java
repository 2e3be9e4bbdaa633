package kr.sysalin.eggconvo.activities;

final class TimerTickRunnable implements Runnable {
	private final AbstractLessonPlayActivityClosure11 entry;

	private TimerTickRunnable(AbstractLessonPlayActivityClosure11 entry) {
		this.entry = entry;
	}

	public static Runnable create(AbstractLessonPlayActivityClosure11 entry) {
		return new TimerTickRunnable(entry);
	}

	@Override public void run() {
		AbstractLessonPlayActivityClosure11.access$2300(this.entry);
	}
}
