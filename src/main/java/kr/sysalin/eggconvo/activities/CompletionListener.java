package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final AbstractLessonPlayActivity activity;

	private CompletionListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static MediaPlayer.OnCompletionListener create(AbstractLessonPlayActivity entry) {
		return new CompletionListener(entry);
	}

	@Override public void onCompletion(MediaPlayer mp) {
		AbstractLessonPlayActivity.onPlaybackComplete(activity, mp);
	}
}
