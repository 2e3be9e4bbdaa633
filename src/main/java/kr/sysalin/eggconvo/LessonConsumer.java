package kr.sysalin.eggconvo;

import io.reactivex.functions.Consumer;

import kr.sysalin.eggconvo.models.Lesson;

final class LessonConsumer implements Consumer {
    private final LessonManager arg$1;

    private LessonConsumer(LessonManager LessonManager) {
        this.arg$1 = LessonManager;
    }

    public static Consumer create(LessonManager LessonManager) {
        return new LessonConsumer(LessonManager);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ((Lesson) obj).setMessages(this.arg$1.lessonMessageDb.getLessonMessage(((Lesson) obj).getId()));
    }
}
