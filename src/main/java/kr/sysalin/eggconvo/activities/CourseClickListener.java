/*
 * Routes each click to AbstractLessonPlayActivity.onCourseClick, passing the activity fixed at
 * create() and the clicked view; it holds no other state.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

final class CourseClickListener implements View.OnClickListener {
	private final AbstractLessonPlayActivity activity;

	private CourseClickListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AbstractLessonPlayActivity activity) {
		return new CourseClickListener(activity);
	}

	@Override public void onClick(View v) {
		AbstractLessonPlayActivity.onCourseClick(activity, v);
	}
}
