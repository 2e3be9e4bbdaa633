package kr.sysalin.eggconvo.callbacks;

public interface ScoreCallback {
    void onScoreAdd(int courseSeq, int chapterSeq);
    void onScoreRemove(int courseSeq, int chapterSeq);
}
