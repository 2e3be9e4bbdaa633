/*
 * Rx predicate that lets a Lesson through only when the LessonManager's lessonMessageDb has
 * messages for its id and they are not expired.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Predicate;

import kr.sysalin.eggconvo.models.Lesson;

final class LessonFilterPredicate implements Predicate {
    private final LessonManager lessonManager;

    private LessonFilterPredicate(LessonManager lessonManager) {
        this.lessonManager = lessonManager;
    }

    public static Predicate create(LessonManager lessonManager) {
        return new LessonFilterPredicate(lessonManager);
    }

    @Override
    public boolean test(Object lesson) throws Exception {
        // The && short-circuits, so the expiry lookup runs only for ids that already have stored
        // messages.
        return this.lessonManager.lessonMessageDb.hasLessonMessage(((Lesson) lesson).getId()) && !this.lessonManager.lessonMessageDb.isExpiredLessonMessage(((Lesson) lesson).getId());
    }
}
