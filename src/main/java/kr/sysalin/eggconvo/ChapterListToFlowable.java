/*
 * Shared stateless Rx mapping function that turns a List into a Flowable emitting its elements in
 * list order.
 */
package kr.sysalin.eggconvo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

final class ChapterListToFlowable implements Function {
    private static final ChapterListToFlowable instance = new ChapterListToFlowable();

    private ChapterListToFlowable() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object chapters) {
        // An empty list yields a Flowable that completes at once without emitting anything.
        return Flowable.fromIterable((List) chapters);
    }
}
