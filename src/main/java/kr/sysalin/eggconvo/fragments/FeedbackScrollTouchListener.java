/*
 * Touch listener for the feedback message scroll area. When a touch ends, it focuses the message
 * field and asks for the soft keyboard. It returns false so the scroll view still handles the
 * event.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.MotionEvent;
import android.view.View;

final class FeedbackScrollTouchListener implements View.OnTouchListener
{
    private final FeedbackFragment fragment;

    private FeedbackScrollTouchListener(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(FeedbackFragment fragment)
    {
        return new FeedbackScrollTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.showKeyboard(fragment.messageField);
        }
        return false;
    }

}
