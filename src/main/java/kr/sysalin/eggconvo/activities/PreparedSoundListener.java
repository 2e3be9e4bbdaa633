/*
 * Stateless prepared-listener singleton: whenever a MediaPlayer reports that it is prepared,
 * playback starts at once through start().
 */
package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class PreparedSoundListener implements MediaPlayer.OnPreparedListener {
	private static final PreparedSoundListener INSTANCE = new PreparedSoundListener();

	private PreparedSoundListener() {
	}

	public static MediaPlayer.OnPreparedListener getInstance() {
		return INSTANCE;
	}

	@Override public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
