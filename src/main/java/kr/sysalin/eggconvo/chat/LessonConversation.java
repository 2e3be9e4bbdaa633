/*
 * Plays one lesson's message list in order, using an integer index and a list fetched from
 * `LessonManager`. Each read of the current message registers it with the shared `CounterTracker`,
 * which also keeps wrong-answer counts and typed lines keyed by that index. Past the end, a
 * closing `LessonMessage` constructed with 3 is produced. `onLessonStarted` or
 * `onNextLessonStarted` stamps `startTime`, and `onLessonFinished` stamps `endTime` and reports
 * the elapsed seconds. `reset` rewinds the index and the manager's current state so the lesson can
 * replay.
 */
package kr.sysalin.eggconvo.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.quiz.TextMatcher;
import kr.sysalin.eggconvo_jp.R;

import org.threeten.bp.LocalTime;

public class LessonConversation implements ChatPresenter {
    private LessonManager lessonManager;
    private String lannyName;
    /**
     * Shuffled in place whenever a reaction or retry message needs an avatar, so the first entry
     * is a random choice.
     */
    private List<String> avatarUrls;
    private List<String> profileImageUrls;
    private String retryMessage;
    private String wrongAnswerTemplate;
    private List<String> wrongReactions;
    /**
     * Position of the current message. It is also the key for every `CounterTracker` call.
     */
    private int index;
    private CounterTracker counterTracker;
    private List<LessonMessage> messages;
    /**
     * Wall-clock milliseconds; both timestamps return to 0 on `reset`.
     */
    private long startTime;
    private long endTime;
    private boolean resetPending;

    public LessonConversation(LessonManager lessonManager, ResourceHelper res, CounterTracker counterTracker) {
        this.lessonManager = lessonManager;
        this.counterTracker = counterTracker;
        lannyName = res.getString(R.string.lanny_name);
        profileImageUrls = new ArrayList<>();
        profileImageUrls.add("12");
        avatarUrls = new ArrayList<>();
        avatarUrls.add("13");
        avatarUrls.add("14");
        wrongReactions = new ArrayList<>();
        String[] wrongReactionsArray = res.getStringArray(R.array.reaction_wrong_answers);
        // A fixed English reaction is used only if the string array resource comes back null.
        if (wrongReactionsArray == null) {
            wrongReactions.add("Can you try again?");
        } else {
            wrongReactions.addAll(Arrays.asList(wrongReactionsArray));
        }
        // Format string that is filled with the tracker's joined items once a question has been
        // answered wrongly more than twice.
        wrongAnswerTemplate = res.getString(R.string.wrong_answer_react1);
        retryMessage = res.getString(R.string.retry_load_lesson_message);
        startTime = 0;
        endTime = 0;
        index = 0;
        // Fetched once here; `loadMessages` fetches again after the manager's lesson changes.
        messages = lessonManager.getLessonMessages();
    }

    @Override
    public Lesson getLesson() {
        return lessonManager.getCurrentLesson();
    }

    /**
     * Same bookkeeping as `onLessonStarted`, but it reports a "next lesson" event with no feedback
     * type.
     */
    @Override
    public void onNextLessonStarted() {
        startTime = System.currentTimeMillis();
        String lessonId = getLesson().getId();
        LessonPlayingState lastState = lessonManager.getCurrentState();
        int courseSeq = lastState.getCourseId();
        int chapterSeq = lastState.getChapterId();
        int lessonSeq = lastState.getContentId();
        AnalyticsTracker.getInstance().trackLessonNext(lessonId, courseSeq, chapterSeq, lessonSeq);
        lessonManager.markCurrentLessonStarted();
    }

    @Override
    public void onLessonStarted(String feedbackType) {
        startTime = System.currentTimeMillis();
        String lessonId = getLesson().getId();
        LessonPlayingState lastState = lessonManager.getCurrentState();
        int courseSeq = lastState.getCourseId();
        int chapterSeq = lastState.getChapterId();
        int lessonSeq = lastState.getContentId();
        AnalyticsTracker.getInstance().trackLessonStart(lessonId, courseSeq, chapterSeq, lessonSeq, feedbackType);
        lessonManager.markCurrentLessonStarted();
    }

    @Override
    public void onLessonFinished() {
        endTime = System.currentTimeMillis();
        String lessonId = getLesson().getId();
        LessonPlayingState lastState = lessonManager.getCurrentState();
        int courseSeq = lastState.getCourseId();
        int chapterSeq = lastState.getChapterId();
        int lessonSeq = lastState.getContentId();
        // The current local hour, 0 to 23, is sent with the finish event.
        int pet = LocalTime.now().getHour();
        // Integer division truncates; for example, a start at 10,000 ms and an end at 95,500 ms
        // gives 85 seconds.
        long time = (endTime - startTime) / 1000;
        int actualAnswers = counterTracker.countActive();
        AnalyticsTracker.getInstance().trackLessonFinish(lessonId, courseSeq, chapterSeq, lessonSeq, pet, time, actualAnswers);
        lessonManager.markCurrentLessonFinished();
        resetPending = false;
    }

    @Override
    public void loadMessages() {
        messages = lessonManager.getLessonMessages();
    }

    @Override
    public LessonMessage getNextMessage() {
        if (messages.size() == 0) {
            return new LessonMessage(5);
        }
        // Once `index` passes the last message, a closing message is built on each call instead of
        // reading the list.
        if (index >= messages.size()) {
            return new LessonMessage(3, lannyName, profileImageUrls.get(0), null);
        }

        LessonMessage msg = messages.get(index);
        // Every read of a message whose answer type is not 3 registers it again, so `hasAnswer`
        // and the reaction methods also register the question.
        if (msg.getAnswerType() != 3) {
            counterTracker.register(index, msg.getMsg(), msg.getCorrectAnswers());
        }
        return msg;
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
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // A lesson exit reports the last started lesson with the current index and whether it
        // finished. A lesson finish reports the last finished lesson with the same elapsed time as
        // `onLessonFinished`, which is 0 after a `reset`. Other events report only the last
        // started lesson.
        if (event.equalsIgnoreCase("lesson_exit")) {
            LessonPlayingState lastState = lessonManager.getLastStartedState();
            tracker.trackMessageAction(event, lastState.getCourseId(), lastState.getChapterId(), lastState.getContentId(),
                    index, lessonManager.isFinished(lastState));
        } else if (event.equalsIgnoreCase("lesson_finish")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            long time = (endTime - startTime) / 1000;
            int pet = LocalTime.now().getHour();
            int actualAnswer = counterTracker.countActive();
            tracker.trackLessonFinishAction(event, lastState.getCourseId(),
                    lastState.getChapterId(), lastState.getContentId(), pet, time, actualAnswer);
        } else {
            LessonPlayingState lastState = lessonManager.getLastStartedState();
            tracker.trackLessonAction(event, lastState.getCourseId(), lastState.getChapterId(),
                    lastState.getContentId());
        }
    }

    @Override
    public void reset() {
        // Points the manager back at the last started lesson, so the replay uses that lesson's
        // state.
        lessonManager.setCurrentState(lessonManager.getLastStartedState());
        startTime = 0;
        endTime = 0;
        index = 0;
        resetPending = true;
    }

    @Override
    public boolean hasAnswer(String answer) {
        List<String> candidates = getNextMessage().getCorrectAnswers();
        return TextMatcher.containsAnswer(answer, candidates);
    }


    @Override
    public void handleReply(String reply) {
    }

    @Override
    public LessonMessage getWrongAnswerReaction() {
        // The copy keeps the stored message unchanged while its name, text and avatar are
        // replaced.
        LessonMessage clone = new LessonMessage(getNextMessage());
        clone.setProfileName(lannyName);
        // More than two wrong tries (a count of 3 or more) shows the template with the joined
        // lines; fewer tries show a random generic reaction.
        if (counterTracker.getCount(index) > 2) {
            clone.setMsg(String.format(wrongAnswerTemplate, counterTracker.joinItems(index)));
        } else {
            // The shuffle reorders the shared list, and the first entry becomes the pick.
            Collections.shuffle(wrongReactions);
            clone.setMsg(wrongReactions.get(0));
        }
        Collections.shuffle(avatarUrls);
        clone.setProfileImageUrl(avatarUrls.get(0));
        return clone;
    }

    @Override
    public LessonMessage getCorrectAnswerReaction() {
        return null;
    }

    @Override
    public LessonMessage createRetryMessage(ActionCallback showDialogCallback, ActionCallback exitCallback) {
        LessonMessage message = new LessonMessage(0);
        message.setProfileName(lannyName);
        message.setMsg(retryMessage);
        Collections.shuffle(avatarUrls);
        message.setProfileImageUrl(avatarUrls.get(0));
        message.setAnswerType(5);
        message.setAnswers(new ArrayList<>());
        Answer okAnswer = new Answer();
        okAnswer.answer = ResourceHelper.getInstance().getString(R.string.ok);
        okAnswer.listener = showDialogCallback;
        message.getAnswers().add(okAnswer);
        Answer exitAnswer = new Answer();
        exitAnswer.answer = ResourceHelper.getInstance().getString(R.string.exit);
        exitAnswer.listener = exitCallback;
        message.getAnswers().add(exitAnswer);
        return message;
    }

    @Override
    public int getWrongAnswerCount() {
        // Reads the wrong-answer count stored under the current index.
        return counterTracker.getCount(index);
    }

    @Override
    public void registerQuestion() {
        LessonMessage message = getNextMessage();
        // Registers the current question's text and correct answers under the current index.
        counterTracker.register(index, message.getMsg(), message.getCorrectAnswers());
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
        // Same selection as the base presenter: a text match for type 0, the first answer for
        // types 1 and 2, and null otherwise.
        int answerType = getNextMessage().getAnswerType();
        if (answerType == 0) {
            int index = TextMatcher.findAnswerIndex(text, getNextMessage().getAnswers());
            return index < 0 ? null : getNextMessage().getAnswers().get(index).getAudioUrl();
        }
        if (answerType == 2 || answerType == 1) {
            return getNextMessage().getAnswers().get(0).getAudioUrl();
        }
        return null;
    }
}
