package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

final class LoadMessagesAgainCallback implements ActionCallback {
	private final AbstractLessonPlayActivity activity;

	private LoadMessagesAgainCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static ActionCallback create(AbstractLessonPlayActivity activity) {
		return new LoadMessagesAgainCallback(activity);
	}

	@Override public void onAction() {
		AbstractLessonPlayActivity.onLoadMessagesAgain(activity);
	}
}
