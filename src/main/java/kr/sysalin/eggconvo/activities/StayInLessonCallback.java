package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.VoidCallback;

final class StayInLessonCallback implements VoidCallback {
	private final AbstractLessonPlayActivity activity;

	private StayInLessonCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static VoidCallback create(AbstractLessonPlayActivity activity) {
		return new StayInLessonCallback(activity);
	}

	@Override public void onDone() {
		AbstractLessonPlayActivity.onStayInLesson(activity);
	}
}
