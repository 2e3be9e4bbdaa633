/*
 * Drives the six answer buttons for a question message: it shuffles answer order, fills the
 * buttons and animates them in, handles a selection and shows timed hints. bindQuestion chooses
 * behaviour by answerType and stores the question together with answerOrder, a shuffled list that
 * maps each button position to an index in question.answers. showAnswers, selectAnswer and the
 * inner listeners all read these two fields, so bindQuestion must run first. A selection plays a
 * select animation whose AnswerSelectListener reports the result to the ViewCallback after the
 * animation ends. A hint highlights one button for one second, and hintSubscription keeps more
 * than one hint from running at a time.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.listitems.Message;
import kr.sysalin.eggconvo.callbacks.ViewCallback;
import kr.sysalin.eggconvo.models.Answer;
import kr.sysalin.eggconvo.quiz.TextMatcher;
import kr.sysalin.eggconvo_jp.R;

public class AnswerButtons {
    /**
     * Package-visible so AnswerAcceptListener can reset a button's background, and each index
     * equals that button's tag.
     */
    final Button[] answerButtons = new Button[6];
    private final Animation[] enterAnimations = new Animation[6];
    private final Animation[] exitAnimations = new Animation[6];
    private final Animation[] selectAnimations = new Animation[6];

    private Message question;
    private final View layout;
    private ViewCallback callback;
    /**
     * answerOrder.get(i) is the index in question.answers of the answer shown on button i.
     */
    private List<Integer> answerOrder;

    /**
     * Non-null while a hint is pending, and ClearHintAction sets it back to null on completion.
     */
    Disposable hintSubscription;

    public AnswerButtons(android.support.v7.app.AppCompatActivity activity, ViewCallback callback) {
        layout = activity.findViewById(R.id.layout_answer_set2);
        ResourceHelper resHelper = ResourceHelper.getInstance();

        for (int i = 0; i < 6; i++) {
            int num = i + 1;
            final Button button = (Button) activity.findViewById(resHelper.getIdentifierId("button_answer" + num));
            // The tag is the button position, which AnswerClickListener passes to selectAnswer.
            button.setTag(i);
            // With no transformation method, the button shows the answer text exactly as set,
            // without the default button transformation such as all caps.
            button.setTransformationMethod(null);
            button.setOnClickListener(AnswerClickListener.create(this));
            answerButtons[i] = button;
        }

        for (int i = 0; i < 6; i++) {
            // Six buttons share three animation sets: positions 0 and 3 use set 1, 1 and 4 use set
            // 2, and 2 and 5 use set 3; for example i = 4 gives num 2.
            int num = (i % 3) + 1;
            int enterId = resHelper.getAnimId("answer_enter_" + num);
            int exitId = resHelper.getAnimId("answer_exit_" + num);
            int selectId = resHelper.getAnimId("answer_select_" + num);
            enterAnimations[i] = AnimationUtils.loadAnimation(activity, enterId);
            exitAnimations[i] = AnimationUtils.loadAnimation(activity, exitId);
            selectAnimations[i] = AnimationUtils.loadAnimation(activity, selectId);
        }

        this.callback = callback;
    }

    public void bindQuestion(Message message) {
        question = message;

        // Types not listed here do nothing except replace question, and type 2 keeps the previous
        // answerOrder.
        switch (message.answerType) {
            case 2:
                layout.setVisibility(View.GONE);
                callback.onViewTap(null);
                break;

            case 0:
            case 5:
                layout.setVisibility(View.GONE);
                callback.onViewToggle(null, false);
                // answerOrder must be set before showAnswers, which reads it for every button it
                // fills.
                answerOrder = TextMatcher.shuffledIndices(message.answers.size());
                showAnswers();
                break;

            case 1:
                layout.setVisibility(View.VISIBLE);
                callback.onViewToggle(null, false);

                int answerCount = message.answers.size();
                answerOrder = TextMatcher.shuffledIndices(answerCount);

                // Buttons past the answer count get empty text, and showAnswers then writes the
                // same texts again and hides those extra buttons.
                for (int i = 0; i < 6; i++) {
                    if (i < answerCount) {
                        int answerIndex = answerOrder.get(i);
                        answerButtons[i].setText(message.answers.get(answerIndex).getAnswer());
                    } else {
                        answerButtons[i].setText("");
                    }
                }

                showAnswers();
                break;
        }
    }

    public void showAnswers() {
        // Returns early when there is no question or no answers, for example after reset.
        if (question == null || question.answers == null) return;

        for (int i = 0; i < 6; i++) {
            if (i < question.answers.size()) {
                // With more than six answers, only the first six shuffled positions get buttons.
                int answerIndex = answerOrder.get(i);
                answerButtons[i].setText(question.answers.get(answerIndex).getAnswer());
                answerButtons[i].setVisibility(View.VISIBLE);

                // Each button's animation gets its own listener, so callback.onTap fires once per
                // button that enters; four answers give four calls.
                enterAnimations[i].setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        callback.onTap();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                answerButtons[i].startAnimation(enterAnimations[i]);
            } else {
                answerButtons[i].setText("");
                answerButtons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears and hides every shown button and drops the question, but leaves answerOrder as it
     * was.
     */
    public void reset() {
        for (int i = 0; i < 6; i++) {
            if (answerButtons[i].getVisibility() != View.GONE) {
                answerButtons[i].setText("");
                answerButtons[i].setVisibility(View.GONE);
            }
        }

        question = null;
    }

    /**
     * Returns true if at least one button was visible or invisible (not GONE) before the call, and
     * leaves all six GONE.
     */
    public boolean hideVisibleAnswers() {
        boolean isHide = false;

        for (int i = 0; i < 6; i++) {
            if (answerButtons[i].getVisibility() != View.GONE) {
                answerButtons[i].setVisibility(View.GONE);
                isHide = true;
            }
        }

        return isHide;
    }

    /**
     * answerIndex is a button position (the tag), not an index into answers. When choiceAnswer is
     * false the other buttons exit at once; when it is true they stay.
     */
    public void selectAnswer(int answerIndex) {
        for (int i = 0; i < 6; i++) {
            if (answerButtons[i].getVisibility() == View.VISIBLE) {
                if (i == answerIndex) {
                    // The chosen button becomes INVISIBLE before the count, so countVisibleAnswers
                    // leaves it out and completed is true only when no other button is still
                    // visible.
                    answerButtons[i].setVisibility(View.INVISIBLE);

                    if (question.answerType == 0 || question.answerType == 1 || question.answerType == 5) {
                        int answerCount = countVisibleAnswers();
                        int selectedPos = answerOrder.get(i);

                        AnswerSelectListener listener = new AnswerSelectListener();
                        // question.choiceAnswer is passed as the listener's correct flag, and the
                        // answer comes from answerOrder, so it matches the text on button i.
                        listener.init(question.answers.get(selectedPos), question.choiceAnswer, answerCount == 0);
                        selectAnimations[i].setAnimationListener(listener);
                    }

                    answerButtons[i].startAnimation(selectAnimations[i]);
                } else if (!question.choiceAnswer) {
                    // Clearing the listener stops a RefreshOnAnimationEnd left over from
                    // hideAnswers from running showAnswers again.
                    exitAnimations[i].setAnimationListener(null);
                    answerButtons[i].setVisibility(View.GONE);
                    answerButtons[i].startAnimation(exitAnimations[i]);
                }
            }
        }
    }

    /**
     * With isSkipping, the exit animation of the last visible button gets RefreshOnAnimationEnd so
     * the current question's answers are shown again after it ends. For example, if buttons 0, 2
     * and 3 are visible, the listener goes on exitAnimations[3].
     */
    public void hideAnswers(boolean isSkipping) {
        int lastVisibleIndex = -1;

        for (int i = 0; i < 6; i++) {
            if (answerButtons[i].getVisibility() == View.VISIBLE) {
                exitAnimations[i].setAnimationListener(null);
                answerButtons[i].setVisibility(View.GONE);
                answerButtons[i].startAnimation(exitAnimations[i]);

                lastVisibleIndex = i;
            }
        }

        if (isSkipping && lastVisibleIndex > -1) {
            // The listener is set after startAnimation, which still works because onAnimationEnd
            // fires later.
            exitAnimations[lastVisibleIndex].setAnimationListener(new RefreshOnAnimationEnd());
        }
    }

    public void showHintIfNeeded(boolean needsHint) {
        if (needsHint) {
            int answerIndex = findHintIndex();
            if (answerIndex > -1) {
                showHint(answerIndex);
            }
        }
    }

    private int countVisibleAnswers() {
        int count = 0;

        for (int i = 0; i < 6; i++) {
            if (answerButtons[i].getVisibility() == View.VISIBLE) {
                count++;
            }
        }

        return count;
    }

    /**
     * selectAnswer creates a new one for each selection, and init must run before the animation
     * ends, since answer stays null otherwise and nothing happens.
     */
    private class AnswerSelectListener implements AnimationListener {
        private Answer answer;
        private boolean correct;
        private boolean completed;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (answer != null) {
                String answerStr = answer.getAnswer();

                // Correct: report the text, and on the last choice also clear every button and
                // signal onTextUpdate(null). Incorrect: clear every button, then run the answer's
                // action for type 5 or pass the text to onTextUpdate otherwise.
                if (correct) {
                    callback.onTextInput(answerStr);

                    if (completed) {
                        for (int i = 0; i < 6; i++) {
                            answerButtons[i].setVisibility(View.INVISIBLE);
                            answerButtons[i].setText("");
                        }

                        callback.onTextUpdate(null);
                        // The buttons were just made INVISIBLE, which is not GONE, so this call
                        // turns all six GONE.
                        hideVisibleAnswers();
                    }
                } else {
                    for (int i = 0; i < 6; i++) {
                        answerButtons[i].setVisibility(View.INVISIBLE);
                        answerButtons[i].setText("");
                    }

                    if (question.answerType == 5) {
                        answer.getActionListener().onAction();
                    } else {
                        callback.onTextUpdate(answerStr);
                    }

                    hideVisibleAnswers();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        void init(Answer answer, boolean correct, boolean completed) {
            this.answer = answer;
            this.correct = correct;
            this.completed = completed;
        }
    }

    private class RefreshOnAnimationEnd implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            showAnswers();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    // Highlights the answer as a hint and restores its background after one second.
    private void showHint(final int answerIndex) {
        // Calls made while a hint is pending are ignored.
        if (hintSubscription != null) return;

        answerButtons[answerIndex].setBackgroundResource(R.drawable.card_bg_hint);
        // Emits the button position after 1000 ms on the main thread. AnswerAcceptListener
        // restores the background, and ClearHintAction then disposes the subscription and nulls it
        // so the next hint can start.
        hintSubscription = Flowable.just(answerIndex).delay(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AnswerAcceptListener.create(this), AnswerErrorListener.getInstance(), ClearHintAction.create(this));
    }

    /**
     * Type 0 matches correctAnswers strings, and type 1 matches each answer's text, against
     * visible button text, taking the first match in list order. It returns a button position, and
     * returns -1 for other types, for no match, or for any NullPointerException such as a null
     * question.
     */
    private int findHintIndex() {
        try {
            if (question.answerType == 0) {
                int ansCount = question.correctAnswers.size();

                for (int i = 0; i < ansCount; i++) {
                    for (int j = 0; j < answerButtons.length; j++) {
                        if (answerButtons[j].getVisibility() == View.VISIBLE && question.correctAnswers.get(i).equals(answerButtons[j].getText().toString())) {
                            return j;
                        }
                    }
                }
            } else if (question.answerType == 1) {
                int ansCount = question.answers.size();

                for (int i = 0; i < ansCount; i++) {
                    for (int j = 0; j < answerButtons.length; j++) {
                        if (answerButtons[j].getVisibility() == View.VISIBLE && question.answers.get(i).answer.equals(answerButtons[j].getText().toString())) {
                            return j;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
        }

        return -1;
    }
}
