package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ObjectCallback;

final class LessonPlayObjectCallback implements ObjectCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonPlayObjectCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static ObjectCallback create(AbstractLessonPlayActivity entry) {
		return new LessonPlayObjectCallback(entry);
	}

	@Override public void onResult(Object o) {
		AbstractLessonPlayActivity.handleResult(activity, o);
	}
}
