package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class LessonMessagesRetryCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure12 entry;

	private LessonMessagesRetryCallback(AbstractLessonPlayActivityClosure12 entry) {
		this.entry = entry;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure12 entry) {
		return new LessonMessagesRetryCallback(entry);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure12.access$2300(entry);
	}
}
