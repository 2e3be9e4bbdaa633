/*
 * Declares media callbacks: choosing a source by file name or URL, playing an asset descriptor
 * with a completion listener, position and percentage range updates, muted and enabled flags, and
 * release.
 */
package kr.sysalin.eggconvo.callbacks;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public interface MediaCallback {

    void onFile(String name);
    void onUrl(String url);

    void playMedia(AssetFileDescriptor descriptor, MediaPlayer.OnCompletionListener listener);

    void onUpdateRange(int position, int totalTime, int currentPercentage);

    void onMuted(boolean isMuted);
    void onEnabled(boolean isEnabled);

    void onRelease();
}
