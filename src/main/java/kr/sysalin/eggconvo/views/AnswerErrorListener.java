package kr.sysalin.eggconvo.views;

final class AnswerErrorListener implements io.b.d.e {
    private static final AnswerErrorListener INSTANCE = new AnswerErrorListener();

    private AnswerErrorListener() {
    }

    public static io.b.d.e getInstance() {
        return INSTANCE;
    }

    // Errors from the hint timer are ignored.
    @Override
    public void accept(Object t) throws Exception {

    }
}
