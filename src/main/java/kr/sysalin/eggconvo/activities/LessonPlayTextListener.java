/*
 * Forwards each directive id raised by a conversation to LessonPlayActivity.handleDirective,
 * together with the activity captured when the listener was created.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.chat.BaseConversation;

final class LessonPlayTextListener implements BaseConversation.DirectiveListener {
	private final LessonPlayActivity activity;

	private LessonPlayTextListener(LessonPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new listener is made per call, each bound to the given activity.
	 */
	public static BaseConversation.DirectiveListener create(LessonPlayActivity activity) {
		return new LessonPlayTextListener(activity);
	}

	@Override public void onDirective(String directionId) {
		LessonPlayActivity.handleDirective(activity, directionId);
	}
}
