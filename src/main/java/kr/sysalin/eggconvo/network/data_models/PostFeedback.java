/*
 * Request body carrying a feedback title and text as JSON fields of the same names.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PostFeedback {
    String title;
    String text;

    public PostFeedback(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
