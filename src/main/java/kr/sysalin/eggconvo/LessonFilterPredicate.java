package kr.sysalin.eggconvo;

import io.reactivex.functions.Predicate;

import kr.sysalin.eggconvo.models.Lesson;

final class LessonFilterPredicate implements Predicate {
    private final LessonManager arg$1;

    private LessonFilterPredicate(LessonManager LessonManager) {
        this.arg$1 = LessonManager;
    }

    public static Predicate create(LessonManager LessonManager) {
        return new LessonFilterPredicate(LessonManager);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return this.arg$1.lessonMessageDb.hasLessonMessage(((Lesson) obj).getId()) && !this.arg$1.lessonMessageDb.isExpiredLessonMessage(((Lesson) obj).getId());
    }
}
