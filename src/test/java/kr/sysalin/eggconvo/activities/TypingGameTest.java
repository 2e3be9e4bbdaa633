/*
 * Robolectric tests for the typing game, reached from the lesson screen's course drawer. openGame
 * takes the intent the drawer click started and builds the game through an ActivityController kept
 * in a field, so a test can later drive the game's lifecycle. answer submits a word and waits for
 * the game to clear its submitted flag; endGame cuts the clock until the end dialog appears. The
 * tests check score and combo, the best score saved in the app's game progress store, the record
 * on the server's user info, replay, and the exit dialog.
 */
package kr.sysalin.eggconvo.activities;

import static kr.sysalin.eggconvo.TestApp.idle;
import static kr.sysalin.eggconvo.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo_jp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The typing game from the course drawer to its end dialog, saved best score and server record. */
@RunWith(RobolectricTestRunner.class)
public class TypingGameTest {
	/**
	 * Set in setUp after reset; used to read the game progress store and to sign in.
	 */
	private SysalinApp app;
	/**
	 * Set by openGame; only the leaving test uses it to send the game to the background and back.
	 */
	private ActivityController<TypingGameActivity> controller;

	@Before public void setUp() throws Exception {
		TestApp.reset();
		app = (SysalinApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens the game menu in the drawer and clicks the Hiragana words entry; setup() brings the
	 * game from that intent to the resumed, visible state.
	 */
	TypingGameActivity openGame() throws Exception {
		LessonPlayActivity a = TestApp.start();
		a.findViewById(R.id.textView_menu_game).performClick();
		idle(500);
		DrawerTest.click(a.mCourseListLayout, "Hiragana words");
		Intent game = shadowOf(a).getNextStartedActivity();
		controller = Robolectric.buildActivity(TypingGameActivity.class, game).setup();
		return controller.get();
	}

	/**
	 * The game clears isAnswerSubmitted once it has checked the answer, so the next answer only
	 * goes in after the previous one is settled.
	 */
	void answer(TypingGameActivity g, String text) throws Exception {
		g.inputEditText.setText(text);
		g.sendTextView.performClick();
		waitUntil("answer checked", () -> !g.isAnswerSubmitted);
		idle(100);
	}

	/** Runs the clock down and returns the end dialog. */
	DialogFragment endGame(TypingGameActivity g) throws Exception {
		// Each poll lowers the clock to 100 ms while the game is still playing with more than 200
		// ms left, and the wait ends once the fragment tagged EndDialog exists.
		waitUntil("the game ends", () -> {
			if (g.isPlaying && g.remainingTimeMillis > 200) {
				g.remainingTimeMillis = 100;
			}
			return g.getSupportFragmentManager().findFragmentByTag("EndDialog") != null;
		});
		return (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("EndDialog");
	}

	/**
	 * The text of backQuestionTextView is used as the right answer: two in a row give combo 2, a
	 * combo set to 99 plus one more gives 100, and any wrong word resets it to 0.
	 */
	@Test public void typeTheWordsScoreComboEndDialogBestScoreAndServerRecord() throws Exception {
		TestApp.signIn(app, "gamer@example.com");
		TypingGameActivity g = openGame();
		answer(g, g.backQuestionTextView.getText().toString());
		answer(g, g.backQuestionTextView.getText().toString());
		assertEquals(2, g.combo);
		g.combo = 99; // a long streak: the hundredth answer in a row
		answer(g, g.backQuestionTextView.getText().toString());
		assertEquals(100, g.combo);
		answer(g, "まちがい");
		assertEquals(0, g.combo);
		int score = g.score;
		assertEquals(String.valueOf(score), g.scoreTextView.getText().toString());
		endGame(g);
		// The score of game 0 is saved locally, and the signed-in user's game record on the server
		// contains it as "score":N.
		assertEquals(score, app.getGameProgressStore().getGameContentState(0).score);
		assertTrue(APIImplement.getInstance().getUserInfo("gamer@example.com").blockingGet().getGameRecord()
				.contains("\"score\":" + score));
	}

	/**
	 * The second game ends with no answers, so its score is below the first; the end dialog must
	 * show no new record and pass the first score as last_score.
	 */
	@Test public void replayComparesWithTheSavedBestScore() throws Exception {
		TypingGameActivity g = openGame();
		answer(g, g.backQuestionTextView.getText().toString());
		int first = g.score;
		endGame(g).getView().findViewById(R.id.button_replay).performClick();
		idle(500);
		assertEquals(String.valueOf(first), g.bestScoreTextView.getText().toString());
		Bundle second = endGame(g).getArguments();
		assertFalse("a lower replay is no new record", second.getBoolean("type"));
		assertEquals(first, second.getInt("last_score"));
	}

	/**
	 * The back button asks first through the dialog tagged ExitDialog instead of leaving.
	 */
	DialogFragment exitDialog(TypingGameActivity g) {
		g.backImageButton.performClick();
		idle(500);
		return (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("ExitDialog");
	}

	@Test public void leavingTheGameAsksFirstAndCancelGoesOn() throws Exception {
		TypingGameActivity g = openGame();
		DialogFragment exit = exitDialog(g);
		// Even after the pause, stop, start and resume cycle, the clock must not run while the
		// dialog is open: the remaining time stays the same after 100 ms of real time and idling.
		controller.pause().stop().start().resume(); // the app goes to the background and back
		int left = g.remainingTimeMillis;
		Thread.sleep(100);
		idle(100);
		assertEquals("the clock stays stopped behind the dialog", left, g.remainingTimeMillis);
		exit.getView().findViewById(R.id.button_cancel).performClick();
		idle(500);
		answer(g, g.backQuestionTextView.getText().toString());
		// After Cancel, one right answer must raise the score, which shows that play goes on; Exit
		// then finishes the activity.
		assertTrue("the game goes on after Cancel", g.score > 0);
		exitDialog(g).getView().findViewById(R.id.button_exit).performClick();
		assertTrue(g.isFinishing());
	}
}
