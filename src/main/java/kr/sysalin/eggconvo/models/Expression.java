/*
 * Realm-persisted vocabulary item of a lesson: a word, the form expected in answers, its meaning
 * and its audio. The Realm accessor overrides read and write the plain fields directly, and the
 * public getters go through them. setIdentities fills in the course, chapter, lesson and seq
 * fields, then derives two keys. The primary id is a hash of the object's own JSON, and the
 * indexed subId is a hash of word plus meaning, so the same word and meaning share a subId across
 * lessons.
 */
package kr.sysalin.eggconvo.models;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import io.realm.ExpressionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import kr.sysalin.eggconvo.public_items.Security;

public class Expression extends RealmObject implements ExpressionRealmProxyInterface {
    /**
     * Lookups by subId can return several rows, one per lesson that uses the same word and
     * meaning.
     */
    @Index
    private String subId;    // Combination of platformId, shownLanguage and the hash of word and mean
    @PrimaryKey
    private String id;       // Combination of platformId, shownLanguage and the hash of this expression's JSON

    @Expose
    private int seq;         // 파트 내 단어 순서 (JP) : index of a word in part (JP)
    private String courseId;
    private String chapterId;

    private String lessonId;
    private String word;   // 메시지에 사용되는 단어 : the word used in a message
    private String wordForAnswer;   // 메시지 답변에 사용되는 단어 : the word used in an answer of a message
    private String mean; // 의미 : meaning of the word
    private String audioUrl;

    /**
     * Realm proxies need their object context injected at construction; plain instances skip this
     * step.
     */
    public Expression() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * seq and the position ids are set before hashing, so they become part of the JSON that feeds
     * the id. Gson skips null fields, so on a first call id and subId are left out of the JSON; a
     * second call on the same object includes them and yields a different id.
     */
    public void setIdentities(int seq, String platformId, String shownLanguage, String courseId, String chapterId, String lessonId) {
        realmSet$seq(seq);
        realmSet$courseId(courseId);
        realmSet$chapterId(chapterId);
        realmSet$lessonId(lessonId);

        try {
            // Key format is PLATFORM#LANGUAGE#hash with both prefixes upper-cased. For example,
            // platform "jp" and language "ko" give "JP#KO#" followed by the SHA1 result. A null
            // platformId or shownLanguage throws inside the try, the trace is printed, and id
            // stays as it was.
            realmSet$id(platformId.toUpperCase() + "#" + shownLanguage.toUpperCase() + "#" + Security.SHA1(new GsonBuilder().create().toJson(this)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // word and mean are concatenated directly, so a null one adds the text "null". A
            // failure here leaves subId unchanged and does not affect the id set above.
            realmSet$subId(platformId.toUpperCase() + "#" + shownLanguage.toUpperCase() + "#" + Security.SHA1(realmGet$word() + realmGet$mean()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getWord() {
        return realmGet$word();
    }

    public String getMean() {
        return realmGet$mean();
    }

    public String getWordForAnswer() {
        return realmGet$wordForAnswer();
    }

    public String getAudioUrl() {
        return realmGet$audioUrl();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getSubId() {
        return realmGet$subId();
    }

    public int getSeq() {
        return realmGet$seq();
    }

    public String getCourseId() { return realmGet$courseId(); }

    public String getChapterId() {
        return realmGet$chapterId();
    }

    public String getLessonId() {
        return realmGet$lessonId();
    }

    @Override
    public String realmGet$audioUrl() {
        return audioUrl;
    }

    @Override
    public String realmGet$chapterId() {
        return chapterId;
    }

    @Override
    public String realmGet$courseId() {
        return courseId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lessonId() {
        return lessonId;
    }

    @Override
    public String realmGet$mean() {
        return mean;
    }

    @Override
    public int realmGet$seq() {
        return seq;
    }

    @Override
    public String realmGet$subId() {
        return subId;
    }

    @Override
    public String realmGet$word() {
        return word;
    }

    @Override
    public String realmGet$wordForAnswer() {
        return wordForAnswer;
    }

    @Override
    public void realmSet$audioUrl(String value) {
        this.audioUrl = value;
    }

    @Override
    public void realmSet$chapterId(String value) {
        this.chapterId = value;
    }

    @Override
    public void realmSet$courseId(String value) {
        this.courseId = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$lessonId(String value) {
        this.lessonId = value;
    }

    @Override
    public void realmSet$mean(String value) {
        this.mean = value;
    }

    @Override
    public void realmSet$seq(int value) {
        this.seq = value;
    }

    @Override
    public void realmSet$subId(String value) {
        this.subId = value;
    }

    @Override
    public void realmSet$word(String value) {
        this.word = value;
    }

    @Override
    public void realmSet$wordForAnswer(String value) {
        this.wordForAnswer = value;
    }
}
