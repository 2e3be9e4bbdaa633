/*
 * Realm module whose schema holds the Expression class only.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.annotations.RealmModule;

import kr.sysalin.eggconvo.models.Expression;

@RealmModule(classes = {Expression.class})
public class ExpressionModule {
}
