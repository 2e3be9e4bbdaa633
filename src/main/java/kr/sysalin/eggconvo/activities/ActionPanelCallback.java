package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ObjectCallback;

final class ActionPanelCallback implements ObjectCallback {
	private final AbstractLessonPlayActivity activity;

	private ActionPanelCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static ObjectCallback create(AbstractLessonPlayActivity activity) {
		return new ActionPanelCallback(activity);
	}

	@Override public void onResult(Object label) {
		AbstractLessonPlayActivity.onActionChosen(activity, label);
	}
}
