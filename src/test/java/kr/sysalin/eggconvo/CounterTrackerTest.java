/*
 * Checks CounterTracker's per-question wrong-answer counts: only registered indexes are counted, a
 * repeated registration keeps the first one's items, and the summary format receives the
 * clean-question count and the total.
 */
package kr.sysalin.eggconvo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Wrong-answer counting behind a lesson's reactions and a word quiz's summary. */
public class CounterTrackerTest {

	/**
	 * Index 7 was never registered, so its increment and its line are dropped and its count stays
	 * 0. The second register call for index 0 leaves the items "a, b".
	 */
	@Test public void countsOnlyRegisteredQuestionsAndKeepsTheFirstRegistration() {
		CounterTracker tracker = new CounterTracker();
		tracker.register(0, "q0", Arrays.asList("a", "b"));
		tracker.register(0, "other", Arrays.asList("x"));
		tracker.increment(0);
		tracker.increment(0);
		tracker.increment(7);
		tracker.addLine(7, "ignored");
		assertEquals(2, tracker.getCount(0));
		assertEquals(0, tracker.getCount(7));
		assertEquals("a, b", tracker.joinItems(0));
	}

	/**
	 * Three questions with one wrong answer on q1: the format gets 2 clean questions out of 3, and
	 * countActive gives 1, matching the one question that was incremented.
	 */
	@Test public void summaryCountsQuestionsAnsweredWithoutMistakes() {
		CounterTracker tracker = new CounterTracker();
		tracker.register(0, "q0", Arrays.asList("a"));
		tracker.register(1, "q1", Arrays.asList("b"));
		tracker.register(2, "q2", Arrays.asList("c"));
		tracker.increment(1);
		assertEquals("2/3", tracker.formatSummary("%d/%d"));
		assertEquals(1, tracker.countActive());
	}
}
