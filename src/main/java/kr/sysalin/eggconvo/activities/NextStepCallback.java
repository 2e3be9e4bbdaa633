package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class NextStepCallback implements SimpleCallback {
	private final AbstractLessonPlayActivity$12 entry;

	private NextStepCallback(AbstractLessonPlayActivity$12 entry) {
		this.entry = entry;
	}

	public static SimpleCallback create(AbstractLessonPlayActivity$12 entry) {
		return new NextStepCallback(entry);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivity$12.runEvent(entry);
	}
}
