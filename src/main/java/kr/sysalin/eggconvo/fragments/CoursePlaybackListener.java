/*
 * Stateless listener that starts a MediaPlayer once it has prepared; one shared instance serves
 * every player because it holds no state.
 */
package kr.sysalin.eggconvo.fragments;

import android.media.MediaPlayer;

final class CoursePlaybackListener implements MediaPlayer.OnPreparedListener {
    private static final CoursePlaybackListener INSTANCE = new CoursePlaybackListener();

    private CoursePlaybackListener() {

    }

    public static MediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
