/*
 * Click listener for chat action buttons that passes the clicked view's tag to
 * ObjectCallback.onResult; ActionPanel sets that tag to the button's label text.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;

import kr.sysalin.eggconvo.callbacks.ObjectCallback;

final class ChatActionClickListener implements View.OnClickListener {
    private final ObjectCallback callback;

    private ChatActionClickListener(ObjectCallback callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(ObjectCallback callback) {
        return new ChatActionClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        callback.onResult(v.getTag());
    }
}
