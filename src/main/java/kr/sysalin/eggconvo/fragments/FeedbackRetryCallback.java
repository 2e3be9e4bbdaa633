/*
 * SimpleCallback handed to the feedback handler on token expiry. Each onEvent resends the feedback
 * from the fragment's current title and message fields.
 */
package kr.sysalin.eggconvo.fragments;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class FeedbackRetryCallback implements SimpleCallback {
    private final FeedbackFragment fragment;

    private FeedbackRetryCallback(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    public static SimpleCallback create(FeedbackFragment fragment)
    {
        return new FeedbackRetryCallback(fragment);
    }

    @Override
    public void onEvent() {
        fragment.sendFeedback();
    }
}
