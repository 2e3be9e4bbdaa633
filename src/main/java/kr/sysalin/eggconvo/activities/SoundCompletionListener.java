/*
 * MediaPlayer completion listener that passes the finished player and the activity captured at
 * create() to AbstractLessonPlayActivity.onSoundComplete, which is a separate handler from the one
 * CompletionListener uses.
 */
package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	private final AbstractLessonPlayActivity activity;

	private SoundCompletionListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnCompletionListener create(AbstractLessonPlayActivity activity) {
		return new SoundCompletionListener(activity);
	}

	@Override public void onCompletion(MediaPlayer mp) {
		AbstractLessonPlayActivity.onSoundComplete(activity, mp);
	}
}
