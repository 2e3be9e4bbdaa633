/*
 * Compares typed text with expected answers after removing characters outside an allowed set and
 * lowercasing both sides. It also supplies shuffled index lists and reduces Hangul syllables to
 * their leading consonants. containsAnswer and findAnswerIndex share the same normalisation, so
 * both accept the same inputs as matches.
 */
package kr.sysalin.eggconvo.quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.sysalin.eggconvo.models.Answer;

public class TextMatcher {

	/**
	 * Negated character class: stripIgnored deletes every character that is not listed inside the
	 * brackets.
	 */
	private static String ignoredCharsRegex = "[^\\w\\u1100-\\u11FF\\u2E80-\\u2EFF\\u3003-\\u303F\\u3130-\\u318F\\u31C0-\\u31EF\\u3200-\\u32FF\\u3300-\\u33FF\\u3400-\\u4DBF\\u4E00-\\u9FBF\\uAC00-\\uD7AF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\u3040-\\u309f\\u30a0-\\u30ff\u0100\u00c1\u01cd\u00c0\u0112\u00c9\u011a\u00c8\u012a\u00cd\u01cf\u00cc\u014c\u00d3\u01d1\u00d2\u016a\u00da\u01d3\u00d9\u01d5\u01d7\u01d9\u01dbN\u0100N\u00c1N\u01cdN\u00c0NN\u0112N\u00c9N\u011aN\u00c8NN\u012aN\u00cdN\u01cfN\u00ccNN\u014cN\u00d3N\u01d1N\u00d2NN\u016aN\u00daN\u01d3N\u00d9NN\u01d5N\u01d7N\u01d9N\u01dbNNN\u0100NN\u00c1NN\u01cdNN\u00c0NNNN\u0112NN\u00c9NN\u011aNN\u00c8NNNN\u012aNN\u00cdNN\u01cfNN\u00ccNNNN\u014cNN\u00d3NN\u01d1NN\u00d2NNNN\u016aNN\u00daNN\u01d3NN\u00d9NNNN\u01d5NN\u01d7NN\u01d9NN\u01dbNN\u0101\u00e1\u01ce\u00e0\u0113\u00e9\u011b\u00e8\u012b\u00ed\u01d0\u00ec\u014d\u00f3\u01d2\u00f2\u016b\u00fa\u01d4\u00f9\u01d6\u01d8\u01da\u01dcn\u0101n\u00e1n\u01cen\u00e0nn\u0113n\u00e9n\u011bn\u00e8nn\u012bn\u00edn\u01d0n\u00ecnn\u014dn\u00f3n\u01d2n\u00f2nn\u016bn\u00fan\u01d4n\u00f9nn\u01d6n\u01d8n\u01dan\u01dcnnn\u0101nn\u00e1nn\u01cenn\u00e0nnnn\u0113nn\u00e9nn\u011bnn\u00e8nnnn\u012bnn\u00ednn\u01d0nn\u00ecnnnn\u014dnn\u00f3nn\u01d2nn\u00f2nnnn\u016bnn\u00fann\u01d4nn\u00f9nnnn\u01d6nn\u01d8nn\u01dann\u01dcnn]";

	public static List<Integer> shuffledIndices(int count) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			list.add(i);
		}
		// Yields 0..count-1 in random order; a count of zero or less gives an empty list.
		Collections.shuffle(list);
		return list;
	}

	public static String stripIgnored(String text) {
		return text.replaceAll(ignoredCharsRegex, "");
	}

	/**
	 * Each precomposed syllable becomes one character for its leading consonant, dropping the
	 * vowel and final; every other character is copied unchanged.
	 */
	public static String toJamo(String stringa) {
		StringBuilder sb = new StringBuilder();
		char carattere;
		int unicode;
		int unicod;
		for (int i = 0; i < stringa.length(); i++) {
			carattere = stringa.charAt(i);

			if (carattere >= 0xAC00 && carattere <= 0xD7A3) {
				// Korean text. Decompose.
				unicode = (carattere - 0xAC00);
				// The syllable offset divided by 588 (21 vowels x 28 finals) is the
				// leading-consonant index; e.g. 0xAC4C has offset 588, index 1, and maps to
				// 0x3132.
				switch (unicode / (21 * 28)) {
					case 0: unicod = 0x3131; break;
					case 1: unicod = 0x3132; break;
					case 2: unicod = 0x3134; break;
					case 3: unicod = 0x3137; break;
					case 4: unicod = 0x3138; break;
					case 5: unicod = 0x3139; break;
					case 6: unicod = 0x3141; break;
					case 7: unicod = 0x3142; break;
					case 8: unicod = 0x3143; break;
					case 9: unicod = 0x3145; break;
					case 10: unicod = 0x3146; break;
					case 11: unicod = 0x3147; break;
					case 12: unicod = 0x3148; break;
					case 13: unicod = 0x3149; break;
					case 14: unicod = 0x314a; break;
					case 15: unicod = 0x314b; break;
					case 16: unicod = 0x314c; break;
					case 17: unicod = 0x314d; break;
					case 18: unicod = 0x314e; break;
					default: unicod = 0; break;
				}
				sb.append((char) unicod);
			} else {
				sb.append(carattere);
			}
		}
		return sb.toString();
	}

	public static boolean containsAnswer(String text, List<String> answers) {
		// The input is normalised once, then each answer is normalised the same way and must match
		// exactly; an empty list returns false.
		text = stripIgnored(text).toLowerCase();
		for (String answer : answers) {
			String tmpAnswerText = stripIgnored(answer);
			tmpAnswerText = tmpAnswerText.toLowerCase();
			// Example: "Hello" and "HELLO" both become "hello" and match.
			if (contentEquals(text, tmpAnswerText)) return true;
		}
		return false;
	}
	public static int findAnswerIndex(String text, List<Answer> answers) {
		text = stripIgnored(text).toLowerCase();
		for (int i = 0; i < answers.size(); i++) {
			// Returns the position of the first matching answer, or -1 when none matches.
			String str =stripIgnored( answers.get(i).getAnswer()).toLowerCase();
			if (contentEquals(text, str)) return i;
		}
		return -1;
	}

	// Compares two character sequences by their content
	public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
		// The same reference, including both null, counts as equal.
		if (cs1 == cs2) {
			return true;
		}
		if (cs1 == null || cs2 == null) {
			return false;
		}
		int length = cs1.length();
		if (length != cs2.length()) {
			return false;
		}

		// Two Strings use String.equals; other sequences are compared char by char once their
		// lengths agree.
		if (cs1 instanceof String && cs2 instanceof String) {
			return cs1.equals(cs2);
		}

		for (int i = 0; i < length; i++) {
			if (cs1.charAt(i) != cs2.charAt(i)) {
				return false;
			}
		}

		return true;
	}
}
