package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.IntCallback;

final class WordListQuizCallback implements IntCallback {
	private final AbstractLessonPlayActivity activity;

	private WordListQuizCallback(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static IntCallback create(AbstractLessonPlayActivity activity) {
		return new WordListQuizCallback(activity);
	}

	@Override public void onValue(int courseIndex) {
		AbstractLessonPlayActivity.onWordListQuiz(activity, courseIndex);
	}
}
