package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.models.Course;

final class CourseChaptersFunction2 implements Function {
    private static final CourseChaptersFunction2 instance = new CourseChaptersFunction2();

    private CourseChaptersFunction2() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((Course) obj).getChapters();
    }
}
