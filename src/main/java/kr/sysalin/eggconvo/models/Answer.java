/*
 * One reply option with its text, direction id and audio name. The answer and listener fields are
 * public and have no setters, so they are assigned directly.
 */
package kr.sysalin.eggconvo.models;

import kr.sysalin.eggconvo.callbacks.ActionCallback;

public class Answer {
    public String answer;
    private String directionId;
    private String audioUrl;
    public transient ActionCallback listener; // set in code for the retry answers, never read from JSON

    public Answer() {
    }

    public String getAnswer() {
        return answer;
    }

    public String getDirectionId() {
        return directionId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public ActionCallback getActionListener() {
        return listener;
    }
}
