package kr.sysalin.eggconvo.activities;

import android.view.View;

final class CourseClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private CourseClickListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity entry) {
		return new CourseClickListener(entry);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onCourseClick(activity, v);
	}
}
