/*
 * Wraps a closure and a ToggleCallback as a SimpleCallback, so that when the event fires both are
 * passed to access$2300 on the closure's class.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;
import kr.sysalin.eggconvo.callbacks.ToggleCallback;

final class LessonStepCompleteAction implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure18 closure;
	private final ToggleCallback callback;

	private LessonStepCompleteAction(AbstractLessonPlayActivityClosure18 closure, ToggleCallback callback) {
		this.closure = closure;
		this.callback = callback;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure18 closure, ToggleCallback callback) {
		return new LessonStepCompleteAction(closure, callback);
	}

	/**
	 * No work happens at creation; the closure and callback are only used once onEvent fires, and
	 * may fire more than once.
	 */
	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure18.access$2300(closure, callback);
	}
}
