/*
 * Shared, stateless RxJava Function that casts each input to ContentProgress and returns the
 * result of AbstractLessonPlayActivityClosure17.access$2300 for it; input of any other type fails
 * the cast.
 */
package kr.sysalin.eggconvo.activities;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.models.ContentProgress;

final class ProgressMapper implements Function {
	private static final ProgressMapper INSTANCE = new ProgressMapper();

	private ProgressMapper() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override public Object apply(Object value) throws Exception {
		return AbstractLessonPlayActivityClosure17.access$2300((ContentProgress) value);
	}
}
