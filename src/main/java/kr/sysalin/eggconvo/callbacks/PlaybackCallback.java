/*
 * Declares six callbacks; onStartQuiz and onStartLesson each receive courseSeq, chapterSeq and
 * lessonSeq ints, and onShowCulture receives a cultureSeq.
 */
package kr.sysalin.eggconvo.callbacks;

public interface PlaybackCallback {
    void onMoveStore();
    void onSignInRequested();
    void onShowCulture(int cultureSeq);
    void onShowDiscountPopup();
    void onStartQuiz(int courseSeq, int chapterSeq, int lessonSeq);
    void onStartLesson(int courseSeq, int chapterSeq, int lessonSeq);
}
