/*
 * A Realm object with a single stored sub-id; the empty constructor serves Realm and the
 * one-argument one serves callers.
 */
package kr.sysalin.eggconvo.realm.items;

import io.realm.RealmObject;

public class StarredExpressionId extends RealmObject {
    private String subId;   // Expression.subId of a starred expression

    public StarredExpressionId() {
    }

    public StarredExpressionId(String subId) {
        this.subId = subId;
    }

    public String getSubId() {
        return subId;
    }
}
