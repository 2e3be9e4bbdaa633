/*
 * Fills the expression Realm from course content and can empty it. createExpressionItems processes
 * the courses one after another on a newly created thread and returns without waiting for them.
 * For each course it walks every chapter and lesson and copies the lesson's expressions into Realm
 * after stamping them with their position and ids, then clears the lesson's list. Each course is
 * written in its own transaction on its own Realm instance. deleteAllExpressionItems runs
 * synchronously on the calling thread.
 */
package kr.sysalin.eggconvo.databases;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.realm.ExpressionMigration;
import kr.sysalin.eggconvo.realm.ExpressionModule;

public class ExpressionDbGenerator {

    private RealmConfiguration realmConfiguration;

    private ExpressionDbGenerator(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    public void deleteAllExpressionItems() {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        // deleteAll removes every object of every class in this Realm's schema, not only
        // Expression records.
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    public void createExpressionItems(List<Course> courses) {
        // observeOn hands all courses to one new thread in order, so records may not yet exist
        // when this method returns.
        Flowable.fromIterable(courses)
                .observeOn(Schedulers.newThread())
                .subscribe(course -> {
                    // The Realm is opened inside the lambda because a Realm instance may only be
                    // used on the thread that opened it.
                    Realm realm = Realm.getInstance(realmConfiguration);
                    realm.beginTransaction();
                    // One transaction per course, so all expressions of a course are committed
                    // together.
                    createExpressionItemsByCourse(realm, course);
                    realm.commitTransaction();
                    realm.close();
                });
    }

    /**
     * Must be called inside an open write transaction on realm, because copyToRealm requires one.
     */
    public void createExpressionItemsByCourse(Realm realm, Course course) {
        int chaptersCount = course.getChaptersCount();
        for (int i = 0; i < chaptersCount; ++i) {
            Chapter chapter = course.getChapter(i);
            int lessonsCount = chapter.getLessonsCount();
            for (int j = 0; j < lessonsCount; ++j) {
                Lesson lesson = chapter.getLesson(j);
                createExpressionItemsByLesson(realm, course, chapter, lesson);
            }
        }
    }

    public void createExpressionItemsByLesson(Realm realm, Course course, Chapter chapter, Lesson lesson) {
        List<Expression> expressions = lesson.getExpressions();
        int expressionsCount = expressions.size();
        for (int k = 0; k < expressionsCount; ++k) {
            Expression expression = expressions.get(k);
            // k is the expression's position within its lesson, 0 for the first; it is passed with
            // the lesson's platform id, shown language and the course, chapter and lesson ids.
            expression.setIdentities(k, lesson.getPlatformId(), lesson.getShownLanguage(), course.getId(), chapter.getId(), lesson.getId());
            // copyToRealm stores a managed copy in the Realm; the list element itself stays
            // unmanaged.
            realm.copyToRealm(expression);
        }
        lesson.clearExpressions();
    }

    public static class Builder {
        private final RealmConfiguration realmConfiguration;

        public Builder() {
            // Same defaults as ExpressionDbController.Builder, so generator and controller address
            // the same expressions_jp.realm file.
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("expressions_jp.realm")
                    .schemaVersion(0)
                    .modules(new ExpressionModule())
                    .migration(ExpressionMigration.getInstance())
                    .build();
        }

        public Builder(RealmConfiguration realmConfiguration) {
            this.realmConfiguration = realmConfiguration;
        }

        public ExpressionDbGenerator build() {
            return new ExpressionDbGenerator(realmConfiguration);
        }
    }
}
