package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class LessonMessagesRetryCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure12 closure;

	private LessonMessagesRetryCallback(AbstractLessonPlayActivityClosure12 closure) {
		this.closure = closure;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure12 closure) {
		return new LessonMessagesRetryCallback(closure);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure12.access$2300(closure);
	}
}
