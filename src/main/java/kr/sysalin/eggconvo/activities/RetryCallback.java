package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.VoidCallback;

final class RetryCallback implements VoidCallback {
	private final AbstractLessonPlayActivity activity;

	private RetryCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static VoidCallback create(AbstractLessonPlayActivity entry) {
		return new RetryCallback(entry);
	}

	@Override public void onDone() {
		AbstractLessonPlayActivity.onRetry(activity);
	}
}
