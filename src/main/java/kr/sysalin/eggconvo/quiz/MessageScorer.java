package kr.sysalin.eggconvo.quiz;

import kr.sysalin.eggconvo.models.LessonMessage;

/**
 * Gives the delay, in milliseconds, to apply for a message.
 */
public interface MessageScorer {

  int getDelayMillis(LessonMessage message);

}
