/*
 * Only one instance ever exists: it is created with the class and returned by every getInstance
 * call.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.RealmMigration;

public class LessonPlayingStateMigration implements RealmMigration {
    private static final LessonPlayingStateMigration INSTANCE = new LessonPlayingStateMigration();

    private LessonPlayingStateMigration() {
    }

    public static LessonPlayingStateMigration getInstance() {
        return INSTANCE;
    }
}
