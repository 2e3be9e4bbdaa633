package kr.sysalin.eggconvo.views;

final class ClearHintAction implements io.b.d.a_2 {
    private final AnswerButtons owner;

    private ClearHintAction(AnswerButtons owner) {
        this.owner = owner;
    }

    public static io.b.d.a_2 create(AnswerButtons quiz) {
        return new ClearHintAction(quiz);
    }

    @Override
    public void a() throws Exception {
        owner.hintSubscription.a();
        owner.hintSubscription = null;
    }
}
