package kr.sysalin.eggconvo.activities;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private SendClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new SendClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onSendClick(activity, v);
	}
}
