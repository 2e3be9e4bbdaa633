/*
 * Shared stateless Rx mapping function that turns a Chapter into whatever its getLessons returns;
 * one eagerly built instance serves every caller.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.models.Chapter;

final class ChapterLessonsGetter implements Function {
    private static final ChapterLessonsGetter instance = new ChapterLessonsGetter();

    private ChapterLessonsGetter() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object chapter) {
        // Input that is not a Chapter fails the cast.
        return ((Chapter) chapter).getLessons();
    }
}
