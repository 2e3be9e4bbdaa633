package kr.sysalin.eggconvo.models;

/**
 * No constructor or setter assigns these fields, so they keep their defaults unless filled at
 * field level.
 */
public class BaseCourse {
    private int seq; // Position of the course in its list
    private String resourceName;
    private String smallImageUrl; // File name under assets/course_images/

    public int getSeq() {
        return seq;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }
}
