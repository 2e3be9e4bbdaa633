/*
 * MediaPlayer completion listener that passes the finished player and the activity captured at
 * create() to AbstractLessonPlayActivity.onPlaybackComplete, so that static method decides what
 * happens after playback ends.
 */
package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final AbstractLessonPlayActivity activity;

	private CompletionListener(AbstractLessonPlayActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnCompletionListener create(AbstractLessonPlayActivity activity) {
		return new CompletionListener(activity);
	}

	@Override public void onCompletion(MediaPlayer mp) {
		AbstractLessonPlayActivity.onPlaybackComplete(activity, mp);
	}
}
