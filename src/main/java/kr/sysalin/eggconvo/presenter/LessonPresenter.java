/*
 * Drives one lesson conversation. loadNextMessage reads the current message from the ChatPresenter
 * and shows it on the LessonView. Unless a system message, a skipped type, audio or a question
 * stops it, it waits a MessageScorer delay, advances and calls itself again. submitAnswer has the
 * mode check and record answers, then schedules feedback, hints or the next step as one-second
 * RxJava chains on the main thread. All pending chains share one CompositeDisposable, which
 * destroy clears before setting a flag that most entry points check first.
 */
package kr.sysalin.eggconvo.presenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.chat.ChatPresenter;
import kr.sysalin.eggconvo.chat.PlaceholderConversation;
import kr.sysalin.eggconvo.chat.WrongAnswerPresenter;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.quiz.MessageScorer;
import kr.sysalin.eggconvo.views.LessonView;

/**
 * Main controller for lessons.
 */
public class LessonPresenter {

    final LessonView view;
    final ChatPresenter lessonMode;
    /**
     * Set only by destroy and never reset, so callbacks that arrive later return without touching
     * the view.
     */
    private boolean destroyed;
    private final MessageScorer delayCalculator;
    /**
     * Counts submissions against the same question for analytics; it goes back to 0 once a result
     * is tracked or when the question is not tracked at all.
     */
    private int attemptCount = 0;
    /**
     * Holds every delayed chain this presenter starts, so destroy can cancel work that is still
     * waiting on its timer.
     */
    private final CompositeDisposable disposables;

    public LessonPresenter(ChatPresenter lessonMode, LessonView view, MessageScorer delayCalculator) {
        this.lessonMode = lessonMode;
        this.view = view;
        this.delayCalculator = delayCalculator;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Starts the lesson.
     */
    public void begin() {
        // Only asks the mode to load; loadNextMessage is not called here.
        lessonMode.loadMessages();
    }

    /**
     * Loads the next lesson message and handles it based on its type.
     */
    public void loadNextMessage() {
        if (destroyed) return;

        // getNextMessage is read as the message at the current position; the position moves only
        // through moveToNextMessage.
        LessonMessage lesson = lessonMode.getNextMessage();

        // In chat mode a null message means the list is used up, so the view is told to show what
        // comes next.
        if (lessonMode instanceof PlaceholderConversation && lesson == null) {
            view.showNext();
        } else if (lessonMode instanceof PlaceholderConversation && lesson.getMessageType() == 2) {
            view.showProgressMessage(lesson);
        } else if (lessonMode instanceof PlaceholderConversation && lesson.getMessageType() == 6) {
            view.showExpressionList(lesson);
        } else if (lesson.getMessageType() == 5) {
            // Nothing to do for this message type
        } else if (!this.handleSystemMessage(lesson)) {
            // Ordinary messages are shown first. The chain then stops if playAudio started audio,
            // or if handleChoiceMessage took a question that now waits for input. Only
            // answer-type-3 messages without audio reach the loading indicator and the scorer's
            // delay. The filters run in order, so a message with audio never reaches the question
            // check. The delay is computed once, when the chain is built.
            disposables.add(
                    Flowable.just(lesson)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(l -> {
                                view.showMessage(l);
                                return l;
                            })
                            .filter(l -> !playAudio(lesson))
                            .filter(l -> !handleChoiceMessage(lesson))
                            .map(l -> {
                            view.showLoading();
                            return l;
                            })
                            .delay(delayCalculator.getDelayMillis(lesson), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                // Advancing before recursing makes the next call read the
                                // following message, so messages keep flowing until one stops the
                                // chain.
                                lessonMode.moveToNextMessage();
                                loadNextMessage();
                            })
            );
        }
    }

    /**
     * Checks the typed answer and handles the result.
     *
     * @param message the typed message
     */
    public void submitAnswer(String message) {
        if (destroyed) return;

        // In chat mode any reply is passed to the mode, and the next message loads after one
        // second; moveToNextMessage is not called here.
        if (lessonMode instanceof PlaceholderConversation) {
            lessonMode.handleReply(message);
            scheduleLoad();
        } else {
            boolean isCorrect = lessonMode.hasAnswer(message);
            if (isCorrect) {
                lessonMode.recordCorrectAnswer(message);
                // Speaking mode shows the correct-answer reaction through scheduleFeedback. Other
                // modes play the answer audio if the mode gives a URL and continue in
                // onAnswerAudioFinished; otherwise they move on at once.
                if (lessonMode instanceof WrongAnswerPresenter) {
                    scheduleFeedback(isCorrect);
                } else {
                    String answerAudioUrl = lessonMode.getAnswerAudioUrl(message);
                    if (answerAudioUrl != null && !answerAudioUrl.isEmpty()) {
                        view.playAnswerAudio(answerAudioUrl);
                    } else {
                        scheduleNextStep();
                    }
                }
            } else {
                lessonMode.recordWrongAnswer(message);
                // The wrong-answer count feeds scheduleFeedback, which picks between retry, hint
                // and moving on.
                lessonMode.countWrongAnswer();
                scheduleFeedback(isCorrect);
            }

            // The scheduled chains run later through the main-thread scheduler, so this still
            // reads the question that was just answered.
            LessonMessage nextMessage = lessonMode.getNextMessage();
            String questionId = nextMessage.getId();
            nextMessage.getMsg();
            int answerType = nextMessage.getAnswerType();
            List<Answer> answers = nextMessage.getAnswers();
            List<String> correctAnswers = nextMessage.getCorrectAnswers();

            // A message without an id, or an answer-type-0 question whose answers are all correct,
            // is not tracked.
            if (questionId == null || (answerType == 0 && answers.size() == correctAnswers.size())) {
                attemptCount = 0;
            } else {
                // Example: wrong, wrong, correct tracks a success with 3 attempts. Three wrong
                // answers track a failure with 3 attempts and reset the counter, so a fourth wrong
                // answer starts again at 1.
                attemptCount++;
                if (isCorrect) {
                    // Whether the question counts as a review note depends on the counter
                    // tracker's flag for the message's seq.
                    boolean isReviewNote = getMode().getCounterTracker().hasFlag(nextMessage.getSeq());
                    AnalyticsTracker.getInstance().trackAnswerQuestion(questionId, isReviewNote, attemptCount, true);
                    attemptCount = 0;
                } else if (attemptCount == 3) {
                    boolean isReviewNote = getMode().getCounterTracker().hasFlag(nextMessage.getSeq());
                    AnalyticsTracker.getInstance().trackAnswerQuestion(questionId, isReviewNote, attemptCount, false);
                    attemptCount = 0;
                }
            }

        }
    }

    public void autoAdvance(String message) {
        // Acts only in chat mode and only when the mode accepts the text; loadNextMessage does the
        // destroyed check.
        if (lessonMode instanceof PlaceholderConversation && lessonMode.hasAnswer(message)) {
            loadNextMessage();
        }
    }

    /**
     * Showing previous message.
     */
    public void refreshCurrent() {
        if (destroyed) return;

        // Lets the mode update its state first, then redraws the whole lesson from it.
        lessonMode.onNextLessonStarted();
        view.showLesson(lessonMode.getLesson());
    }

    /**
     * Update placeholder based on input value.
     *
     * @param message the string that current input has
     */
    public void updateInput(String message) {
        if (destroyed) return;

        // The mode derives the lesson state from the current input text before the view redraws
        // it.
        lessonMode.onLessonStarted(message);
        view.showLesson(lessonMode.getLesson());
    }

    /**
     * Disposes pending work owned by this presenter and stops further handling.
     */
    public void destroy() {
        // Clearing first cancels pending timers; the flag then blocks any new chains, because
        // every scheduler helper checks it.
        disposables.clear();
        destroyed = true;
    }

    /**
     * Hides loading unless the current message expects answer type 3, in which case the lesson moves on.
     */
    public void onTimeout() {
        if (destroyed) return;

        // An answer-type-3 message moves on by itself when time runs out; any other message just
        // hides loading and keeps waiting for input.
        LessonMessage currentMessage = lessonMode.getNextMessage();

        if (currentMessage.getAnswerType() != 3) {
            view.hideLoading();
        } else {
            scheduleNextStep();
        }
    }

    public void onAnswerAudioFinished() {
        // No destroyed check here, because scheduleNextStep checks the flag itself.
        scheduleNextStep();
    }

    public void handleResult(boolean result) {
        if (destroyed) return;

        // True keeps the current message and hides loading; false advances to the next message.
        if (result) {
            view.hideLoading();
        } else {
            scheduleNextStep();
        }
    }

    public void handleRetryResult(boolean result) {
        if (destroyed) return;

        if (result) {
            // Same rule as handleResult: true stays, false advances.
            view.hideLoading();
        } else {
            scheduleNextStep();
        }
    }

    public void showLoadFailure(ActionCallback onLoadAgain, ActionCallback onExit) {
        if (destroyed) return;

        // The retry message carries both callbacks, so the user's choice goes straight to the
        // caller.
        view.showMessage(lessonMode.createRetryMessage(onLoadAgain, onExit));
        view.hideLoading();
    }

    public void finishLesson() {
        if (destroyed) return;

        // The mode's state is reset before the completion screen shows.
        lessonMode.reset();
        view.showComplete();
    }

    public void recordInput(String message) {
        lessonMode.trackEvent(message);
    }

    public ChatPresenter getMode() {
        return lessonMode;
    }

    public boolean isChatMode() {
        return lessonMode instanceof PlaceholderConversation;
    }

    public boolean isSpeakingMode() {
        return lessonMode instanceof WrongAnswerPresenter;
    }

    /**
     * Show system message appropriately.
     *
     * @param lesson the message from current lesson
     * @return true if we handled this message as a system message, false otherwise
     */
    private boolean handleSystemMessage(LessonMessage lesson) {
        int messageType = lesson.getMessageType();
        // Types 3 and 4 end the lesson, and loadNextMessage starts no further chain for them.
        if (messageType == 3 || messageType == 4) {
            lessonMode.onLessonFinished();
            view.showLessonEnd(lesson);
            return true;
        }

        return false;
    }

    /**
     * Handles a message whose answer type is not 3 by hiding the hint and the loading indicator.
     *
     * @param lesson the message from current lesson
     * @return true if the message was handled here, false if its answer type is 3
     */
    private boolean handleChoiceMessage(LessonMessage lesson) {
        int answerType = lesson.getAnswerType();

        // Type 3 returns false, so the message continues to the delay and advances on its own. Any
        // other type registers a question and stops to wait for an answer.
        if (answerType == 3) {
            return false;
        } else {
            lessonMode.registerQuestion();
            view.hideLoading();
            return true;
        }
    }

    /**
     * Pass a message with audio to the view.
     *
     * @param lesson the message of the current lesson message
     * @return true if we handled the audio
     */
    private boolean playAudio(LessonMessage lesson) {
        String audioUrl = lesson.getAudioUrl();
        // A null or empty URL counts as no audio, so the message continues through the pipeline.
        if (audioUrl != null && !audioUrl.isEmpty()) {
            view.playMessageAudio(lesson);
            return true;
        }

        return false;
    }

    /**
     * Shows loading, then after one second shows feedback for the answer.
     *
     * @param success whether the answer was correct
     */
    private void scheduleFeedback(final boolean success) {
        if (destroyed) return;

        disposables.add(
                Flowable.just(success)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(l -> {
                            view.showLoading();
                            return l;
                        })
                        .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            // The decision reads the counts when the one-second delay ends.
                            // Example: with 1 wrong answer the question is asked again. With 2, a
                            // hint button also appears unless the answer type is 2. With 3 or
                            // more, the wrong reaction shows and the lesson moves on.
                            if (l) {
                                view.showMessage(lessonMode.getCorrectAnswerReaction());
                                scheduleNextStep();
                            } else if (lessonMode.getWrongAnswerCount() > 2) {
                                view.showMessage(lessonMode.getWrongAnswerReaction());
                                scheduleNextStep();
                            } else if (lessonMode.getWrongAnswerCount() > 1 && lessonMode.getNextMessage().getAnswerType() != 2) {
                                view.showHintButton();
                                view.askAgain(lessonMode.getWrongAnswerReaction());
                            } else {
                                view.askAgain(lessonMode.getWrongAnswerReaction());
                            }
                        })

        );
    }

    /**
     * Advances the lesson and shows loading, then loads the next message after one second.
     */
    final void scheduleNextStep() {
        // The position advances inside map, before the delay, so during that second the mode
        // already points at the next message.
        if (destroyed) return;

        disposables.add(
                Flowable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(l -> {
                            lessonMode.moveToNextMessage();
                            view.showLoading();
                            return l;
                        })
                        .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            loadNextMessage();
                        })
        );
    }

    /**
     * Shows loading, then loads the next message after one second.
     */
    private void scheduleLoad() {
        // Same one-second pause as scheduleNextStep, but without advancing; it is used after chat
        // replies.
        if (destroyed) return;

        disposables.add(
                Flowable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(l -> {
                            view.showLoading();
                            return l;
                        })
                        .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            loadNextMessage();
                        })
        );
    }
}
