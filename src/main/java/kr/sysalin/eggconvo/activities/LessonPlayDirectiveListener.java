package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.chat.BaseConversation;

final class LessonPlayDirectiveListener implements BaseConversation.DirectiveListener {
	private final LessonPlayActivity activity;

	private LessonPlayDirectiveListener(LessonPlayActivity activity) {
		this.activity = activity;
	}

	public static BaseConversation.DirectiveListener create(LessonPlayActivity activity) {
		return new LessonPlayDirectiveListener(activity);
	}

	@Override public void onDirective(String directionId) {
		LessonPlayActivity.handleDirective(activity, directionId);
	}
}
