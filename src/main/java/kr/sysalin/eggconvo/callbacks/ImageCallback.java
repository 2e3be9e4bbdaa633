package kr.sysalin.eggconvo.callbacks;

import android.widget.ImageView;

public interface ImageCallback {
    void onImageClear();
    void onImageLoad(ImageView target);
}
