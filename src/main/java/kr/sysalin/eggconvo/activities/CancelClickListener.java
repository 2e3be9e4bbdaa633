package kr.sysalin.eggconvo.activities;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private CancelClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new CancelClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onCancelClick(activity, v);
	}
}
