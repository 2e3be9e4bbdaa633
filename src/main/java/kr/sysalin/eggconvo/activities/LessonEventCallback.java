package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.CancelCallback;

final class LessonEventCallback implements CancelCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonEventCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static CancelCallback create(AbstractLessonPlayActivity entry) {
		return new LessonEventCallback(entry);
	}

	@Override public void onCancel() {
		AbstractLessonPlayActivity.onLessonCancel(activity);
	}
}
