/*
 * Shared Rx error consumer that does nothing with the Throwable it receives, so a subscriber using
 * it drops errors instead of leaving them to RxJava's global error handler.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer {
    private static final ErrorLogConsumer instance = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // Errors while reading cached lesson messages are ignored (LessonManager.attachCachedMessages)
    }
}
