/*
 * Pins the answer check with fixed strings. The stripping is expected to ignore case, spaces,
 * punctuation and full-width forms while keeping Japanese brackets. containsAnswer and
 * findAnswerIndex compare the stripped forms. toJamo keeps the initial consonant of each Hangul
 * syllable, and shuffledIndices returns a permutation.
 */
package kr.sysalin.eggconvo.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import kr.sysalin.eggconvo.models.Answer;

/** The answer check of lessons (typed answers) and word quizzes (quiz answers). */
public class TextMatcherTest {

	@Test public void typedAnswerMatchesDespiteCasePunctuationAndSpaces() {
		List<String> answers = Arrays.asList("Konnichiwa", "こんにちは");
		assertTrue(TextMatcher.containsAnswer("  konnichiwa!! ", answers));
		assertTrue(TextMatcher.containsAnswer("こんにちは。", answers));
		assertTrue(TextMatcher.containsAnswer("こん にち は、", answers));
		// Katakana is not expected to match the hiragana answer, so no kana conversion takes
		// place.
		assertFalse(TextMatcher.containsAnswer("コンニチハ", answers));
		assertFalse(TextMatcher.containsAnswer("konbanwa", answers));
	}

	@Test public void strippingKeepsJapaneseBracketsAndDropsFullWidthForms() {
		// The brackets 「」 and 〜 stay, while the ideographic space and the full-width ？ are
		// removed.
		assertEquals("「すし」〜ですか", TextMatcher.stripIgnored("「すし」〜 です　か？"));
		// Full-width letters and digits are removed rather than converted to ASCII, which leaves
		// an empty string.
		assertEquals("", TextMatcher.stripIgnored("ＡＢＣ１２３"));
		// ā is kept, while ü is dropped along with the space.
		assertEquals("ā", TextMatcher.stripIgnored("ā ü"));
	}

	@Test public void answerIndexIsTheFirstMatchOrMinusOne() {
		List<Answer> answers = Arrays.asList(new Gson().fromJson("[{answer:'Hai'},{answer:'Iie'},{answer:'iie.'}]", Answer[].class));
		// Both "Iie" and "iie." would match "IIE" after stripping, and the lower index, 1, is the
		// one expected.
		assertEquals(1, TextMatcher.findAnswerIndex("IIE", answers));
		assertEquals(-1, TextMatcher.findAnswerIndex("sou", answers));
	}

	@Test public void jamoKeepsInitialConsonantsAndShufflePermutes() {
		assertEquals("ㅎㄱㅇ, abc", TextMatcher.toJamo("한국어, abc"));
		// toJamo keeps the full-width ！, which stripIgnored would drop.
		assertEquals("ㅎ！", TextMatcher.toJamo("한！"));
		assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), new HashSet<>(TextMatcher.shuffledIndices(5)));
		assertEquals(5, TextMatcher.shuffledIndices(5).size());
	}
}
