/*
 * Extends QuizConversation so that wrong-answer reactions become more specific as misses at the
 * current message index accumulate. Each reaction copies the next message, replaces its text
 * according to the CounterTracker count for that index, and attaches a randomly chosen avatar.
 */
package kr.sysalin.eggconvo.chat;

import java.util.Collections;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo_jp.R;

public class WrongAnswerPresenter extends QuizConversation {

    /**
     * Format string read once from resources; it is used only when a message has been missed
     * exactly twice.
     */
    private String reactMessage;

    public WrongAnswerPresenter(Lesson lesson, ResourceHelper resourceHelper, CounterTracker counterTracker) {
        super(lesson, resourceHelper, counterTracker);
        this.reactMessage = resourceHelper.getString(R.string.wrong_answer_react2);
    }

    @Override
    public LessonMessage getWrongAnswerReaction() {
        LessonMessage message = new LessonMessage(getNextMessage());

        // For a count above two, wrongAnswerReaction is filled with joinItems; for exactly two,
        // reactMessage is filled with joinItemsAsJamo; for one or fewer, the first entry of the
        // shuffled wrongReactions list is used.
        if (counterTracker.getCount(index) > 2) {
            message.setMsg(String.format(wrongAnswerReaction, counterTracker.joinItems(index)));
        } else if (counterTracker.getCount(index) > 1) {
            message.setMsg(String.format(reactMessage, counterTracker.joinItemsAsJamo(index)));
        } else {
            Collections.shuffle(wrongReactions);
            message.setMsg(wrongReactions.get(0));
        }

        // Shuffling reorders the inherited avatarUrls list in place, and the first entry becomes
        // the profile image.
        Collections.shuffle(avatarUrls);
        message.setProfileImageUrl(avatarUrls.get(0));

        return message;
    }
}
