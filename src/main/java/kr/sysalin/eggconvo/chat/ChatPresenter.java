package kr.sysalin.eggconvo.chat;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;

public interface ChatPresenter {

    Lesson getLesson();

    LessonMessage createMessage(ActionCallback onCorrect, ActionCallback onSkip);

    boolean hasAnswer(String input);

    void onLessonFinished();

    void showHint(String hint);

    void loadMessages();

    void showAnswer(String correctAnswer);

    LessonMessage getNextMessage();

    void onLessonStarted(String feedbackType);

    int getIndex();

    String translate(String translation);

    void onCorrect();

    void trackEvent(String event);

    void reset();

    void onNote(String note);

    LessonMessage getErrorMessage();

    LessonMessage getCurrentMessage();

    int getCount();

    void hideHint();

    void showNext();

    void onNextLessonStarted();

    CounterTracker getConfig();
}
