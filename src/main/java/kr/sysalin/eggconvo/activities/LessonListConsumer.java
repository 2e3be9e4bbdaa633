/*
 * Adapts an RxJava Consumer so that each value it receives is cast to a List and handed, along
 * with the stored closure, to access$2900.
 */
package kr.sysalin.eggconvo.activities;

import io.reactivex.functions.Consumer;

import java.util.List;

final class LessonListConsumer implements Consumer {
	private final AbstractLessonPlayActivityClosure17 closure;

	private LessonListConsumer(AbstractLessonPlayActivityClosure17 closure) {
		this.closure = closure;
	}

	public static Consumer create(AbstractLessonPlayActivityClosure17 closure) {
		return new LessonListConsumer(closure);
	}

	/**
	 * The raw Consumer type delivers an Object, so a value that is not a List throws
	 * ClassCastException here.
	 */
	@Override public void accept(Object value) throws Exception {
		AbstractLessonPlayActivityClosure17.access$2900(closure, (List) value);
	}
}
