package kr.sysalin.eggconvo.activities;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private MenuClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new MenuClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onMenuClick(activity, v);
	}
}
