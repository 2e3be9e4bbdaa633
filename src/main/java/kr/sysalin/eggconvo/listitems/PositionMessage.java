package kr.sysalin.eggconvo.listitems;

public class PositionMessage extends Message {
    private int choiceIndex, answerIndex;

    public PositionMessage(int messageId, int choiceIndex, int answerIndex) {
        super(messageId);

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
