/*
 * Forwards a tap on an answer button to AnswerButtons.selectAnswer using the button's position
 * tag, then sets the tapped button's background back to the card selector, which clears any hint
 * highlight.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;

import kr.sysalin.eggconvo_jp.R;

final class AnswerClickListener implements View.OnClickListener {
    private final AnswerButtons owner;

    private AnswerClickListener(AnswerButtons owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(AnswerButtons owner) {
        return new AnswerClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.selectAnswer((int) v.getTag());
        v.setBackgroundResource(R.drawable.card_bg_selector);
    }
}
