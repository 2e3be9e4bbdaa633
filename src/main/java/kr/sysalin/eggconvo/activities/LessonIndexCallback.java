package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.IntCallback;

final class LessonIndexCallback implements IntCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonIndexCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static IntCallback create(AbstractLessonPlayActivity entry) {
		return new LessonIndexCallback(entry);
	}

	@Override public void onValue(int courseIndex) {
		AbstractLessonPlayActivity.onLessonIndex(activity, courseIndex);
	}
}
