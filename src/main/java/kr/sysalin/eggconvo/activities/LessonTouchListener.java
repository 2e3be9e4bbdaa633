package kr.sysalin.eggconvo.activities;

import android.view.MotionEvent;
import android.view.View;

final class LessonTouchListener implements View.OnTouchListener {
	private final AbstractLessonPlayActivity activity;

	private LessonTouchListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnTouchListener create(AbstractLessonPlayActivity entry) {
		return new LessonTouchListener(entry);
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		return AbstractLessonPlayActivity.onLessonTouch(activity, v, event);
	}
}
