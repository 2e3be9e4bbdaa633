package kr.sysalin.eggconvo.callbacks;

public interface NavigationCallback {
    void onPrev();
    void onNextStep();
}
