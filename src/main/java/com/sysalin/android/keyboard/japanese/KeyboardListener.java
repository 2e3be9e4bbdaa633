package com.sysalin.android.keyboard.japanese;

/**
 * Receives what the soft keyboard types.
 */
public interface KeyboardListener {
	/** The keyboard switched between hiragana and romaji. */
	void onKeyboardChanged();

	/** The whole text typed so far. */
	void onInputChanged(String text);

	/** The enter key was pressed. */
	void onSubmit();
}
