/*
 * Request body for a finished content item; Gson serializes all four strings under their field
 * names.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PostContentProgress {
    String courseId;
    String chapterId;
    String contentId;
    /**
     * Passed through unchanged from the caller, so its format is whatever the caller supplies.
     */
    String finishedAt;

    public PostContentProgress(String courseId, String chapterId, String contentId, String finishedAt) {
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.contentId = contentId;
        this.finishedAt = finishedAt;
    }
}
