/*
 * Declares two callbacks, each receiving courseSeq and chapterSeq ints, for starting a chapter
 * quiz and sharing.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ScoreCallback {
    void onStartChapterQuiz(int courseSeq, int chapterSeq);
    void onShareChapter(int courseSeq, int chapterSeq);
}
