/*
 * Rx mapping step that tells its LessonManager a LessonPlayingState is synced, then passes the
 * same state object downstream unchanged.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.databases.LessonPlayingState;

final class LessonStateSyncMapper implements Function {
    private final LessonManager lessonManager;

    private LessonStateSyncMapper(LessonManager lessonManager) {
        this.lessonManager = lessonManager;
    }

    public static Function create(LessonManager lessonManager) {
        return new LessonStateSyncMapper(lessonManager);
    }

    @Override
    public Object apply(Object state) throws Exception {
        // A side effect inside map, so the mark is made once per emitted state before any later
        // operator sees it.
        this.lessonManager.markSynced((LessonPlayingState) state);
        return state;
    }
}
