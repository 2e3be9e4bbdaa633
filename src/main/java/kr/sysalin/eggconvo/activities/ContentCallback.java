package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ContentCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure16 entry;
	private final String uid;
	private final boolean hasLesson;

	private ContentCallback(AbstractLessonPlayActivityClosure16 entry, String uid, boolean hasLesson) {
		this.entry = entry;
		this.uid = uid;
		this.hasLesson = hasLesson;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure16 entry, String uid, boolean hasLesson) {
		return new ContentCallback(entry, uid, hasLesson);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure16.access$2300(entry, uid, hasLesson);
	}
}
