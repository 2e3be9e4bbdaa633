/*
 * Realm-stored progress record for one lesson content, keyed by its course, chapter and content
 * ids. It holds start and finish timestamps as strings and a flag that says whether the row has
 * been sent to the server. The constructors build unmanaged rows that the controller copies into
 * Realm; on a managed row, the setters must run inside a write transaction. A lesson counts as
 * finished once finished_at is a non-empty string.
 */
package kr.sysalin.eggconvo.databases;

import io.realm.RealmObject;

import kr.sysalin.eggconvo.models.ContentProgress;

public class LessonPlayingState extends RealmObject {

    private int course_id;
    private int chapter_id;
    private int content_id;
    private String started_at;
    private String finished_at;
    /**
     * Every constructor sets this to false, so a newly created row counts as unsynced. The
     * controller's queries refer to this field by the name isSynced.
     */
    boolean isSynced;

    /**
     * Realm needs a public no-argument constructor so that it can create managed instances.
     */
    public LessonPlayingState() {
        this.isSynced = false;
    }

    public LessonPlayingState(int course_id, int chapter_id, int content_id) {
        this.isSynced = false;
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.content_id = content_id;
    }

    public LessonPlayingState(int course_id, int chapter_id, int content_id, String finished_at) {
        this.isSynced = false;
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.content_id = content_id;
        this.finished_at = finished_at;
    }

    /**
     * Copies the three ids and the finish time from the progress object; started_at stays null.
     */
    public LessonPlayingState(ContentProgress progress) {
        this.isSynced = false;
        this.course_id = progress.getCourseId();
        this.chapter_id = progress.getChapterId();
        this.content_id = progress.getContentId();
        this.finished_at = progress.getFinishedAt();
    }

    /**
     * Has the same effect as updateFinishedAt; the server merge calls this one.
     */
    public void update(String finished_at) {
        this.finished_at = finished_at;
    }

    public void updateFinishedAt(String finished_at) {
        this.finished_at = finished_at;
    }

    public int getCourseId() {
        return course_id;
    }

    public int getChapterId() {
        return chapter_id;
    }

    public int getContentId() {
        return content_id;
    }

    public String getStartedAt() {
        return started_at;
    }

    public String getFinishedAt() {
        return finished_at;
    }

    public boolean isFinished() {
        // Both null and "" count as not finished.
        return (finished_at != null) && (!"".equals(finished_at));
    }

    public void updateStartedAt(String started_at) {
        this.started_at = started_at;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setStartedAt(String started_at) {
        this.started_at = started_at;
    }


    public void setSynced(boolean synced) {
        this.isSynced = synced;
    }

    // 0: not finished, 2: finished
    public int getLessonStates() {
        if(!isFinished()) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public String toString() {
        // Timestamps and the sync flag are left out of the text.
        return "LessonPlayingState{" +
                "course_id=" + course_id +
                ", chapter_id=" + chapter_id +
                ", content_id=" + content_id +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the three ids and ignores timestamps and sync state; an argument
        // of any other type makes the cast throw ClassCastException.
        return this.getCourseId() == ((LessonPlayingState)obj).getCourseId() &&
                this.getChapterId() == ((LessonPlayingState)obj).getChapterId() &&
                this.getContentId() == ((LessonPlayingState)obj).getContentId();
    }
}
