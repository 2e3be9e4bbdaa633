package kr.sysalin.eggconvo.models;

import java.util.List;

public class Lesson {
    private String id;
    private long createdAt;
    private int seq; // Sequence number of this content inside its parent chapter
    private String platformId;
    private String shownLanguage;
    private String courseTitle;
    private String chapterTitle;
    private String chapterId;

    protected String topic; // Title of the course the chapter of the lesson belongs
    protected String title; // Title of the lesson.
    private String titleImageUrl;
    private String tip; // Tips of the lesson. To be shown at the beginning of the lesson.
    protected List<LessonMessage> messages; // List of messages to be typed by users as part of the lesson.
    protected List<Expression> expressions;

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

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterId() {
        return chapterId;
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

    public List<LessonMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<LessonMessage> messages) {
        this.messages = messages;
    }

    public List<Expression> getExpressions() {
        return expressions;
    }

    /**
     * Built from chapterTitle, unlike getViewTitle, which uses topic. Example: "Greetings" and
     * "Hello" give "Greetings: Hello"; a null part prints as "null".
     */
    public String getChapterAndLessonTitle() {
        return chapterTitle + ": " + title;
    }

    /**
     * The list is emptied before the reference is dropped, so any other holder of the same list
     * sees it empty too. Afterwards getExpressions() returns null, and a second call throws
     * NullPointerException.
     */
    public void clearExpressions() {
        expressions.clear();
        expressions = null;
    }

    /**
     * messages must be set before this is called, or it throws NullPointerException.
     */
    public int getMessagesSize() {
        return messages.size();
    }

    /**
     * index must be between 0 and getMessagesSize() - 1; any other value throws
     * IndexOutOfBoundsException.
     */
    public LessonMessage getMessage(final int index) {
        return messages.get(index);
    }

    public String getViewTitle() {
        return topic +": "+title;
    }

    @Override
    public String toString() {
        return "Lesson {" +
                "seq=" + seq +
                ", id='" + id + '\'' +
                ", topic='" + topic + "\'" +
                ", title='" + title + '\'' +
                ", tip='" + tip + '\'' +
                ", expressions=" + expressions +
                ", messages=" + messages +
                '}';
    }
}
