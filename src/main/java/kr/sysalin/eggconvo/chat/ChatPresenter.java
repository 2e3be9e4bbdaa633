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

    void recordCorrectAnswer(String answer);

    void loadMessages();

    void recordWrongAnswer(String answer);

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

    int getWrongAnswerCount();

    void registerQuestion();

    void countWrongAnswer();

    void onNextLessonStarted();

    CounterTracker getCounterTracker();
}
