/*
 * Wraps one Realm holding LessonPlayingState rows, looks rows up by their course, chapter and
 * content ids, and stamps start and finish times on them. findFirst is the shared lookup the
 * writers use to choose between updating a row and inserting a new one. Each write opens and
 * commits its own transaction, except the server merge, which wraps the whole list in one. New
 * local rows start unsynced until getUnsyncedContentsState returns them and updateSynced flags
 * them, while rows merged from the server are stored already synced. Instances come from the
 * Builder, which either takes a Realm or opens the versioned file with its migration.
 */
package kr.sysalin.eggconvo.databases;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import kr.sysalin.eggconvo.realm.LessonPlayingStateMigration;
import kr.sysalin.eggconvo.realm.LessonPlayingStateModule;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class LessonPlayingStateDbController {

    /**
     * A Realm instance is bound to the thread that opened it, so this controller must be used on
     * that same thread.
     */
    private final Realm realm;

    /**
     * A fixed-width pattern with milliseconds and a numeric offset. Times are always taken in UTC,
     * so the offset is always +0000, and string order then matches time order for the sorts below.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public Realm getDb() {
        return realm;
    }

    /**
     * Returns 0 when no row exists or finished_at is null, and 2 otherwise. Unlike
     * LessonPlayingState.isFinished, an empty finished_at string gives 2 here.
     */
    public int fetchIsFinishedStateOfLesson(int course_id, int chapter_id, int content_id) {

        LessonPlayingState lessonPlayingState = findFirst(course_id, chapter_id, content_id);

        if (lessonPlayingState == null) {
            return 0;
        } else if (lessonPlayingState.getFinishedAt() == null) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Returns null when no row matches. A non-null result is a live managed object, so any change
     * to it must happen inside a transaction.
     */
    public LessonPlayingState findFirst(int course_id, int chapter_id, int content_id) {
        return realm.where(LessonPlayingState.class)
                .equalTo("course_id", course_id)
                .equalTo("chapter_id", chapter_id)
                .equalTo("content_id", content_id)
                .findFirst();
    }

    /**
     * Inserts a row with null timestamps only when the ids are absent, so repeated calls never add
     * a duplicate or overwrite existing times.
     */
    public void put(int course_id, int chapter_id, int content_id) {
        LessonPlayingState lessonPlayingState = findFirst(course_id, chapter_id, content_id);

        if (lessonPlayingState == null) {
            realm.beginTransaction();
            realm.copyToRealm(new LessonPlayingState(course_id, chapter_id, content_id));
            realm.commitTransaction();
        }
    }

    /**
     * The lookup runs before the transaction opens. The finish time is overwritten even if one was
     * already set, and isSynced is left alone, so a row that is already synced keeps its flag.
     */
    public void updateFinishTime(int courseId, int chapterId, int contentId) {
        LessonPlayingState lessonPlayingState = findFirst(courseId, chapterId, contentId);
        ZonedDateTime date = ZonedDateTime.now(ZoneId.of("UTC"));
        String dateString = date.format(FORMATTER);
        realm.beginTransaction();
        if (lessonPlayingState == null) {
            lessonPlayingState = new LessonPlayingState(courseId, chapterId, contentId, dateString);
            realm.copyToRealm(lessonPlayingState);
        } else {
            lessonPlayingState.updateFinishedAt(dateString);
        }
        realm.commitTransaction();
    }

    /**
     * Works like updateFinishTime but stamps started_at. A new row has a null finish time, so it
     * stays out of getUnsyncedContentsState until it is finished.
     */
    public void updateStartTime(int courseId, int chapterId, int contentId) {
        LessonPlayingState lessonPlayingState = findFirst(courseId, chapterId, contentId);
        ZonedDateTime date = ZonedDateTime.now(ZoneId.of("UTC"));
        String dateString = date.format(FORMATTER);
        realm.beginTransaction();
        if (lessonPlayingState == null) {
            lessonPlayingState = new LessonPlayingState(courseId, chapterId, contentId);
            lessonPlayingState.setStartedAt(dateString);
            realm.copyToRealm(lessonPlayingState);
        } else {
            lessonPlayingState.updateStartedAt(dateString);
        }
        realm.commitTransaction();
    }

    /**
     * Returns only rows with a non-null finish time, which leaves out rows made by put or
     * updateStartTime. The results are live, so a row drops out once updateSynced flags it.
     */
    public RealmResults<LessonPlayingState> getUnsyncedContentsState() {
        return realm.where(LessonPlayingState.class)
                .equalTo("isSynced", false)
                .isNotNull("finished_at")
                .findAll();
    }

    /**
     * The argument must be a managed object from this controller's Realm, such as an element of
     * getUnsyncedContentsState, because the flag is written through this transaction.
     */
    public void updateSynced(LessonPlayingState contentState) {
        realm.beginTransaction();
        contentState.setSynced(true);
        realm.commitTransaction();
    }

    public void clear() {
        realm.beginTransaction();
        // deleteAll empties every class stored in this Realm file.
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Server values win: an existing row takes the server's finish time, even when it is null, and
     * every merged row is marked synced. Local started_at values are kept, because only
     * finished_at is copied.
     */
    public void updateAndMergeWithServerLessonPlayingState(List<LessonPlayingState> lessonPlayingStateList) {

        realm.beginTransaction();

        for (LessonPlayingState server : lessonPlayingStateList) {

            // Skip entries whose course, chapter and content ids are all above 1000
            if (server.getCourseId() > 1000
                    && server.getChapterId() > 1000
                    && server.getContentId() > 1000) {
                continue;
            }

            // This point is reached when at least one id is 1000 or less, so an entry with ids
            // (1001, 1001, 5) is still merged.
            LessonPlayingState local = findFirst(server.getCourseId(), server.getChapterId(), server.getContentId());
            if (local == null) {
                // The new row gets the server's finish time but no start time.
                LessonPlayingState newObject = new LessonPlayingState(server.getCourseId(), server.getChapterId(), server.getContentId(), server.getFinishedAt());
                newObject.setSynced(true);
                realm.copyToRealm(newObject);
                continue;
            }

            local.update(server.getFinishedAt());
            local.setSynced(true);
        }

        realm.commitTransaction();
    }

    /**
     * Picks the highest course id, then the highest chapter within that course, then the highest
     * content within that chapter. For rows (1,5,9), (2,1,3) and (2,4,1) this yields (2,4,1). The
     * result is a new unmanaged object whose timestamps are null.
     */
    public LessonPlayingState findLastLessonPlayingState() {
        Number course_id_max = realm.where(LessonPlayingState.class).max("course_id");
        Number chapter_id_max = course_id_max == null ? null : realm.where(LessonPlayingState.class)
                .equalTo("course_id", course_id_max.intValue()).max("chapter_id");
        Number content_id_max = chapter_id_max == null ? null : realm.where(LessonPlayingState.class)
                .equalTo("course_id", course_id_max.intValue()).equalTo("chapter_id", chapter_id_max.intValue()).max("content_id");
        // All three values are null only when the table is empty. Inserting (0,0,0) lets the
        // recursive call find a row, so the recursion stops after one level. put opens its own
        // transaction, so this path must not run inside another one.
        if (course_id_max == null && chapter_id_max == null && content_id_max == null) {
            put(0, 0, 0);
            return findLastLessonPlayingState();
        }
        return new LessonPlayingState(
                course_id_max.intValue(),
                chapter_id_max.intValue(),
                content_id_max.intValue());
    }

    public LessonPlayingState findLastFinishedAt() {
        // first(null) returns null instead of throwing when there are no rows.
        return realm.where(LessonPlayingState.class).findAll().sort("finished_at", Sort.DESCENDING).first(null);
    }

    public LessonPlayingState findLastStartedAt() {
        // Works like findLastFinishedAt but orders rows by started_at.
        return realm.where(LessonPlayingState.class).findAll().sort("started_at", Sort.DESCENDING).first(null);
    }

    private LessonPlayingStateDbController(Realm realm) {
        this.realm = realm;
    }

    public static class Builder {
        private final Realm realm;

        /**
         * Uses the caller's Realm as it is, so the caller controls its configuration and thread.
         */
        public Builder(Realm realm) {
            this.realm = realm;
        }

        /**
         * Opens the named file at schema version 2; LessonPlayingStateMigration moves older files
         * up to that version.
         */
        public Builder() {
            this.realm = Realm.getInstance(
                    new RealmConfiguration.Builder()
                            .name("content_states_jp.realm")
                            .schemaVersion(2)
                            .modules(new LessonPlayingStateModule())
                            .migration(LessonPlayingStateMigration.getInstance())
                            .build());
        }

        public LessonPlayingStateDbController build() {
            return new LessonPlayingStateDbController(realm);
        }
    }
}
