package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Action;

final class ClearHintAction implements Action {
    private final AnswerButtons owner;

    private ClearHintAction(AnswerButtons owner) {
        this.owner = owner;
    }

    public static Action create(AnswerButtons quiz) {
        return new ClearHintAction(quiz);
    }

    @Override
    public void run() throws Exception {
        owner.hintSubscription.dispose();
        owner.hintSubscription = null;
    }
}
