/*
 * Declares the operations of a lesson conversation. These cover access to the Lesson, its current
 * index and next message, advancing and resetting, checking and recording correct or wrong
 * answers, building correct and wrong answer reactions, and hooks for lesson start, finish and
 * next lesson. createRetryMessage receives two ActionCallbacks and returns a LessonMessage.
 * hasAnswer returns a boolean for a raw input string, and getCounterTracker exposes the
 * CounterTracker an implementation keeps.
 */
package kr.sysalin.eggconvo.chat;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;

public interface ChatPresenter {

    Lesson getLesson();

    LessonMessage createRetryMessage(ActionCallback showDialogCallback, ActionCallback exitCallback);

    boolean hasAnswer(String input);

    void onLessonFinished();

    void recordCorrectAnswer(String answer);

    void loadMessages();

    void recordWrongAnswer(String answer);

    LessonMessage getNextMessage();

    void onLessonStarted(String feedbackType);

    int getIndex();

    String getAnswerAudioUrl(String answer);

    void moveToNextMessage();

    void trackEvent(String event);

    void reset();

    void handleReply(String reply);

    LessonMessage getWrongAnswerReaction();

    LessonMessage getCorrectAnswerReaction();

    int getWrongAnswerCount();

    void registerQuestion();

    void countWrongAnswer();

    void onNextLessonStarted();

    CounterTracker getCounterTracker();
}
