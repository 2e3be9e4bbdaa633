/*
 * Declares five feedback-status callbacks; onFeedbackTokenExpired also receives a SimpleCallback
 * parameter named retry.
 */
package kr.sysalin.eggconvo.callbacks;

public interface StateCallback {

    void onFeedbackMessage(String message);

    void onFeedbackAuthFailed();

    void onFeedbackTokenExpired(SimpleCallback retry);

    void onFeedbackSending();

    void onFeedbackSent();
}
