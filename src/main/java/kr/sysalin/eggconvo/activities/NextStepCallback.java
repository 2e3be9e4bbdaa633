/*
 * SimpleCallback that holds one AbstractLessonPlayActivityClosure12 object and passes it to that
 * class's static access$2300 on each onEvent; the callback holds no logic of its own.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class NextStepCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure12 closure;

	private NextStepCallback(AbstractLessonPlayActivityClosure12 closure) {
		this.closure = closure;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure12 closure) {
		return new NextStepCallback(closure);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure12.access$2300(closure);
	}
}
