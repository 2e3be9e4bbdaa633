/*
 * Typing-game screen that plugs a RomajiSoftKeyboard into AbstractTypingGameActivity. onCreate
 * registers this activity as the keyboard's listener and sets the keyboard's hiragana mode from
 * the user's stored preference. getKeyboard exposes the keyboard to the base class.
 */
package kr.sysalin.eggconvo.activities;

import android.os.Bundle;

import butterknife.BindView;

import com.sysalin.android.keyboard.KeyboardPanel;
import com.sysalin.android.keyboard.japanese.KeyboardListener;
import com.sysalin.android.keyboard.japanese.RomajiSoftKeyboard;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo_jp.R;

public class TypingGameActivity extends AbstractTypingGameActivity implements KeyboardListener {
    @BindView(R.id.keyboard) protected RomajiSoftKeyboard keyboard;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keyboard must already be non-null when super.onCreate returns, since both calls here use
        // it.
        keyboard.setListener(this);
        keyboard.setHiragana(((SysalinApp) getApplication()).getUser().isHiraganaSysalinKeyboard());
    }

    @Override public void onKeyboardChanged() {

    }

    @Override protected KeyboardPanel getKeyboard() {
        return keyboard;
    }

    @Override public void onInputChanged(String text) {
        // Input is ignored outside a round in play and after an answer is submitted, so late
        // keystrokes cannot change a submitted answer.
        if (!isPlaying) return;
        if (isAnswerSubmitted) return;
        inputEditText.setText(text);
    }

    @Override public void onSubmit() {
        // The same guards as onInputChanged apply, so submitAnswer runs at most once per answer
        // while play is on.
        if (!isPlaying) return;
        if (isAnswerSubmitted) return;
        submitAnswer();
    }
}
