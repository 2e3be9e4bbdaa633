package kr.sysalin.eggconvo.callbacks;

public interface FeedbackHandler {

    void onFeedbackMessage(String message);

    void onFeedbackAuthFailed();

    void onFeedbackTokenExpired(SimpleCallback retry);

    void onFeedbackSending();

    void onFeedbackSent();
}
