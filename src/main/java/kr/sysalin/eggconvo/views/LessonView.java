package kr.sysalin.eggconvo.views;

import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;

public interface LessonView {
    void showLoading();

    void hideLoading();

    void showLesson(Lesson lesson);

    void showMessage(LessonMessage lessonMessage);

    void showError(String descript);

    void showHint(LessonMessage lessonMessage);

    void showNext();

    void showReview(LessonMessage lessonMessage);

    void showRetry(LessonMessage lessonMessage);

    void showTranslation(LessonMessage lessonMessage);

    void showComplete();

    void showCorrect(LessonMessage lessonMessage);

    void onBack();
}
