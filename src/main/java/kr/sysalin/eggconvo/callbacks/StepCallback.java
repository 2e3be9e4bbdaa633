package kr.sysalin.eggconvo.callbacks;

public interface StepCallback {
    void onContentSelected(int index);
    void onStepRange(int count, int index);
    void onStepDetail(int total, int progress, int index, String direction);
}
