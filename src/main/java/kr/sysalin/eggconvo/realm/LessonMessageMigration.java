/*
 * A single instance is built when the class loads, and callers share it through getInstance, since
 * construction is private.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.RealmMigration;

public class LessonMessageMigration implements RealmMigration {
    private static final LessonMessageMigration INSTANCE = new LessonMessageMigration();

    private LessonMessageMigration() {
    }

    public static LessonMessageMigration getInstance() {
        return INSTANCE;
    }
}
