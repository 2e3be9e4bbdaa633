/*
 * Stateless listener that starts a MediaPlayer once it has prepared; a single shared instance
 * serves every player, since it keeps no state.
 */
package kr.sysalin.eggconvo.fragments;

import android.media.MediaPlayer;

final class ChapterPlaybackListener implements MediaPlayer.OnPreparedListener {
    private static final ChapterPlaybackListener INSTANCE = new ChapterPlaybackListener();

    private ChapterPlaybackListener() {

    }

    public static MediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
