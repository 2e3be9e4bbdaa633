package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import kr.sysalin.eggconvo.databases.LessonPlayingState;

final class LessonStateSyncMapper implements Function {
    private final LessonManager arg$1;

    private LessonStateSyncMapper(LessonManager LessonManager) {
        this.arg$1 = LessonManager;
    }

    public static Function create(LessonManager LessonManager) {
        return new LessonStateSyncMapper(LessonManager);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        this.arg$1.markSynced((LessonPlayingState) obj);
        return obj;
    }
}
