/*
 * Declares two callbacks: a no-argument onEditName and onImageLoad receiving a target ImageView.
 */
package kr.sysalin.eggconvo.callbacks;

import android.widget.ImageView;

public interface ImageCallback {
    void onEditName();
    void onImageLoad(ImageView target);
}
