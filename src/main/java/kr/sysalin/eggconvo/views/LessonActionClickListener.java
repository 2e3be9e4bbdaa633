/*
 * Click listener for lesson action buttons that sends the clicked view's tag, which ActionPanel
 * sets to the label text, to ObjectCallback.onResult.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;

import kr.sysalin.eggconvo.callbacks.ObjectCallback;

final class LessonActionClickListener implements View.OnClickListener {
    private final ObjectCallback callback;

    private LessonActionClickListener(ObjectCallback callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(ObjectCallback callback) {
        return new LessonActionClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        callback.onResult(v.getTag());
    }
}
