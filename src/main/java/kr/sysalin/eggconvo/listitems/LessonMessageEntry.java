/*
 * Type-5 message holding just the speaker and text of a LessonMessage, with seq and slot at -1 and
 * media, tip and answers cleared.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.LessonMessage;

public class LessonMessageEntry extends Message {
    public LessonMessageEntry(LessonMessage message) {
        super(5);

        seq = -1;
        profileId = Integer.parseInt(message.getProfileImageUrl());
        profileName = message.getProfileName();
        msg = message.getMsg();
        imageUrl = null;
        audioUrl = null;
        tip = null;
        answers = null;
        slot = -1;
    }
}
