/*
 * Holds one finished-content progress record whose ids are stored as strings and parsed to ints on
 * every read.
 */
package kr.sysalin.eggconvo.models;

public class ContentProgress {
    String course_id;
    String chapter_id;
    String content_id;
    String finished_at;

    /**
     * Integer.parseInt throws NumberFormatException when the id string is null or not a plain
     * integer; the other id getters behave the same way.
     */
    public int getCourseId() {
        return Integer.parseInt(course_id);
    }

    public int getChapterId() {
        return Integer.parseInt(chapter_id);
    }

    public int getContentId() {
        return Integer.parseInt(content_id);
    }

    public String getFinishedAt() {
        return finished_at;
    }
}
