/*
 * SimpleCallback that holds one AbstractLessonPlayActivityClosure13 object and passes it to that
 * class's static access$2300 each time onEvent fires; it keeps nothing else.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ShowCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure13 closure;

	private ShowCallback(AbstractLessonPlayActivityClosure13 closure) {
		this.closure = closure;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure13 closure) {
		return new ShowCallback(closure);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure13.access$2300(closure);
	}
}
