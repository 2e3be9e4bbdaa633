package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class LessonSyncRetryCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure13 entry;

	private LessonSyncRetryCallback(AbstractLessonPlayActivityClosure13 entry) {
		this.entry = entry;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure13 entry) {
		return new LessonSyncRetryCallback(entry);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure13.access$2300(entry);
	}
}
