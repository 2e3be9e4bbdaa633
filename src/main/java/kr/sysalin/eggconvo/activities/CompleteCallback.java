package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

final class CompleteCallback implements ActionCallback {
	private final AbstractLessonPlayActivity activity;

	private CompleteCallback(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static ActionCallback create(AbstractLessonPlayActivity entry) {
		return new CompleteCallback(entry);
	}

	@Override public void onAction() {
		AbstractLessonPlayActivity.onComplete(activity);
	}
}
