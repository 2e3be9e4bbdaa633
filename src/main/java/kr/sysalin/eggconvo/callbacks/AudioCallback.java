/*
 * Declares one method, playSound, taking an AssetFileDescriptor and a MediaPlayer completion
 * listener.
 */
package kr.sysalin.eggconvo.callbacks;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public interface AudioCallback {
    void playSound(AssetFileDescriptor file, MediaPlayer.OnCompletionListener listener);
}
