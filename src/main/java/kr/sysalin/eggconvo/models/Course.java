/*
 * Holds a course's chapters and a stored total lesson count, adding id, platform, shown language,
 * title and tip fields to BaseCourse.
 */
package kr.sysalin.eggconvo.models;

import java.util.List;

public class Course extends BaseCourse {
    private String id;
    private long createdAt;

    private String platformId;
    private String shownLanguage;

    private String title;
    private String tip;
    private List<Chapter> chapters;

    /**
     * Stored as given, not computed from the chapters list.
     */
    private int totalLessonCount;

    public String getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getShownLanguage() {
        return shownLanguage;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public int getChaptersCount() {
        return chapters.size();
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * The check covers only indexes past the end, so a negative index still reaches List.get and
     * throws. For example, with 3 chapters, index 5 returns a fresh Chapter whose fields are all
     * null or zero instead of throwing.
     */
    public Chapter getChapter(final int index) {
        if (chapters.size() > index)
            return chapters.get(index);
        return new Chapter(); //empty one when the index is out of range
    }

    public int getTotalLessonCount() {
        return totalLessonCount;
    }
}
