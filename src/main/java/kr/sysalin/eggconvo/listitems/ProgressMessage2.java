/*
 * Type-3 message built from a ProgressMessage that keeps its started and finished progress values.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.ProgressMessage;

public class ProgressMessage2 extends Message {
    public final int startedProgress, finishedProgress;

    public ProgressMessage2(ProgressMessage progressMessage) {
        super(3);

        profileId = Integer.parseInt(progressMessage.getProfileImageUrl());
        profileName = progressMessage.getProfileName();
        msg = progressMessage.getMsg();
        startedProgress = progressMessage.getStartedProgress();
        finishedProgress = progressMessage.getFinishedProgress();

        // applyMessage then overwrites profile and msg from the same source and adds seq, media,
        // tip and answers.
        applyMessage(progressMessage);
    }
}
