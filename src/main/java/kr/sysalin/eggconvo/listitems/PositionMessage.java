/*
 * Message of a caller-chosen type recording a choice index and an answer index, always attributed
 * to profile 1 named Lanny.
 */
package kr.sysalin.eggconvo.listitems;

public class PositionMessage extends Message {
    private int choiceIndex, answerIndex;

    public PositionMessage(int type, int choiceIndex, int answerIndex) {
        super(type);

        profileId = 1;
        profileName = "Lanny";
        this.choiceIndex = choiceIndex;
        this.answerIndex = answerIndex;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }
}
