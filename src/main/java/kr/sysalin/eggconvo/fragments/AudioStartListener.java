/*
 * Shared prepared-listener that starts a MediaPlayer as soon as preparation finishes; its single
 * stateless instance can be registered on any number of players.
 */
package kr.sysalin.eggconvo.fragments;

import android.media.MediaPlayer;

final class AudioStartListener implements MediaPlayer.OnPreparedListener {

  private static final AudioStartListener INSTANCE;

  static {
    INSTANCE = new AudioStartListener();
  }

  private AudioStartListener() {
  }


  public static MediaPlayer.OnPreparedListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }
}
