/*
 * Runs a scripted chat whose messages are read from a per-language JSON asset and looked up by id.
 * `currentId` names the message to show. `getNextMessage` finds that message, passes it through
 * `resolveStrings`, then applies id-specific redirects that rewrite `currentId` and recurse. Ids
 * wrapped in double braces go to the `DirectiveListener` instead of being looked up.
 * `moveToNextMessage` and `hasAnswer` advance `currentId`. Because every read of the current
 * message repeats the lookup from `currentId`, the redirects and resolution run again on each
 * call. Many `ChatPresenter` methods are empty here or return null or 0.
 */
package kr.sysalin.eggconvo.chat;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.callbacks.ActionCallback;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.quiz.TextMatcher;
import kr.sysalin.eggconvo_jp.R;

public abstract class BaseConversation implements ChatPresenter {
    /**
     * Receives a `{{...}}` direction id whenever navigation leaves the JSON message list, either
     * from `currentId` or from a chosen answer.
     */
    public interface DirectiveListener {
        void onDirective(String directionId);
    }

    protected final SysalinApp app;
    protected final LessonManager lessonManager;
    private String lannyName;
    private String retryMessage;
    /**
     * Set by subclasses from user replies. It is read only when message 20011 is reached, to pick
     * branch 20200 or 20100.
     */
    protected boolean romajiMode;
    /**
     * Id of the message that `getNextMessage` will return. It is compared to message ids
     * case-insensitively.
     */
    protected String currentId;
    protected List<LessonMessage> messages;
    protected DirectiveListener directiveListener;

    BaseConversation(String startingId, ResourceHelper res, DirectiveListener listener) {
        app = (SysalinApp) SysalinApp.getContext();
        lessonManager = app.getRepository();

        lannyName = res.getString(R.string.lanny_name);
        retryMessage = res.getString(R.string.retry_load_lesson_message);

        currentId = startingId;
        directiveListener = listener;

        // The asset path depends on the user's language; for example, language "ja" gives
        // "messages/ja/hello.json".
        String path = String.format("messages/%s/hello.json", app.getUser().getLanguage());
        try {
            InputStream is = app.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            Gson gson = new Gson();
            String jsonAssets = new String(buffer);
            // The anonymous `TypeToken` subclass keeps the generic `List<LessonMessage>` type, so
            // Gson builds `LessonMessage` objects rather than maps.
            messages = gson.fromJson(jsonAssets, new TypeToken<List<LessonMessage>>() {
            }.getType());
        } catch (IOException ex) {
            // The exception is only printed, so `messages` keeps its previous value and
            // construction carries on.
            ex.printStackTrace();
        }
    }

    @Override
    public Lesson getLesson() {
        return null;
    }

    @Override
    public void onLessonFinished() {
    }

    @Override
    public LessonMessage getNextMessage() {
        // An empty script short-circuits to a new `LessonMessage` constructed with 5, before any
        // id lookup.
        if (messages.size() == 0) {
            return new LessonMessage(5);
        }
        // `String.matches` needs the whole id to match, so "{{x}}" is a directive but "a{{x}}" is
        // not. The listener is told and null is returned, so no message is shown for it.
        if (currentId.matches("\\{\\{(.*?)\\}\\}")) {
            directiveListener.onDirective(currentId);
            return null;
        }
        for (LessonMessage msg : messages) {
            if (msg.getId().equalsIgnoreCase(currentId)) {
                // The base `resolveStrings` writes localized text back into the stored list
                // element, so the same object is changed for later lookups.
                LessonMessage resolvedMsg = resolveStrings(msg);
                // A null result means a subclass has already moved `currentId` past this message.
                // Recursing fetches the message it now points to.
                if (resolvedMsg == null) {
                    resolvedMsg = getNextMessage();
                }
                // Message 20011 is never shown; it only forwards to the romaji branch (20200) or
                // the default branch (20100).
                if (resolvedMsg.getId().equalsIgnoreCase("20011")) {
                    if (romajiMode) {
                        currentId = "20200";
                        return getNextMessage();
                    }
                    currentId = "20100";
                    return getNextMessage();
                }
                // For expired users, 50004 jumps to 51001 only once the current chapter id is
                // above 0; otherwise 50004 itself is shown.
                if (resolvedMsg.getId().equalsIgnoreCase("50004") && app.getUser().isExpired()) {
                    if (lessonManager.getCurrentState().getChapterId() > 0) {
                        currentId = "51001";
                        return getNextMessage();
                    }
                    return resolvedMsg;
                }
                if (resolvedMsg.getId().equalsIgnoreCase("52000") && app.getUser().isExpired()) {
                    currentId = "50200";
                    return getNextMessage();
                }
                // Both 53001 and, for non-expired users, 53005 divert to 53101 when nothing is
                // starred.
                if (resolvedMsg.getId().equalsIgnoreCase("53001")) {
                    if (lessonManager.hasNoStarred()) {
                        currentId = "53101";
                        return getNextMessage();
                    }
                    return resolvedMsg;
                }
                if (resolvedMsg.getId().equalsIgnoreCase("53005") && app.getUser().isExpired()) {
                    currentId = "53201";
                    return getNextMessage();
                }
                if (resolvedMsg.getId().equalsIgnoreCase("53005") && !app.getUser().isExpired()) {
                    if (lessonManager.hasNoStarred()) {
                        currentId = "53101";
                        return getNextMessage();
                    }
                    return resolvedMsg;
                }
                // A quiz count of 0 leads to 53020 and a count of 1 leads to 53013. Any other
                // count shows 53010 itself.
                if (resolvedMsg.getId().equalsIgnoreCase("53010")) {
                    switch (lessonManager.getQuizCount()) {
                        case 0:
                            currentId = "53020";
                            return getNextMessage();
                        case 1:
                            currentId = "53013";
                            return getNextMessage();
                    }
                    return resolvedMsg;
                }
                // This redirect happens once: the flag is cleared, so a later visit to 60011 shows
                // the message normally.
                if (resolvedMsg.getId().equalsIgnoreCase("60011") && app.getUser().isFirstExpressionList()) {
                    currentId = "61000";
                    app.getUser().setFirstExpressionList(false);
                    return getNextMessage();
                }
                // The last finished lesson is found by using the state's course, chapter and
                // content ids as list indexes. The flow skips to 60014 when there are no stars at
                // all or none in that lesson; otherwise it falls through and returns 60013.
                if (resolvedMsg.getId().equalsIgnoreCase("60013")) {
                    LessonPlayingState lastState = lessonManager.getLastFinishedState();
                    Course course = lessonManager.getCourses().get(lastState.getCourseId());
                    Chapter chapter = course.getChapters().get(lastState.getChapterId());
                    Lesson lesson = chapter.getLessons().get(lastState.getContentId());
                    if (lessonManager.hasNoStarred() || lessonManager.getStarredExpressionsInLesson(course.getSeq(), chapter.getSeq(), lesson.getSeq()).size() == 0) {
                        currentId = "60014";
                        return getNextMessage();
                    }
                }
                return resolvedMsg;
            }
        }
        // Reached when no message has `currentId`.
        return null;
    }

    @Override
    public void loadMessages() {
    }

    @Override
    public void onLessonStarted(String feedbackType) {
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void moveToNextMessage() {
        // The current message is recomputed first, so any redirect above applies before its
        // direction id becomes the new `currentId`.
        currentId = getNextMessage().getDirectionId();
    }

    @Override
    public void trackEvent(String event) {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean hasAnswer(String answer) {
        // Reply text is compared case-insensitively with each answer. The first match sets
        // `currentId` to that answer's direction and ends the search.
        List<Answer> answers = getNextMessage().getAnswers();
        if (answers != null && !answers.isEmpty()) {
            List<Answer> list = getNextMessage().getAnswers();
            for (Answer item : list) {
                if (answer.equalsIgnoreCase(item.getAnswer())) {
                    currentId = item.getDirectionId();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNextLessonStarted() {
    }

    @Override
    public LessonMessage getWrongAnswerReaction() {
        return null;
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
        message.setProfileImageUrl("13");
        message.setAnswerType(5);
        message.setAnswers(new ArrayList<>());
        ResourceHelper res = ResourceHelper.getInstance();
        Answer okAnswer = new Answer();
        okAnswer.answer = res.getString(R.string.ok);
        okAnswer.listener = showDialogCallback;
        message.getAnswers().add(okAnswer);
        Answer exitAnswer = new Answer();
        exitAnswer.answer = res.getString(R.string.exit);
        exitAnswer.listener = exitCallback;
        message.getAnswers().add(exitAnswer);
        return message;
    }

    @Override
    public int getWrongAnswerCount() {
        return 0;
    }

    @Override
    public void registerQuestion() {
    }

    @Override
    public void recordCorrectAnswer(String answer) {
    }

    @Override
    public void recordWrongAnswer(String answer) {
    }

    @Override
    public void countWrongAnswer() {
    }

    @Override
    public CounterTracker getCounterTracker() {
        return null;
    }

    @Override
    public String getAnswerAudioUrl(String text) {
        // Type 0 looks up the answer matching the spoken text, types 1 and 2 use the first
        // answer's audio, and any other type has no audio.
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

    /**
     * Treats the message text and each answer text as Android string resource names.
     * `getIdentifier` returns 0 for an unknown name, so text that is not a resource name is kept
     * literally. The passed message is changed in place and also returned.
     */
    protected LessonMessage resolveStrings(LessonMessage msg) {
        Resources res = app.getResources();
        String prefixName = app.getPackageName();
        int resId = res.getIdentifier(msg.getMsg(), "string", prefixName);
        if (resId > 0) {
            msg.setMsg(res.getString(resId));
        }
        List<Answer> answers = msg.getAnswers();
        if (answers != null && !answers.isEmpty()) {
            for (Answer ans : answers) {
                resId = res.getIdentifier(ans.answer, "string", prefixName);
                if (resId > 0) ans.answer = res.getString(resId);
            }
        }
        return msg;
    }
}
