/*
 * Base chat message of a lesson, built empty, by type alone, with a profile and text, or as a
 * field-by-field copy of another message.
 */
package kr.sysalin.eggconvo.models;

public class LessonMessage extends SysalinMessage {
    public LessonMessage() { }
    public LessonMessage(int type) {
        this.messageType = type;
    }
    public LessonMessage(int type, String profileName, String profileImageUrl, String msg) {
        this.messageType = type;
        this.profileName = profileName;
        this.profileImageUrl = profileImageUrl;
        this.msg = msg;
    }
    /**
     * Plain assignment copies references, so any object-typed fields of the copy point to the same
     * objects as the source's.
     */
    public LessonMessage(final LessonMessage message) {
        seq = message.seq;
        messageType = message.messageType;

        id = message.id;
        directionId = message.directionId;
        profileName = message.profileName;
        profileImageUrl = message.profileImageUrl;
        msg = message.msg;
        tip = message.tip;
        imageUrl = message.imageUrl;
        audioUrl = message.audioUrl;
        answerType = message.answerType;
        correctAnswers = message.correctAnswers;
        answers = message.answers;
    }

    /**
     * Equality depends only on message type, not on text or ids. For example, two ProgressMessages
     * built from different lesson messages both have type 2 and compare equal. Any SysalinMessage
     * may be the argument.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other == null) return false;
        if (!(other instanceof SysalinMessage)) return false;

        return ((SysalinMessage) other).messageType == messageType;
    }
}
