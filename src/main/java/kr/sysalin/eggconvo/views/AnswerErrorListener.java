/*
 * Stateless error consumer for the hint timer in AnswerButtons; a single instance is created
 * eagerly and getInstance hands it out.
 */
package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Consumer;

final class AnswerErrorListener implements Consumer {
    private static final AnswerErrorListener INSTANCE = new AnswerErrorListener();

    private AnswerErrorListener() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    // Errors from the hint timer are ignored.
    @Override
    public void accept(Object t) throws Exception {

    }
}
