/*
 * Adapts the scripted chat to user replies and to live lesson data. `handleReply` first applies
 * side effects for certain message ids: it stores the user's name, detects romaji input, or
 * changes the message delay factor. It then moves `currentId` by the matched answer or by the
 * message's own direction. `resolveStrings` adds to the base resource lookup by replacing
 * `[[...]]` placeholders with course, lesson, star and user data, sometimes swapping in a
 * `ProgressMessage` or `ExpressionListMessage`. When a placeholder needs a finished lesson and
 * none exists, it points `currentId` at the message's direction and returns null, which the base
 * `getNextMessage` treats as a cue to fetch again.
 */
package kr.sysalin.eggconvo.chat;

import android.text.TextUtils;

import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.ExpressionListMessage;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.ProgressMessage;

public class PlaceholderConversation extends BaseConversation {
    public PlaceholderConversation(String startingId, ResourceHelper resourceHelper, BaseConversation.DirectiveListener listener) {
        super(startingId, resourceHelper, listener);
    }

    @Override
    public void handleReply(String reply) {
        // The message being replied to is rebuilt from `currentId`, so it must still point at that
        // message.
        LessonMessage msg = getNextMessage();
        if (TextUtils.equals("10003", msg.getId())) {
            app.getUser().setName(reply);
        } else if (TextUtils.equals("20008", msg.getId())) {
            // Message 20008 clears romaji mode before checking; 20009 and 20010 can only turn it
            // on.
            romajiMode = false;
            checkRomaji(reply);
        } else if (TextUtils.equals("20009", msg.getId()) || TextUtils.equals("20010", msg.getId())) {
            checkRomaji(reply);
        } else if (TextUtils.equals("40006", msg.getId()) && TextUtils.equals("Slow", reply)) {
            app.getUser().upMessageDelayFactor();
        } else if (TextUtils.equals("40006", msg.getId()) && TextUtils.equals("Fast", reply)) {
            app.getUser().downMessageDelayFactor();
        }
        // Every answer is checked with no early exit, so a later case-insensitive match overrides
        // an earlier one. A directive answer leaves `currentId` unchanged, and no match keeps the
        // current message. For other answer types, the reply is ignored and the message's
        // direction is followed.
        if (msg.getAnswerType() == 0) {
            for (Answer answer : msg.getAnswers()) {
                if (answer.answer.equalsIgnoreCase(reply)) {
                    if (answer.getDirectionId().matches("\\{\\{(.*?)\\}\\}")) {
                        directiveListener.onDirective(answer.getDirectionId());
                    } else {
                        currentId = answer.getDirectionId();
                    }
                }
            }
        } else {
            currentId = msg.getDirectionId();
        }

    }

    /**
     * Only the first character is checked, and an empty reply makes `charAt(0)` throw. Anything
     * outside the Hiragana block, such as katakana, kanji or Latin letters, turns romaji mode on.
     */
    private void checkRomaji(String data) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(data.charAt(0));
        if (block != Character.UnicodeBlock.HIRAGANA) {
            romajiMode = true;
        }
    }

    @Override
    protected LessonMessage resolveStrings(LessonMessage msg) {
        // Base resolution runs first, so placeholders are found in the localized text rather than
        // in resource names.
        super.resolveStrings(msg);
        // Placeholders are handled in a fixed order. Each step works on a copy, so the stored
        // message keeps its placeholders and is filled in again on the next lookup.
        if (msg.getMsg().contains("[[completed_lesson]]")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            if (lastState == null) {
                currentId = msg.getDirectionId();
                return null;
            }
            Course course = lessonManager.getCourses().get(lastState.getCourseId());
            Chapter chapter = course.getChapters().get(lastState.getChapterId());
            Lesson lesson = chapter.getLessons().get(lastState.getContentId());
            // This is a side effect of showing the message: the manager's current state moves to
            // the last finished lesson.
            lessonManager.setCurrentState(lastState);
            lessonManager.refreshCurrentState();

            LessonMessage newMsg = new LessonMessage(msg);
            newMsg.setMsg(newMsg.getMsg().replace("[[completed_lesson]]", course.getTitle() + " " + lesson.getChapterAndLessonTitle()));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[finished_course_progress_percent]]")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            if (lastState == null) {
                currentId = msg.getDirectionId();
                return null;
            }
            Course course = lessonManager.getCourses().get(lastState.getCourseId());
            int courseLessonCount = lessonManager.countLessonsInCourse(course.getSeq());
            int finishedCourseLesson = lessonManager.countFinishedLessonsInCourse(course.getSeq());
            // Rounded up; for example, 3 finished out of 8 gives 37.5, which becomes 38%.
            int percent = (int) Math.ceil((double) finishedCourseLesson / courseLessonCount * 100);

            LessonMessage newMsg = new LessonMessage(msg);
            newMsg.setMsg(newMsg.getMsg().replace("[[finished_course_progress_percent]]", percent + "%"));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[finished_course_title]]")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            if (lastState == null) {
                currentId = msg.getDirectionId();
                return null;
            }
            Course course = lessonManager.getCourses().get(lastState.getCourseId());

            LessonMessage newMsg = new LessonMessage(msg);
            newMsg.setMsg(newMsg.getMsg().replace("[[finished_course_title]]", course.getTitle()));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[following_chapter_title]]")) {
            LessonMessage newMsg = new LessonMessage(msg);
            // With no current lesson, the placeholder text is left as it is.
            if (lessonManager.getCurrentLesson() != null) {
                LessonPlayingState lastState = lessonManager.getCurrentState();
                Course course = lessonManager.getCourses().get(lastState.getCourseId());
                Chapter chapter = course.getChapters().get(lastState.getChapterId());
                newMsg.setMsg(newMsg.getMsg().replace("[[following_chapter_title]]", chapter.getTitle()));
            }
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[following_lesson_title]]")) {
            LessonMessage newMsg = new LessonMessage(msg);
            if (lessonManager.getCurrentLesson() != null) {
                LessonPlayingState lastState = lessonManager.getCurrentState();
                Course course = lessonManager.getCourses().get(lastState.getCourseId());
                Chapter chapter = course.getChapters().get(lastState.getChapterId());
                Lesson lesson = chapter.getLessons().get(lastState.getContentId());
                newMsg.setMsg(newMsg.getMsg().replace("[[following_lesson_title]]", lesson.getTitle()));
            }
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[starred_count]]")) {
            String count = String.valueOf(lessonManager.getStarredCount());
            LessonMessage newMsg = new LessonMessage(msg);
            newMsg.setMsg(newMsg.getMsg().replace("[[starred_count]]", count));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[ui_progressbar_course]]")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            if (lastState == null) {
                currentId = msg.getDirectionId();
                return null;
            }
            Course course = lessonManager.getCourses().get(lastState.getCourseId());
            int courseLessonCount = lessonManager.countLessonsInCourse(course.getSeq());
            int finishedCourseLesson = lessonManager.countFinishedLessonsInCourse(course.getSeq());
            // The "before" value leaves out the lesson just finished; for example, 3 of 8 gives 25
            // before and 38 after. The tag is removed from the text, and the two values travel in
            // the `ProgressMessage`.
            int beforePercent = (int) Math.ceil((double) (finishedCourseLesson - 1) / courseLessonCount * 100);
            int afterPercent = (int) Math.ceil((double) (finishedCourseLesson) / courseLessonCount * 100);

            ProgressMessage newMsg = new ProgressMessage(msg, beforePercent, afterPercent);
            newMsg.setMsg(newMsg.getMsg().replace("[[ui_progressbar_course]]", ""));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[ui_word_list_lesson]]")) {
            LessonPlayingState lastState = lessonManager.getLastFinishedState();
            if (lastState == null) {
                currentId = msg.getDirectionId();
                return null;
            }
            Course course = lessonManager.getCourses().get(lastState.getCourseId());
            Chapter chapter = course.getChapters().get(lastState.getChapterId());
            Lesson lesson = chapter.getLessons().get(lastState.getContentId());

            // The tag is replaced by an `ExpressionListMessage` tied to the last finished lesson's
            // course, chapter and lesson sequence numbers.
            ExpressionListMessage newMsg = new ExpressionListMessage(msg, course.getSeq(), chapter.getSeq(), lesson.getSeq());
            newMsg.setMsg(newMsg.getMsg().replace("[[ui_word_list_lesson]]", ""));
            msg = newMsg;
        }
        if (msg.getMsg().contains("[[user_name]]")) {
            LessonMessage newMsg = new LessonMessage(msg);
            String userName = app.getUser().getName();
            if (TextUtils.isEmpty(userName)) {
                // A null or empty stored name falls back to the literal "Bunner".
                newMsg.setMsg(newMsg.getMsg().replace("[[user_name]]", "Bunner"));
            } else {
                newMsg.setMsg(newMsg.getMsg().replace("[[user_name]]", userName));
            }
            msg = newMsg;
        }
        return msg;
    }
}
