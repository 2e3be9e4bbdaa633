package kr.sysalin.eggconvo.activities;

import android.view.View;

final class ExitLessonClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private ExitLessonClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new ExitLessonClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onExitLessonClick(activity, v);
	}
}
