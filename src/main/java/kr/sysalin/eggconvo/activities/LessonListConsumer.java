package kr.sysalin.eggconvo.activities;

import io.reactivex.functions.Consumer;

import java.util.List;

final class LessonListConsumer implements Consumer {
	private final AbstractLessonPlayActivityClosure17 entry;

	private LessonListConsumer(AbstractLessonPlayActivityClosure17 entry) {
		this.entry = entry;
	}

	public static Consumer create(AbstractLessonPlayActivityClosure17 entry) {
		return new LessonListConsumer(entry);
	}

	@Override public void accept(Object value) throws Exception {
		AbstractLessonPlayActivityClosure17.access$2900(entry, (List) value);
	}
}
