/*
 * The private constructor and the static final field mean every getInstance call returns the same
 * instance, built when the class loads.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.RealmMigration;

public class StarredExpressionIdMigration implements RealmMigration {
    private static final StarredExpressionIdMigration INSTANCE = new StarredExpressionIdMigration();

    private StarredExpressionIdMigration() {
    }

    public static StarredExpressionIdMigration getInstance() {
        return INSTANCE;
    }
}
