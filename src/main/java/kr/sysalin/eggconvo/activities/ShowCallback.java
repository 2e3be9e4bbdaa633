package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ShowCallback implements SimpleCallback {
	private final AbstractLessonPlayActivity$13 entry;

	private ShowCallback(AbstractLessonPlayActivity$13 entry) {
		this.entry = entry;
	}

	public static SimpleCallback create(AbstractLessonPlayActivity$13 entry) {
		return new ShowCallback(entry);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivity$13.runEvent(entry);
	}
}
