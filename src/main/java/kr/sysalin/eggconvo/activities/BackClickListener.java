package kr.sysalin.eggconvo.activities;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private BackClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new BackClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onBackClick(activity, v);
	}
}
