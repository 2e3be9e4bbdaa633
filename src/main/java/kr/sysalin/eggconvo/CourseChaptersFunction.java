/*
 * Shared stateless Rx mapping function that pulls the chapter collection out of a Course, reused
 * through one eagerly built instance.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.models.Course;

final class CourseChaptersFunction implements Function {
    private static final CourseChaptersFunction instance = new CourseChaptersFunction();

    private CourseChaptersFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object course) {
        // Input that is not a Course fails the cast.
        return ((Course) course).getChapters();
    }
}
