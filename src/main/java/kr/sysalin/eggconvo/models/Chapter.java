package kr.sysalin.eggconvo.models;

import android.graphics.Color;

import java.util.List;

public class Chapter {
    private String id;
    private long createdAt;
    private int seq; // Sequence number of this content inside its parent course.
    private String platformId;
    private String shownLanguage; // Language code that shown on course view
    private String courseId;
    private String courseTitle;
    private String courseColorCode;

    private String title; // Title of the chapter.
    private String titleImageUrl;
    private String tip; // Tip of the chapter.
    private List<Lesson> lessons; // List of lessons that are included as children.

    public String getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getSeq() {
        return seq;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getShownLanguage() {
        return shownLanguage;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
     * IllegalArgumentException for a string it cannot read, so courseColorCode must hold a valid
     * color.
     */
    public int getCourseColor() {
        return Color.parseColor(courseColorCode);
    }

    public String getCourseColorCode() {
        return courseColorCode;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getTip() {
        return tip;
    }

    /**
     * lessons must be set before this is called, or it throws NullPointerException.
     */
    public int getLessonsCount() {
        return lessons.size();
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * index must be between 0 and getLessonsCount() - 1; any other value throws
     * IndexOutOfBoundsException.
     */
    public Lesson getLesson(final int index) {
        return lessons.get(index);
    }
}
