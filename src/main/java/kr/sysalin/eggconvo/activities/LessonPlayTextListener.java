package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.chat.BaseConversation;

final class LessonPlayTextListener implements BaseConversation.DirectiveListener {
	private final LessonPlayActivity activity;

	private LessonPlayTextListener(LessonPlayActivity entry) {
		this.activity = entry;
	}

	public static BaseConversation.DirectiveListener create(LessonPlayActivity entry) {
		return new LessonPlayTextListener(entry);
	}

	@Override public void onDirective(String directionId) {
		LessonPlayActivity.handleDirective(activity, directionId);
	}
}
