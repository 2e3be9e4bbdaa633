/*
 * RxJava Consumer subscribed to throttled send-button clicks. Each event it receives, whatever its
 * value, triggers the fragment's sendFeedback.
 */
package kr.sysalin.eggconvo.fragments;

import io.reactivex.functions.Consumer;

final class FeedbackSendConsumer implements Consumer {
    private final FeedbackFragment fragment;

    private FeedbackSendConsumer(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Consumer create(FeedbackFragment fragment)
    {
        return new FeedbackSendConsumer(fragment);
    }

    @Override
    public void accept(Object v) throws Exception
    {
        fragment.sendFeedback();
    }

}
