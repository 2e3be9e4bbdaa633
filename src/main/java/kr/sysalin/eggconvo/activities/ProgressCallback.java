package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

final class ProgressCallback implements ActionCallback {
	private final AbstractLessonPlayActivity activity;

	private ProgressCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static ActionCallback create(AbstractLessonPlayActivity entry) {
		return new ProgressCallback(entry);
	}

	@Override public void onAction() {
		AbstractLessonPlayActivity.onProgress(activity);
	}
}
