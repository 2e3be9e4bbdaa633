/*
 * Rx consumer bound to one LessonManager that fills each emitted Lesson with the messages its
 * lessonMessageDb returns for that lesson's id.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Consumer;

import kr.sysalin.eggconvo.models.Lesson;

final class LessonConsumer implements Consumer {
    private final LessonManager lessonManager;

    private LessonConsumer(LessonManager lessonManager) {
        this.lessonManager = lessonManager;
    }

    public static Consumer create(LessonManager lessonManager) {
        return new LessonConsumer(lessonManager);
    }

    @Override
    public void accept(Object lesson) throws Exception {
        ((Lesson) lesson).setMessages(this.lessonManager.lessonMessageDb.getLessonMessage(((Lesson) lesson).getId()));
    }
}
