package kr.sysalin.eggconvo.callbacks;

public interface ScoreCallback {
    void onScoreAdd(int original, int factor);
    void onScoreRemove(int original, int factor);
}
