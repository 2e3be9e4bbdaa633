/*
 * Stores each lesson's message list in a Realm as one JSON string keyed by the lesson id, and uses
 * Gson to convert LessonMessage lists to and from that string. Unlike the expression classes, it
 * keeps one Realm instance for all calls. That instance is opened when the Builder is constructed,
 * so every call must run on the thread that created the Builder.
 */
package kr.sysalin.eggconvo.databases;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Type;
import java.util.List;

import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.realm.LessonMessageMigration;
import kr.sysalin.eggconvo.realm.LessonMessageModule;
import kr.sysalin.eggconvo.realm.items.LessonMessageJson;

import org.threeten.bp.Instant;

public class LessonMessageDbController {

    private final Realm realm;

    private LessonMessageDbController(Realm realm) {
        this.realm = realm;
    }

    /**
     * Return true if messages of the lesson are stored.
     */
    public boolean hasLessonMessage(String lessonId) {
        // check if a record for the lesson exists
        return realm.where(LessonMessageJson.class).equalTo("id", lessonId).count() > 0;
    }

    /**
     * Return true if lesson message is older than a week.
     */
    public boolean isExpiredLessonMessage(String lessonId) {
        // Precondition: a record must exist, so callers check hasLessonMessage first; findFirst
        // returns null when none matches.
        LessonMessageJson lessonMessageJson =
                realm.where(LessonMessageJson.class)
                        .equalTo("id", lessonId)
                        .findFirst();
        // The threshold 1000*60*60*24*7 is 604,800,000 ms, seven days, and the product fits in an
        // int; age is current epoch milliseconds minus getUpdatedAt.
        return Instant.now().toEpochMilli() - lessonMessageJson.getUpdatedAt() > 1000 * 60 * 60 * 24 * 7;
    }

    /**
     * Get lesson messages.
     */
    public List<LessonMessage> getLessonMessage(String lessonId) {
        // Same precondition as isExpiredLessonMessage: a missing record leaves lessonMessageJson
        // null.
        LessonMessageJson lessonMessageJson =
                realm.where(LessonMessageJson.class)
                        .equalTo("id", lessonId)
                        .findFirst();
        // TypeToken keeps the generic List<LessonMessage> type, so Gson builds LessonMessage
        // elements instead of untyped maps.
        Type listType = new TypeToken<List<LessonMessage>>() {
        }.getType();
        return new Gson().fromJson(lessonMessageJson.getMessagesJson(), listType);
    }

    /**
     * Update lesson messages.
     */
    public boolean updateLessonMessage(Lesson lesson) {
        // The transaction starts before the lookup, so the existence check and the insert or
        // update happen in one write.
        realm.beginTransaction();
        // check if a record for the lesson exists
        LessonMessageJson lessonMessageJson =
                realm.where(LessonMessageJson.class)
                        .equalTo("id", lesson.getId())
                        .findFirst();
        if (lessonMessageJson == null) {
            // add a record for the lesson
            lessonMessageJson = new LessonMessageJson(
                    lesson.getId(),
                    new Gson().toJson(lesson.getMessages())
            );
            realm.copyToRealm(lessonMessageJson);
        } else {
            // update the stored messages
            lessonMessageJson.setMessagesJson(new Gson().toJson(lesson.getMessages()));
        }
        realm.commitTransaction();
        // There is no false path; any failure propagates as an exception.
        return true;
    }

    public static class Builder {
        private final Realm realm;

        public Builder() {
            // Opens the Realm immediately, on the thread constructing the Builder, using file
            // lesson_messages_jp.realm, schema version 0, LessonMessageModule and the shared
            // LessonMessageMigration.
            this.realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .name("lesson_messages_jp.realm")
                    .schemaVersion(0)
                    .modules(new LessonMessageModule())
                    .migration(LessonMessageMigration.getInstance())
                    .build());
        }

        /**
         * Accepts an already opened Realm, which the controller uses as is.
         */
        public Builder(Realm realm) {
            this.realm = realm;
        }

        public LessonMessageDbController build() {
            return new LessonMessageDbController(realm);
        }
    }


}
