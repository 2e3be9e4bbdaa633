/*
 * ObjectCallback that hands the label from onResult, untyped, to
 * AbstractLessonPlayActivity.onActionChosen along with the activity captured at create(); that
 * method decides how to interpret the label.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.ObjectCallback;

final class LessonPlayObjectCallback implements ObjectCallback {
	private final AbstractLessonPlayActivity activity;

	private LessonPlayObjectCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static ObjectCallback create(AbstractLessonPlayActivity activity) {
		return new LessonPlayObjectCallback(activity);
	}

	@Override public void onResult(Object label) {
		AbstractLessonPlayActivity.onActionChosen(activity, label);
	}
}
