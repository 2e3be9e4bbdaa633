/*
 * Touch listener that forwards the view and the motion event to
 * AbstractLessonPlayActivity.onLessonTouch and returns its boolean unchanged, so that method
 * decides whether Android treats the touch as consumed.
 */
package kr.sysalin.eggconvo.activities;

import android.view.MotionEvent;
import android.view.View;

final class LessonTouchListener implements View.OnTouchListener {
	private final AbstractLessonPlayActivity activity;

	private LessonTouchListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnTouchListener create(AbstractLessonPlayActivity activity) {
		return new LessonTouchListener(activity);
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		return AbstractLessonPlayActivity.onLessonTouch(activity, v, event);
	}
}
