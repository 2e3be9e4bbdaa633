/*
 * Runnable that holds an AbstractLessonPlayActivityClosure11 object and passes it to that class's
 * static access$2300 each time run() is called.
 */
package kr.sysalin.eggconvo.activities;

final class StartRunnable implements Runnable {
	private final AbstractLessonPlayActivityClosure11 closure;

	private StartRunnable(AbstractLessonPlayActivityClosure11 closure) {
		this.closure = closure;
	}

	public static Runnable create(AbstractLessonPlayActivityClosure11 closure) {
		return new StartRunnable(closure);
	}

	@Override public void run() {
		AbstractLessonPlayActivityClosure11.access$2300(this.closure);
	}
}
