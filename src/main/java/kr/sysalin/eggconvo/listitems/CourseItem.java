/*
 * SimpleItem with a value plus a BaseCourse set after construction; getCourse returns null until
 * setCourse is called.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.BaseCourse;

public class CourseItem extends SimpleItem {
    private BaseCourse course;

    public CourseItem(int value) {
        super(value);
    }

    public void setCourse(BaseCourse course) {
        this.course = course;
    }

    public BaseCourse getCourse() {
        return course;
    }
}
