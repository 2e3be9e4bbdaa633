/*
 * Runs when the hint delay in AnswerButtons ends: the value it receives is a button position, and
 * that button's background goes back to the normal card selector.
 */
package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Consumer;

import kr.sysalin.eggconvo_jp.R;

final class AnswerAcceptListener implements Consumer {
    private final AnswerButtons owner;

    private AnswerAcceptListener(AnswerButtons owner) {
        this.owner = owner;
    }

    public static Consumer create(AnswerButtons owner) {
        return new AnswerAcceptListener(owner);
    }

    @Override
    public void accept(Object t) throws Exception {
        owner.answerButtons[(int) t].setBackgroundResource(R.drawable.card_bg_selector);
    }
}
