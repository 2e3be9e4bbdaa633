package kr.sysalin.eggconvo.views;

import android.view.View;

import kr.sysalin.eggconvo_jp.R;

final class AnswerClickListener implements View.OnClickListener {
    private final AnswerButtons owner;

    private AnswerClickListener(AnswerButtons quiz) {
        this.owner = quiz;
    }

    public static View.OnClickListener create(AnswerButtons quiz) {
        return new AnswerClickListener(quiz);
    }

    @Override
    public void onClick(View v) {
        owner.selectAnswer((int) v.getTag());
        v.setBackgroundResource(R.drawable.card_bg_selector);
    }
}
