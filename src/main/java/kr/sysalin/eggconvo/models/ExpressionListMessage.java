/*
 * Wraps a lesson message as an expression-list message of type 6 that also carries the course,
 * chapter and lesson sequence numbers.
 */
package kr.sysalin.eggconvo.models;

public class ExpressionListMessage extends LessonMessage {
    private final int courseSeq;
    private final int chapterSeq;
    private final int lessonSeq;

    /**
     * Copies each field from the source through its getters, then forces type 6 whatever the
     * source type was. Under LessonMessage.equals the copy therefore matches only other type 6
     * messages. The answer fields hold whatever the getters return; nothing is cloned here.
     */
    public ExpressionListMessage(final LessonMessage message, final int courseSeq, final int chapterSeq, final int lessonSeq) {
        seq = message.getSeq();
        messageType = 6; // expression list message type

        id = message.getId();
        directionId = message.getDirectionId();
        profileName = message.getProfileName();
        profileImageUrl = message.getProfileImageUrl();
        msg = message.getMsg();
        tip = message.getTip();
        imageUrl = message.getImageUrl();
        audioUrl = message.getAudioUrl();
        answerType = message.getAnswerType();
        correctAnswers = message.getCorrectAnswers();
        answers = message.getAnswers();

        this.courseSeq = courseSeq;
        this.chapterSeq = chapterSeq;
        this.lessonSeq = lessonSeq;
    }

    public int getCourseSeq() {
        return courseSeq;
    }
    public int getChapterSeq() {
        return chapterSeq;
    }
    public int getLessonSeq() {
        return lessonSeq;
    }
}
