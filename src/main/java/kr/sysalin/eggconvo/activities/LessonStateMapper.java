/*
 * Stateless RxJava Function shared through a single instance. apply casts its input to
 * LessonPlayingState, failing for any other type, and returns the result of
 * AbstractLessonPlayActivityClosure17.access$2800.
 */
package kr.sysalin.eggconvo.activities;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.databases.LessonPlayingState;

final class LessonStateMapper implements Function {
	private static final LessonStateMapper INSTANCE = new LessonStateMapper();

	private LessonStateMapper() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override public Object apply(Object value) throws Exception {
		return AbstractLessonPlayActivityClosure17.access$2800((LessonPlayingState) value);
	}
}
