package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ShowCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure13 entry;

	private ShowCallback(AbstractLessonPlayActivityClosure13 entry) {
		this.entry = entry;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure13 entry) {
		return new ShowCallback(entry);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure13.access$2300(entry);
	}
}
