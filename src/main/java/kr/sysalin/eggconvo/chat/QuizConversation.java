/*
 * Shared base for quiz presenters that step through a fixed `Lesson` by index. Replies are checked
 * with `TextMatcher` against the current message's correct answers. Per-question wrong counts and
 * typed lines go to the `CounterTracker` under the same index. Past the last message, a
 * `LessonMessage` constructed with 4 carries the tracker's summary built from the finish text. The
 * class is abstract and does not define `getWrongAnswerReaction`, so each concrete subclass
 * supplies it. The wrong-reaction fields and `avatarUrls` are package-visible.
 */
package kr.sysalin.eggconvo.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.quiz.TextMatcher;
import kr.sysalin.eggconvo_jp.R;

abstract class QuizConversation implements ChatPresenter {
    private Lesson lesson;
    private String lannyName;
    private List<String> profileImageUrls;
    List<String> avatarUrls;
    List<String> wrongReactions;
    private List<String> correctReactions;
    private String finishMessage;
    /**
     * Format string read from the same resource that `LessonConversation` uses for its
     * repeated-wrong-answer template.
     */
    String wrongAnswerReaction;

    /**
     * Current question position; it is also the key for every tracker call.
     */
    int index;
    CounterTracker counterTracker;

    QuizConversation(Lesson lesson, ResourceHelper res, CounterTracker counterTracker) {
        index = 0;
        this.lesson = lesson;
        this.counterTracker = counterTracker;
        lannyName = res.getString(R.string.lanny_name);
        profileImageUrls = new ArrayList<>();
        profileImageUrls.add("12");
        avatarUrls = new ArrayList<>();
        avatarUrls.add("13");
        avatarUrls.add("14");
        wrongReactions = new ArrayList<>();
        String[] wrongReactionsArray = res.getStringArray(R.array.reaction_wrong_answers);
        // Fixed English reactions are used only when a string array resource comes back null.
        if (wrongReactionsArray == null) {
            wrongReactions.add("Can you try again?");
        } else {
            for (String str : wrongReactionsArray) {
                wrongReactions.add(str);
            }
        }
        correctReactions = new ArrayList<>();
        String[] correctReactionsArray = res.getStringArray(R.array.reaction_correct_answers);
        if (correctReactionsArray == null) {
            correctReactions.add("Great!");
        } else {
            for (String str : correctReactionsArray) {
                correctReactions.add(str);
            }
        }
        finishMessage = res.getString(R.string.quiz_finish_msg);
        wrongAnswerReaction = res.getString(R.string.wrong_answer_react1);
    }

    @Override
    public Lesson getLesson() {
        return lesson;
    }

    @Override
    public LessonMessage getNextMessage() {
        if (index >= lesson.getMessagesSize()) {
            // The summary is formatted again on every call once `index` passes the end, so it
            // reflects the tracker's latest counts.
            return new LessonMessage(4, lannyName, profileImageUrls.get(0), counterTracker.formatSummary(finishMessage));
        }
        return lesson.getMessage(index);
    }

    @Override
    public void onLessonFinished() {
    }

    @Override
    public void loadMessages() {
    }

    @Override
    public void onLessonStarted(String feedbackType) {
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void moveToNextMessage() {
        index++;
    }

    @Override
    public void trackEvent(String event) {
    }

    @Override
    public boolean hasAnswer(String answer) {
        // A match against any listed correct answer counts, as decided by
        // `TextMatcher.containsAnswer`.
        List<String> candidates = getNextMessage().getCorrectAnswers();
        return TextMatcher.containsAnswer(answer, candidates);
    }

    @Override
    public void handleReply(String reply) {
    }

    @Override
    public void reset() {
        // Only the position rewinds; the data already stored in the tracker stays in place.
        index = 0;
    }

    @Override
    public void onNextLessonStarted() {
    }

    @Override
    public LessonMessage getCorrectAnswerReaction() {
        // Shuffling reorders the shared list, so the first entry is a random pick each time.
        Collections.shuffle(correctReactions);
        return new LessonMessage(0, lannyName, profileImageUrls.get(0), correctReactions.get(0));
    }

    @Override
    public LessonMessage createRetryMessage(ActionCallback showDialogCallback, ActionCallback exitCallback) {
        return null;
    }

    @Override
    public int getWrongAnswerCount() {
        return counterTracker.getCount(index);
    }

    @Override
    public void registerQuestion() {
        LessonMessage nextMessage = getNextMessage();
        // Registers the current question's text and correct answers under the current index.
        counterTracker.register(index, nextMessage.getMsg(), nextMessage.getCorrectAnswers());
    }

    @Override
    public void recordCorrectAnswer(String answer) {
        counterTracker.addLine(index, answer);
    }

    @Override
    public void recordWrongAnswer(String answer) {
        counterTracker.appendLine(index, answer);
    }

    @Override
    public void countWrongAnswer() {
        counterTracker.increment(index);
    }

    @Override
    public CounterTracker getCounterTracker() {
        return counterTracker;
    }

    @Override
    public String getAnswerAudioUrl(String text) {
        return null;
    }
}
