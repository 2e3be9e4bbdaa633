/*
 * Realm module restricting its schema to the LessonPlayingState class.
 */
package kr.sysalin.eggconvo.realm;

import io.realm.annotations.RealmModule;

import kr.sysalin.eggconvo.databases.LessonPlayingState;

@RealmModule(classes = {LessonPlayingState.class})
public class LessonPlayingStateModule {
}
