package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	private final AbstractLessonPlayActivity activity;

	private SoundCompletionListener(AbstractLessonPlayActivity entry) {
		this.activity = entry;
	}

	public static MediaPlayer.OnCompletionListener create(AbstractLessonPlayActivity entry) {
		return new SoundCompletionListener(entry);
	}

	@Override public void onCompletion(MediaPlayer mp) {
		AbstractLessonPlayActivity.onSoundComplete(activity, mp);
	}
}
