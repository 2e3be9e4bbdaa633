/*
 * Realm module whose schema is limited to LessonMessageJson.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.annotations.RealmModule;

import kr.sysalin.eggconvo.realm.items.LessonMessageJson;

@RealmModule(classes = {LessonMessageJson.class})
public class LessonMessageModule {
}
