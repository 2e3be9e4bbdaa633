package kr.sysalin.eggconvo.callbacks;

public interface StateCallback {

    void onNamedState(String message);

    void onReset();

    void onItem(SimpleCallback retry);

    void onPaused();

    void onResumed();
}
