package kr.sysalin.eggconvo.fragments;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class FeedbackRetryCallback implements SimpleCallback {
    private final FeedbackFragment observer;

    private FeedbackRetryCallback(FeedbackFragment observer)
    {
        this.observer = observer;
    }

    public static SimpleCallback create(FeedbackFragment observer)
    {
        return new FeedbackRetryCallback(observer);
    }

    @Override
    public void onEvent() {
        observer.sendFeedback();
    }
}
