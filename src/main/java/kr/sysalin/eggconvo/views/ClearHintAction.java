/*
 * Completion action for the hint timer: it disposes the owner's hint subscription and sets it to
 * null, which lets AnswerButtons.showHint start another hint.
 */
package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Action;

final class ClearHintAction implements Action {
    private final AnswerButtons owner;

    private ClearHintAction(AnswerButtons owner) {
        this.owner = owner;
    }

    public static Action create(AnswerButtons owner) {
        return new ClearHintAction(owner);
    }

    @Override
    public void run() throws Exception {
        owner.hintSubscription.dispose();
        owner.hintSubscription = null;
    }
}
