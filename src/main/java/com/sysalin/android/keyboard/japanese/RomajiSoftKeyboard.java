/*
 * Builds a grid of letter keys and turns each tap into text for a KeyboardListener, converting
 * romaji to hiragana while in hiragana mode. Typed input lives in two buffers: text holds settled
 * output and pending holds romaji that could still become kana, and every listener update sends
 * text followed by pending. In hiragana mode typeKey appends the letter to pending, and
 * convertPending moves whatever is already decided into text, using the static KANA table and
 * isPrefix to know when to wait. switchMode, submit and dismiss settle or drop pending, and
 * deleteKey trims pending before text.
 */
package com.sysalin.android.keyboard.japanese;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysalin.android.keyboard.KeyboardPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * A soft keyboard whose keys type romaji. In hiragana mode the romaji becomes hiragana as it is typed
 * ("ka" gives "か", "kka" gives "っか", "nn" or "n" before a consonant or at the end gives "ん").
 */
public class RomajiSoftKeyboard extends LinearLayout implements KeyboardPanel {
	/**
	 * Only these letters and '-' can be typed, and every KANA key is built from them.
	 */
	private static final String[] KEY_ROWS = { "wertyuiop", "asdfghjk", "zcbnm-" };
	private static final String VOWELS = "aiueo";
	/**
	 * Maps romaji spellings to kana and is filled once in the static block: the consonant-by-vowel
	 * grid, extra spellings such as shi and tsu, then the small ya/yu/yo forms, e.g. "kyo" to "きょ"
	 * and "sha" to "しゃ".
	 */
	private static final Map<String, String> KANA = new HashMap<>();

	static {
		String[] consonants = { "", "k", "g", "s", "z", "t", "d", "n", "h", "b", "p", "m", "r" };
		String[] rows = { "あいうえお", "かきくけこ", "がぎぐげご", "さしすせそ", "ざじずぜぞ", "たちつてと", "だぢづでど",
				"なにぬねの", "はひふへほ", "ばびぶべぼ", "ぱぴぷぺぽ", "まみむめも", "らりるれろ" };
		// The empty consonant makes the first row the bare vowels, so "a" maps to "あ"; "si" and
		// "ti" get entries here as well as "shi" and "chi" below.
		for (int i = 0; i < consonants.length; i++) {
			for (int j = 0; j < VOWELS.length(); j++) {
				KANA.put(consonants[i] + VOWELS.charAt(j), String.valueOf(rows[i].charAt(j)));
			}
		}
		KANA.put("ya", "や");
		KANA.put("yu", "ゆ");
		KANA.put("yo", "よ");
		KANA.put("wa", "わ");
		KANA.put("wo", "を");
		KANA.put("shi", "し");
		KANA.put("ji", "じ");
		KANA.put("chi", "ち");
		KANA.put("tsu", "つ");
		KANA.put("fu", "ふ");
		KANA.put("-", "ー");

		// Consonant + small ya/yu/yo
		String[] yoonConsonants = { "k", "g", "s", "z", "t", "n", "h", "b", "p", "m", "r" };
		String[] yoonHeads = { "き", "ぎ", "し", "じ", "ち", "に", "ひ", "び", "ぴ", "み", "り" };
		String[] smallY = { "ゃ", "ゅ", "ょ" };
		String[] yVowels = { "a", "u", "o" };
		for (int i = 0; i < yoonConsonants.length; i++) {
			for (int j = 0; j < 3; j++) {
				KANA.put(yoonConsonants[i] + "y" + yVowels[j], yoonHeads[i] + smallY[j]);
			}
		}
		for (int j = 0; j < 3; j++) {
			KANA.put("sh" + yVowels[j], "し" + smallY[j]);
			KANA.put("ch" + yVowels[j], "ち" + smallY[j]);
			KANA.put("j" + yVowels[j], "じ" + smallY[j]);
		}
	}

	private KeyboardListener listener;
	private boolean hiragana = true;
	private final StringBuilder text = new StringBuilder();
	/**
	 * Romaji not yet turned into kana; it only grows in hiragana mode and stays short, because
	 * convertPending empties it whenever it completes a key or can no longer lead to one.
	 */
	private String pending = "";
	private Button modeKey;

	public RomajiSoftKeyboard(Context context) {
		this(context, null);
	}

	public RomajiSoftKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		for (String keys : KEY_ROWS) {
			LinearLayout row = newRow();
			for (int i = 0; i < keys.length(); i++) {
				final String key = String.valueOf(keys.charAt(i));
				addKey(row, key, v -> typeKey(key));
			}
			addView(row);
		}

		LinearLayout row = newRow();
		modeKey = addKey(row, "ABC", v -> switchMode());
		addKey(row, "\u232B", v -> deleteKey());
		addKey(row, "\u21B5", v -> submit());
		addView(row);
	}

	public void setListener(KeyboardListener listener) {
		this.listener = listener;
	}

	/**
	 * The mode key shows the mode a tap switches to, so it reads "ABC" while in hiragana.
	 */
	public void setHiragana(boolean hiragana) {
		this.hiragana = hiragana;
		modeKey.setText(hiragana ? "ABC" : "かな");
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void dismiss() {
		text.setLength(0);
		pending = "";
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private Button addKey(LinearLayout row, String label, View.OnClickListener onClick) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setTag(label);
		button.setAllCaps(false);
		button.setOnClickListener(onClick);
		// Zero width with weight 1 makes the keys in a row share its width equally.
		row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	/**
	 * In romaji mode the letter goes straight to text; in hiragana mode it joins pending and is
	 * converted. Either way the listener then gets the whole new text.
	 */
	final void typeKey(String key) {
		if (!hiragana) {
			text.append(key);
		} else {
			pending += key;
			convertPending();
		}
		notifyInput();
	}

	/**
	 * The last unconverted letter goes first; only when pending is empty is one char cut from
	 * text, so "きゃ" loses just "ゃ".
	 */
	final void deleteKey() {
		if (pending.length() > 0) {
			pending = pending.substring(0, pending.length() - 1);
		} else if (text.length() > 0) {
			text.setLength(text.length() - 1);
		}
		notifyInput();
	}

	/**
	 * Pending romaji is kept as literal letters, e.g. a waiting "k" stays "k", before the mode
	 * flips; the listener hears onKeyboardChanged but gets no onInputChanged.
	 */
	final void switchMode() {
		text.append(pending);
		pending = "";
		setHiragana(!hiragana);
		if (listener != null) {
			listener.onKeyboardChanged();
		}
	}

	/**
	 * A trailing "n" or "nn" becomes "ん" on enter; any other pending romaji stays pending.
	 */
	final void submit() {
		if (hiragana && (pending.equals("n") || pending.equals("nn"))) {
			text.append("ん");
			pending = "";
			notifyInput();
		}
		if (listener != null) {
			listener.onSubmit();
		}
	}

	/**
	 * The listener sees settled text followed by the pending romaji, e.g. "かk" while a "k" waits.
	 */
	private void notifyInput() {
		if (listener != null) {
			listener.onInputChanged(text.toString() + pending);
		}
	}

	// Turns as much of the pending romaji into kana as can be decided now
	private void convertPending() {
		// Each pass settles the front of pending: a full key converts all of it, "n" or "nn"
		// before a consonant gives "ん", a doubled consonant or "tc" gives "っ", a possible key
		// prefix waits, and anything else passes its first letter through. For "kka", "kk" gives
		// "っ", then "k" waits, and the next "a" makes "ka", giving "か".
		while (pending.length() > 0) {
			String kana = KANA.get(pending);
			if (kana != null) {
				text.append(kana);
				pending = "";
				return;
			}
			// A bare "nn" waits, since a vowel may still follow.
			if (pending.startsWith("nn")) {
				if (pending.length() == 2) {
					return;
				}
				char third = pending.charAt(2);
				text.append("ん");
				// Before a vowel only one n is used, so "nna" gives "ん" and leaves "na" for "な";
				// before anything else both are used, so "nnk" leaves "k".
				pending = pending.substring(VOWELS.indexOf(third) >= 0 ? 1 : 2);
				continue;
			}
			if (pending.length() >= 2) {
				char first = pending.charAt(0);
				char second = pending.charAt(1);
				// An n followed by a consonant other than y ends as "ん"; "ny" is left to become
				// "nya" and the like.
				if (first == 'n' && second != 'y' && VOWELS.indexOf(second) < 0) {
					text.append("ん");
					pending = pending.substring(1);
					continue;
				}
				// Two equal consonants, or t then c as in "tchi", give the small tsu; the first
				// letter is dropped and the second starts the next kana.
				if (VOWELS.indexOf(first) < 0 && (first == second || (first == 't' && second == 'c'))) {
					text.append("っ");
					pending = pending.substring(1);
					continue;
				}
			}
			if (isPrefix(pending)) {
				return;
			}
			// No key starts with pending, so its first letter goes to text as it is, e.g. "wi"
			// gives "w" and then "い".
			text.append(pending.charAt(0));
			pending = pending.substring(1);
		}
	}

	/**
	 * Returns true while the romaji can still grow into a key, scanning every KANA key on each
	 * call.
	 */
	private static boolean isPrefix(String romaji) {
		for (String key : KANA.keySet()) {
			if (key.startsWith(romaji)) {
				return true;
			}
		}
		return false;
	}
}
