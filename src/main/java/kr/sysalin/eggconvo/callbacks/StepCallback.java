package kr.sysalin.eggconvo.callbacks;

public interface StepCallback {
    void onContentSelected(int index);
    void onStepRange(int courseSeq, int chapterSeq);
    void onStepDetail(int courseSeq, int chapterSeq, int lessonSeq, String lessonId);
}
