/*
 * Mutable chat-message model whose type is fixed at construction; subclasses set its public fields
 * directly or copy them from a LessonMessage through applyMessage, which also turns the answer
 * type into the shortAnswer and choiceAnswer flags.
 */
package kr.sysalin.eggconvo.listitems;

import java.util.List;

import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.models.LessonMessage;

public class Message {
    private long timestamp;
    private int type;
    public int seq;
    public String imageUrl, audioUrl;
    public String tip, msg;
    public int profileId;
    public String profileName;
    public int slot;
    public boolean shortAnswer, choiceAnswer;
    public List<Answer> answers;
    public List<String> correctAnswers;
    /**
     * Starts at 3, the answer type that applyMessage handles as having no answers.
     */
    public int answerType = 3;
    public boolean done;
    public boolean visible = true;

    public Message(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void applyMessage(LessonMessage message) {
        done = false;
        seq = message.getSeq();
        // Parses the profile image url field as an int; a value that is not a number throws
        // NumberFormatException.
        profileId = Integer.parseInt(message.getProfileImageUrl());
        profileName = message.getProfileName();
        msg = message.getMsg();
        imageUrl = message.getImageUrl();
        audioUrl = message.getAudioUrl();
        tip = message.getTip();

        int answerType = message.getAnswerType();

        // Type 3 clears both answer lists but leaves answerType, shortAnswer and choiceAnswer as
        // they were.
        if (answerType == 3) {
            answers = null;
            correctAnswers = null;
        }
        else {
            this.answerType = answerType;

            // Mapping: 0 or 5 sets neither flag, 1 sets choiceAnswer, 2 sets shortAnswer; any
            // other value keeps the previous flags.
            if (this.answerType == 0 || this.answerType == 5) {
                shortAnswer = false;
                choiceAnswer = false;
            }
            else if (this.answerType == 1) {
                shortAnswer = false;
                choiceAnswer = true;
            }
            else if (this.answerType == 2) {
                shortAnswer = true;
                choiceAnswer = false;
            }

            answers = message.getAnswers();
            correctAnswers = message.getCorrectAnswers();
        }
    }
}
