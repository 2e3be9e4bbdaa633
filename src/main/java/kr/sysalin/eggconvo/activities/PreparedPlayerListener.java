/*
 * Single shared OnPreparedListener that starts playback as soon as a MediaPlayer finishes
 * preparing; because it keeps no state, one instance can serve every player.
 */
package kr.sysalin.eggconvo.activities;

import android.media.MediaPlayer;

final class PreparedPlayerListener implements MediaPlayer.OnPreparedListener {
	private static final PreparedPlayerListener INSTANCE = new PreparedPlayerListener();

	private PreparedPlayerListener() {
	}

	public static MediaPlayer.OnPreparedListener getInstance() {
		return INSTANCE;
	}

	@Override public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}
}
