package kr.sysalin.eggconvo.callbacks;

public interface StateCallback {

    void onNamedState(String position);

    void onReset();

    void onItem(SimpleCallback event);

    void onPaused();

    void onResumed();
}
