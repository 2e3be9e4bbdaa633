/*
 * Type-11 message built from an ExpressionListMessage, keeping its course, chapter and lesson seq
 * numbers; complete is always false.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.ExpressionListMessage;

public class ExpressionListMessage2 extends Message {
    public final int courseSeq, chapterSeq, lessonSeq;
    public final boolean complete;

    public ExpressionListMessage2(ExpressionListMessage expressionListMessage) {
        super(11);

        profileId = 1;
        profileName = "Lanny";
        complete = false;
        courseSeq = expressionListMessage.getCourseSeq();
        chapterSeq = expressionListMessage.getChapterSeq();
        lessonSeq = expressionListMessage.getLessonSeq();

        // applyMessage runs last, so the profile id and name set above are replaced by the source
        // message's values.
        applyMessage(expressionListMessage);
    }

    public boolean isComplete() {
        return complete;
    }
}
