/*
 * Declares selection callbacks for a content index, a chapter, and a lesson; the lesson callback
 * also carries a lessonId string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface StepCallback {
    void onContentSelected(int index);
    void onChapterSelected(int courseSeq, int chapterSeq);
    void onLessonSelected(int courseSeq, int chapterSeq, int lessonSeq, String lessonId);
}
