/*
 * Turns a lesson message into a progress message of type 2 that carries a started and a finished
 * progress value.
 */
package kr.sysalin.eggconvo.models;

public class ProgressMessage extends LessonMessage {
    private final int startedProgress;
    private final int finishedProgress;

    /**
     * Every field is copied from the source through its getters, then the type is forced to 2. The
     * new message therefore equals any other type 2 message under LessonMessage.equals, whatever
     * the source's type was.
     */
    public ProgressMessage(final LessonMessage message, final int startedProgress, final int finishedProgress) {
        seq = message.getSeq();
        messageType = 2; // progress message type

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

        this.startedProgress = startedProgress;
        this.finishedProgress = finishedProgress;
    }

    public int getStartedProgress() {
        return startedProgress;
    }
    public int getFinishedProgress() {
        return finishedProgress;
    }
}
