/*
 * Realm module listing only StarredExpressionId, for a schema with that single class.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.annotations.RealmModule;

import kr.sysalin.eggconvo.realm.items.StarredExpressionId;

@RealmModule(classes = {StarredExpressionId.class})
public class StarredExpressionIdModule {
}
