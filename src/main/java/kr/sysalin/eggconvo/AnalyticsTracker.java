/*
 * Turns app events into Mixpanel events whose properties come from the method arguments. Each
 * public method names an event, or takes the name from its caller, and passes alternating property
 * names and values to track, which builds a JSONObject and hands it to the MixpanelAPI. A single
 * instance is made on the first getInstance call, using the context SysalinApp sets in its
 * onCreate, so that first call must come after the application has been created.
 */
package kr.sysalin.eggconvo;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's analytics events, each with its properties, to Mixpanel.
 */
public class AnalyticsTracker {
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    /**
     * Created once by getInstance; the synchronized method keeps two threads from each creating
     * one.
     */
    private static AnalyticsTracker instance;

    private final MixpanelAPI mixpanel;

    private AnalyticsTracker(MixpanelAPI mixpanel) {
        this.mixpanel = mixpanel;
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker(MixpanelAPI.getInstance(SysalinApp.getContext(), MIXPANEL_TOKEN));
        }
        return instance;
    }

    // Sends an event with properties given as name/value pairs
    private void track(String event, Object... nameValues) {
        JSONObject properties = new JSONObject();
        try {
            // Walks the arguments two at a time; with an odd count the last name has no value and
            // is dropped, e.g. ("a", 1, "b") sends only {"a": 1}. A name that is not a String
            // throws ClassCastException, which the catch below does not take.
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                properties.put((String) nameValues[i], nameValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException stops adding pairs, but the event is still tracked with the pairs
            // added before it.
            e.printStackTrace();
        }
        // With org.json a null value removes its name instead of storing null, so a null argument
        // leaves that property out.
        mixpanel.track(event, properties);
    }

    /**
     * The event name doubles as the only property name, e.g. logEvent("x", 3) sends event "x" with
     * {"x": 3}.
     */
    public void logEvent(String name, Object value) {
        track(name, name, value);
    }

    public void trackScreenName(String screenName) {
        track("screen_view", "screen_name", screenName);
    }

    public void trackAction(String action) {
        // Sends the action with an empty property object.
        track(action);
    }

    public void trackSignin(String provider) {
        track("signin", "provider", provider);
    }

    public void trackSigninCompleted(boolean isSignedUp, String userIdx) {
        // Sign-up and a plain sign-in completion go out as different events carrying the same
        // user_idx property.
        track(isSignedUp ? "signup" : "signin_completed", "user_idx", userIdx);
    }

    public void trackDevSignin(Boolean isSignedUp, String email, String userIdxWithPlatformId, Boolean isPremium) {
        // These values are Booleans, so a null one is left out of the properties as described in
        // track.
        track("dev_signin", "is_signed_up", isSignedUp, "email", email, "user_idx", userIdxWithPlatformId,
                "is_premium", isPremium);
    }

    public void trackPurchaseInitiated(String sku, String period) {
        track("purchase_initiated", "sku", sku, "period", period);
    }

    public void trackPurchaseFinished(String sku, String period) {
        track("purchase_finished", "sku", sku, "period", period);
    }

    public void trackPurchaseFailed(String reason) {
        track("purchase_failed", "reason", reason);
    }

    public void trackLessonStart(String lessonId, int courseSeq, int chapterSeq, int lessonSeq, String feedbackType) {
        track("lesson_start", "lesson_id", lessonId, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq,
                "feedback_type", feedbackType);
    }

    public void trackLessonNext(String lessonId, int courseSeq, int chapterSeq, int lessonSeq) {
        track("lesson_next", "lesson_id", lessonId, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq);
    }

    public void trackLessonFinish(String lessonId, int courseSeq, int chapterSeq, int lessonSeq, int pet, long seconds,
                                  int actualAnswers) {
        track("lesson_finish", "lesson_id", lessonId, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq,
                "pet", pet, "time", seconds, "actual_answers", actualAnswers);
    }

    public void trackMessageAction(String event, int courseSeq, int chapterSeq, int lessonSeq, int index, boolean finished) {
        // The caller chooses the event name, so several message events share these properties.
        track(event, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq, "message_index", index,
                "is_finished", finished);
    }

    public void trackLessonFinishAction(String event, int courseSeq, int chapterSeq, int lessonSeq, int pet, long seconds,
                                        int actualAnswers) {
        track(event, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq, "pet", pet, "time", seconds,
                "actual_answers", actualAnswers);
    }

    public void trackLessonAction(String event, int courseSeq, int chapterSeq, int lessonSeq) {
        track(event, "course", courseSeq, "chapter", chapterSeq, "lesson", lessonSeq);
    }

    public void trackAnswerQuestion(String questionId, boolean isReviewNote, int attempts, boolean correct) {
        track("answer_question", "question_id", questionId, "is_review_note", isReviewNote, "attempts", attempts,
                "is_correct", correct);
    }

    public void trackCourseProgress(String resourceName, int lessonCount, int finishedCount) {
        // Here "course" carries the resource name, while the lesson events put a sequence number
        // under the same name.
        track("course_progress", "course", resourceName, "lesson_count", lessonCount, "finished_count", finishedCount);
    }

    public void trackChapterListScreen(String courseId, int courseSeq) {
        track("chapter_list_screen", "course_id", courseId, "course", courseSeq);
    }

    public void trackChapterSummarySelect(String chapterId, int courseSeq, int chapterSeq) {
        track("chapter_summary_select", "chapter_id", chapterId, "course", courseSeq, "chapter", chapterSeq);
    }

    public void trackChapterSummaryScreen(String chapterId, int courseSeq, int chapterSeq) {
        track("chapter_summary_screen", "chapter_id", chapterId, "course", courseSeq, "chapter", chapterSeq);
    }

    public void trackChapterShare(String chapterId, int courseSeq, int chapterSeq) {
        track("chapter_share", "chapter_id", chapterId, "course", courseSeq, "chapter", chapterSeq);
    }

    public void trackChapterQuizStart(String chapterId, int courseSeq, int chapterSeq) {
        track("chapter_quiz_start", "chapter_id", chapterId, "course", courseSeq, "chapter", chapterSeq);
    }

    public void trackCultureScreen(String title, int cultureSeq) {
        track("culture_screen", "title", title, "culture", cultureSeq);
    }

    public void trackGameCourseStart(int content) {
        track("game_course_start", "content", content);
    }

    public void trackTypingGameScreen(int gameCourse) {
        track("typing_game_screen", "game_course", gameCourse);
    }

    public void trackExpressionListChange(String courseId, int position) {
        // The list position is sent under the "course" property.
        track("expression_list_change", "course_id", courseId, "course", position);
    }
}
