/*
 * Keeps one eagerly built instance; the private constructor leaves getInstance as the only way to
 * reach it.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.RealmMigration;

public class ExpressionMigration implements RealmMigration {
    private static final ExpressionMigration INSTANCE = new ExpressionMigration();

    private ExpressionMigration() {
    }

    public static ExpressionMigration getInstance() {
        return INSTANCE;
    }
}
