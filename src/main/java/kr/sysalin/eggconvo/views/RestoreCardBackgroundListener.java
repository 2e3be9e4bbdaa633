package kr.sysalin.eggconvo.views;

import io.reactivex.functions.Consumer;

import kr.sysalin.eggconvo_jp.R;

final class RestoreCardBackgroundListener implements Consumer {
    private final AnswerButtons owner;

    private RestoreCardBackgroundListener(AnswerButtons quiz) {
        this.owner = quiz;
    }

    public static Consumer create(AnswerButtons quiz) {
        return new RestoreCardBackgroundListener(quiz);
    }

    @Override
    public void accept(Object t) throws Exception {
        owner.answerButtons[(int) t].setBackgroundResource(R.drawable.card_bg_selector);
    }
}
