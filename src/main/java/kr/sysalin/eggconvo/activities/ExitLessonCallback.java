package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.CancelCallback;

final class ExitLessonCallback implements CancelCallback {
	private final AbstractLessonPlayActivity activity;

	private ExitLessonCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static CancelCallback create(AbstractLessonPlayActivity activity) {
		return new ExitLessonCallback(activity);
	}

	@Override public void onCancel() {
		AbstractLessonPlayActivity.onLessonCancel(activity);
	}
}
