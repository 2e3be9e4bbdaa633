package kr.sysalin.eggconvo.quiz;

import kr.sysalin.eggconvo.models.AbstractUser;
import kr.sysalin.eggconvo.models.LessonMessage;

/**
 * Time in milliseconds to let a message be read before the next one appears: longer for longer messages,
 * scaled by the user's message delay factor ("Slow" raises it, "Fast" lowers it).
 */
public class MessageDelayScorer implements MessageScorer {
    private static final int BASE_DELAY_MS = 500;
    private static final int DELAY_PER_CHAR_MS = 40;

    private final AbstractUser user;

    public MessageDelayScorer(AbstractUser user) {
        this.user = user;
    }

    @Override
    public int getDelayMillis(LessonMessage message) {
        String msg = message.getMsg();
        int length = msg == null ? 0 : msg.length();
        // With a 10-character message and factor 1.5: (500 + 400) * 1.5 = 1350 ms. A null message
        // gives 500 * 1.5 = 750. The cast truncates any fraction.
        return (int) ((BASE_DELAY_MS + DELAY_PER_CHAR_MS * length) * user.getMessageDelayFactor());
    }
}
