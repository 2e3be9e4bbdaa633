/*
 * A Realm object caching one lesson's messages as a JSON string, keyed by the lesson id.
 */
package kr.sysalin.eggconvo.realm.items;

import io.realm.RealmObject;

public class LessonMessageJson extends RealmObject {
    private String id;              // lesson id
    private String messagesJson;    // the lesson's messages as a JSON array
    private long updatedAt;         // epoch millis of the last store

    /**
     * Realm requires this no-argument constructor; it leaves updatedAt at 0.
     */
    public LessonMessageJson() {
    }

    public LessonMessageJson(String id, String messagesJson) {
        this.id = id;
        this.messagesJson = messagesJson;
        this.updatedAt = System.currentTimeMillis();
    }

    public String getMessagesJson() {
        return messagesJson;
    }

    public void setMessagesJson(String messagesJson) {
        this.messagesJson = messagesJson;
        // Keeps updatedAt in step with every change of the JSON, as the two-argument constructor
        // does.
        this.updatedAt = System.currentTimeMillis();
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}
