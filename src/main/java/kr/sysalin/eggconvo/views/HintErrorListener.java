package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Consumer;

final class HintErrorListener implements Consumer {
    private static final HintErrorListener INSTANCE = new HintErrorListener();

    private HintErrorListener() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    // Errors from the hint timer are ignored.
    @Override
    public void accept(Object t) throws Exception {

    }
}
