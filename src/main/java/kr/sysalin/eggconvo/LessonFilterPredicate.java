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
        return LessonManager.access$4100(this.arg$1, (Lesson) obj);
    }
}
