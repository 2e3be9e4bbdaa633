package kr.sysalin.eggconvo.callbacks;

public interface MessageCallback {
    void onMessage(String msg);

    void onMessageWithTitle(String title, String message);

    void onRetry();
}
