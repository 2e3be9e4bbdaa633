/*
 * Display contract for a lesson screen: implementations show loading, a lesson and its messages,
 * play message and answer audio, and show end, completion, re-ask, progress, expression list and
 * hint states.
 */
package kr.sysalin.eggconvo.views;

import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;

public interface LessonView {
    void showLoading();

    void hideLoading();

    void showLesson(Lesson lesson);

    void showMessage(LessonMessage lessonMessage);

    void playAnswerAudio(String audioUrl);

    void showLessonEnd(LessonMessage lessonMessage);

    void showNext();

    void showExpressionList(LessonMessage lessonMessage);

    void playMessageAudio(LessonMessage lessonMessage);

    void showProgressMessage(LessonMessage lessonMessage);

    void showComplete();

    void askAgain(LessonMessage lessonMessage);

    void showHintButton();
}
