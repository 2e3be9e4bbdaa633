package kr.sysalin.eggconvo.callbacks;

public interface LifecycleCallback {
    void onShow();
    void onHide();
}
