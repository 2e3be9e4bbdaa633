/*
 * Stateless singleton prepared-listener that calls start() on each MediaPlayer once it is
 * prepared, so playback begins immediately.
 */
package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class StartPlayerListener implements MediaPlayer.OnPreparedListener {
	private static final StartPlayerListener INSTANCE = new StartPlayerListener();

	private StartPlayerListener() {
	}

	public static MediaPlayer.OnPreparedListener getInstance() {
		return INSTANCE;
	}

	@Override public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
