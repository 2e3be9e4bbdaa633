package kr.sysalin.eggconvo.activities;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private HintClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new HintClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onHintClick(activity, v);
	}
}
