/*
 * Plain data holder for one chat message: order and type numbers, ids, sender profile, text, tip,
 * image and audio names, and how it may be answered. Getters and setters pass values straight
 * through, so a returned list is the stored list itself.
 */
package kr.sysalin.eggconvo.models;

import java.util.List;

public class SysalinMessage {
    /**
     * Protected, so subclasses reach these fields without the setters. Unset numbers stay 0 and
     * unset strings and lists stay null; only answerType has an initializer.
     */
    protected int seq;
    protected int messageType;
    protected String id;
    protected String directionId;
    protected String profileName;
    protected String profileImageUrl;
    protected String msg;
    protected String tip;
    protected String imageUrl;
    protected String audioUrl;
    protected int answerType = 3; // 3: no answer, the next message follows by itself
    /**
     * Stored by reference through setCorrectAnswers, so later changes to the passed list change
     * this message too.
     */
    protected List<String> correctAnswers;
    protected List<Answer> answers;

    /**
     * Leaves every field at its default, including answerType 3.
     */
    public SysalinMessage() {
    }

    public int getSeq() {
        return seq;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getId() {
        return id;
    }

    public String getDirectionId() {
        return directionId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public List<String> getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(List<String> correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }
}
