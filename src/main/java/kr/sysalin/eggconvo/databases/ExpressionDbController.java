/*
 * Reads Expression records from a Realm database and returns them as detached copies that stay
 * usable after the Realm is closed. Every query opens a Realm for the stored configuration in
 * try-with-resources and filters by course, chapter or lesson id, optionally also by a set of
 * starred subId values. It keeps one record per subId. The nested Builder either supplies a
 * default configuration or accepts the caller's. The private constructor means a controller can
 * only be made through Builder.
 */
package kr.sysalin.eggconvo.databases;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Collections;
import java.util.List;

import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.realm.ExpressionMigration;
import kr.sysalin.eggconvo.realm.ExpressionModule;

public class ExpressionDbController {

    /**
     * Configuration used to open a new Realm instance for each query; it is fixed at construction.
     */
    private final RealmConfiguration realmConfiguration;

    private ExpressionDbController(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    /**
     * Get all expressions.
     */
    public List<Expression> getExpressions() {
        // copyFromRealm is needed because the Realm closes when the try block exits, and managed
        // results cannot be read from a closed Realm; distinct leaves one Expression per subId
        // value.
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .distinct("subId")
            );
        }
    }

    /**
     * Get expressions by course id.
     */
    public List<Expression> getExpressionsByCourseId(String courseId) {
        // Same pattern as getExpressions, limited to records whose courseId equals the argument; a
        // courseId that matches nothing yields an empty list.
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("courseId", courseId)
                            .distinct("subId")
            );
        }
    }


    /**
     * Get expressions by chapter id.
     */
    public List<Expression> getExpressionsByChapterId(String chapterId) {
        // Same pattern as the course query, filtered on chapterId instead.
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("chapterId", chapterId)
                            .distinct("subId")
            );
        }
    }


    /**
     * Get expressions by lesson id.
     */
    public List<Expression> getExpressionsByLessonId(String lessonId) {
        // Same pattern again, filtered on lessonId.
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("lessonId", lessonId)
                            .distinct("subId")
            );
        }
    }

    /**
     * Get starred expressions.
     */
    public List<Expression> getStarredExpressions(String[] starredSubIds) {
        // A null or empty starred array returns the immutable Collections.emptyList() without
        // opening the Realm, so callers must not add to the result.
        if (starredSubIds == null || starredSubIds.length == 0) {
            return Collections.emptyList();
        }
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // in keeps records whose subId is any of the given values, and distinct then removes
            // repeats; for example, starred {"a", "b"} with three rows for "a" yields at most one
            // "a" and one "b".
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .in("subId", starredSubIds)
                            .distinct("subId")
            );
        }
    }

    /**
     * Get starred expressions by course id.
     */
    public List<Expression> getStarredExpressionsByCourseId(String courseId, String[] starredSubIds) {
        if (starredSubIds == null || starredSubIds.length == 0) {
            return Collections.emptyList();
        }
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // The filters combine with AND, so courseId must match and subId must also be in the
            // starred set.
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("courseId", courseId)
                            .in("subId", starredSubIds)
                            .distinct("subId")
            );
        }
    }

    /**
     * Get starred expressions by chapter id.
     */
    public List<Expression> getStarredExpressionsByChapterId(String chapterId, String[] starredSubIds) {
        if (starredSubIds == null || starredSubIds.length == 0) {
            return Collections.emptyList();
        }
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // Same as the course variant, with chapterId as the required match.
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("chapterId", chapterId)
                            .in("subId", starredSubIds)
                            .distinct("subId")
            );
        }
    }


    /**
     * Get starred expressions by lesson id.
     */
    public List<Expression> getStarredExpressionsByLessonId(String lessonId, String[] starredSubIds) {
        if (starredSubIds == null || starredSubIds.length == 0) {
            return Collections.emptyList();
        }
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // Same as the course variant, with lessonId as the required match.
            return realm.copyFromRealm(
                    realm.where(Expression.class)
                            .equalTo("lessonId", lessonId)
                            .in("subId", starredSubIds)
                            .distinct("subId")
            );
        }
    }

    public static class Builder {
        private final RealmConfiguration realmConfiguration;

        public Builder() {
            // Default configuration: file expressions_jp.realm, schema version 0, restricted to
            // ExpressionModule classes, with the shared ExpressionMigration instance;
            // ExpressionDbGenerator's default Builder uses the same settings, so both classes read
            // and write one file.
            realmConfiguration =
                    new RealmConfiguration.Builder()
                            .name("expressions_jp.realm")
                            .schemaVersion(0)
                            .modules(new ExpressionModule())
                            .migration(ExpressionMigration.getInstance())
                            .build();
        }

        /**
         * Accepts any configuration; queries then run against that Realm instead of the default
         * file.
         */
        public Builder(RealmConfiguration realmConfiguration) {
            this.realmConfiguration = realmConfiguration;
        }

        public ExpressionDbController build() {
            return new ExpressionDbController(realmConfiguration);
        }
    }
}
