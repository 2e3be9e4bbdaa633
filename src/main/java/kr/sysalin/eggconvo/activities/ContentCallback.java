package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ContentCallback implements SimpleCallback {
	private final AbstractLessonPlayActivity$16 entry;
	private final String uid;
	private final boolean hasLesson;

	private ContentCallback(AbstractLessonPlayActivity$16 entry, String uid, boolean hasLesson) {
		this.entry = entry;
		this.uid = uid;
		this.hasLesson = hasLesson;
	}

	public static SimpleCallback create(AbstractLessonPlayActivity$16 entry, String uid, boolean hasLesson) {
		return new ContentCallback(entry, uid, hasLesson);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivity$16.showContent(entry, uid, hasLesson);
	}
}
