/*
 * Robolectric tests that drive LessonPlayActivity through the TestApp helpers. Each test starts
 * the app, gives input with type or tap, then polls with waitUntil and idle until the chat rows or
 * the presenter's mode show the expected state, because messages appear on timers rather than at
 * once. awaitQuestion ties the presenter's current message to the last chat row, so answers are
 * only given once the question is both current and on screen. Progress, stars and quiz state are
 * read from the LessonManager the application returns from getRepository, the same object the
 * activity updates.
 */
package kr.sysalin.eggconvo.activities;

import static kr.sysalin.eggconvo.TestApp.chat;
import static kr.sysalin.eggconvo.TestApp.chatHas;
import static kr.sysalin.eggconvo.TestApp.idle;
import static kr.sysalin.eggconvo.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.databases.LessonMessageDbController;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo_jp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, Lanny's chat, lessons, server lesson messages, quizzes and deep links. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

	/**
	 * Runs before each test, so each test begins from the state TestApp.reset() sets up and not
	 * from what an earlier test left behind.
	 */
	@Before public void setUp() throws Exception {
		TestApp.reset();
	}

	/**
	 * Sets the text and presses send as a user would, then idles 100 ms so work the send handler
	 * posts can run; callers still wait for the reply with waitUntil.
	 */
	static void type(LessonPlayActivity a, String text) {
		a.inputEditText.setText(text);
		a.mSendInputButtonView.performClick();
		idle(100);
	}

	/** Taps the visible answer card showing the text and lets its animation end. */
	static void tap(LessonPlayActivity a, String text) {
		// Looks up the ids button_answer1 to button_answer6 by name and clicks the first card that
		// is visible and whose text equals the given text exactly, so hidden cards with the same
		// text are skipped.
		for (int i = 1; i <= 6; i++) {
			Button card = (Button) a.findViewById(a.getResources().getIdentifier("button_answer" + i, "id", a.getPackageName()));
			if (card.getVisibility() == View.VISIBLE && text.contentEquals(card.getText())) {
				card.performClick();
				idle(2000);
				return;
			}
		}
		// Fails the test, naming the text, when no visible card matches.
		throw new AssertionError("no answer card " + text);
	}

	/**
	 * The cast needs the application to be a SysalinApp; the returned manager is shared with the
	 * activity, so tests can both read and change lesson state through it.
	 */
	static LessonManager manager(LessonPlayActivity a) {
		return ((SysalinApp) a.getApplication()).getRepository();
	}

	/** Waits until the presenter's current message is the question and the screen shows it. */
	static LessonMessage awaitQuestion(LessonPlayActivity a, String prefix) throws Exception {
		// All four checks must hold on the same poll: a message exists, it starts with the prefix,
		// its answer type is not 3, and its text equals the last chat row, so answering before the
		// question is displayed is ruled out.
		waitUntil("question " + prefix, () -> {
			LessonMessage m = a.lessonPresenter.getMode().getNextMessage();
			List<String> rows = chat(a);
			return m != null && m.getMsg() != null && m.getMsg().startsWith(prefix) && m.getAnswerType() != 3
					&& m.getMsg().equals(rows.get(rows.size() - 1));
		});
		return a.lessonPresenter.getMode().getNextMessage();
	}

	/**
	 * The counts of 13 courses, 14 lessons and 3 expressions in lesson (0,0,0) come from the
	 * content loaded at start, and a fresh install starts at state (0,0,0).
	 */
	@Test public void splashLoadsTheContentAndOpensTheLessonScreen() throws Exception {
		LessonPlayActivity a = TestApp.start();
		LessonManager manager = manager(a);
		assertEquals(13, manager.getCourses().size());
		assertEquals(14, manager.getTotalLessonCount());
		assertEquals(3, manager.getExpressionsInLesson(0, 0, 0).size());
		assertEquals(new LessonPlayingState(0, 0, 0), manager.getCurrentState());
		waitUntil("Lanny greets", () -> chatHas(a, "I'm Lanny"));
	}

	/**
	 * Typing the romaji "hai" takes a branch that asks again, and only the kana はい moves on;
	 * tapping Slow must raise the delay factor, and choosing Hiragana leaves chat mode for the
	 * lesson.
	 */
	@Test public void chatWithLannyByTypingAndTappingCards() throws Exception {
		LessonPlayActivity a = TestApp.start();
		waitUntil("name question", () -> chatHas(a, "What's your name?"));
		type(a, "Taro");
		waitUntil("greeting by name", () -> chatHas(a, "Nice to meet you, Taro!"));
		assertEquals("Taro", a.user.getName());
		waitUntil("keyboard check", () -> chatHas(a, "Type はい (yes)"));
		type(a, "hai");
		waitUntil("romaji branch", () -> chatHas(a, "That was romaji"));
		waitUntil("second try", () -> chatHas(a, "Try once more"));
		type(a, "はい");
		waitUntil("speed question", () -> chatHas(a, "How fast should I talk?"));
		float before = a.user.getMessageDelayFactor();
		tap(a, "Slow");
		assertTrue(a.user.getMessageDelayFactor() > before);
		waitUntil("start question", () -> chatHas(a, "Where shall we start?"));
		tap(a, "Hiragana");
		waitUntil("hiragana lesson", () -> chatHas(a, "Hiragana 1: First words"));
		assertFalse(a.lessonPresenter.isChatMode());
	}

	/**
	 * Plays lesson (0,0,0) to the end: the hint only appears after onTimerTick, a romaji answer
	 * with punctuation is accepted for the first question, and a wrong card is answered before the
	 * right one.
	 */
	@Test public void playALessonToItsEndAndSaveProgress() throws Exception {
		LessonPlayActivity a = TestApp.start();
		a.startLessonAt(0, 0, 0);
		awaitQuestion(a, "Type the word for 'hello'");
		assertTrue(chatHas(a, "Welcome to your first lesson!"));
		a.onTimerTick(); // the hint timer ran out
		a.mHintFloatingActionButton.performClick();
		assertEquals("こんにちは", a.mTipTextView.getText().toString());
		type(a, "Konnichiwa!");
		awaitQuestion(a, "Which one means 'yes'?");
		// The idle gives the answer cards time to appear before tap searches for them.
		idle(2000);
		tap(a, "いいえ");
		List<String> wrong = Arrays.asList(a.getResources().getStringArray(R.array.reaction_wrong_answers));
		// The reaction text is chosen from R.array.reaction_wrong_answers, so the last chat row is
		// matched against the whole array rather than a single string.
		waitUntil("wrong-answer reaction", () -> wrong.contains(chat(a).get(chat(a).size() - 1)));
		idle(2000);
		tap(a, "はい");
		awaitQuestion(a, "Now say thank you.");
		type(a, "ありがとう");
		waitUntil("lesson complete", () -> chatHas(a, "You finished Hiragana Hiragana 1: First words"));
		LessonManager manager = manager(a);
		// Finishing the lesson marks (0,0,0) finished and moves the current state on to (0,0,1).
		assertTrue(manager.isFinished(new LessonPlayingState(0, 0, 0)));
		assertEquals(new LessonPlayingState(0, 0, 1), manager.getCurrentState());
	}

	/**
	 * Lesson (0,0,1) gets its messages from the server; the wait needs the messages loaded and the
	 * first one shown, and the lesson id L0001 must then be in the local message database.
	 */
	@Test public void lessonMessagesFromTheServerAreCachedAndAFailureOffersRetry() throws Exception {
		LessonPlayActivity a = TestApp.start();
		a.startLessonAt(0, 0, 1);
		waitUntil("server messages shown", () -> manager(a).getCurrentLesson().getMessages() != null && chat(a).size() > 1
				&& chatHas(a, manager(a).getCurrentLesson().getMessages().get(0).getMsg()));
		assertTrue(new LessonMessageDbController.Builder().build().hasLessonMessage("L0001"));

		manager(a).getCourses().get(1).getChapter(0).getLesson(0).setMessages(null); // neither course file nor server has them
		a.startLessonAt(1, 0, 0);
		// With no messages for lesson (1,0,0), the screen offers the retry message, and its exit
		// card returns the presenter to chat mode.
		waitUntil("retry message", () -> chatHas(a, a.getString(R.string.retry_load_lesson_message)));
		tap(a, a.getString(R.string.exit));
		waitUntil("back to the chat", () -> a.lessonPresenter.isChatMode());
	}

	/**
	 * Stars every expression of lesson (0,0,0), then starts a quiz with the -1 triple; the intro
	 * must announce 5 words.
	 */
	@Test public void wordQuizOnStarredExpressionsEndsWithItsSummary() throws Exception {
		LessonPlayActivity a = TestApp.start();
		LessonManager manager = manager(a);
		for (Expression e : manager.getExpressionsInLesson(0, 0, 0)) {
			manager.starExpression(e.getSubId());
		}
		a.startQuiz(-1, -1, -1);
		waitUntil("quiz intro", () -> chatHas(a, "Let's review 5 words!"));
		for (int i = 0; i < 5; i++) {
			LessonMessage q = awaitQuestion(a, "Q) ");
			if (i == 0) {
				// Only the first question gets one wrong reply first, so the summary must count 4
				// of 5 right on the first try.
				type(a, "wrong");
				waitUntil("reaction", () -> a.lessonPresenter.getMode().getWrongAnswerCount() == 1);
			}
			// Uses the second entry of getCorrectAnswers, so each quiz question needs at least two
			// accepted answers.
			type(a, q.getCorrectAnswers().get(1));
			// The message is compared by reference; after the last question the presenter may not
			// move on, so the summary text also ends the wait.
			waitUntil("next question", () -> a.lessonPresenter.getMode().getNextMessage() != q || chatHas(a, "on the first try"));
		}
		waitUntil("summary", () -> chatHas(a, "You got 4 of 5 right on the first try!"));
		waitUntil("last quiz message", () -> chatHas(a, "That was the last quiz"));
	}

	@Test public void romajiKeyboardTypesKanaSwitchesAndSubmits() throws Exception {
		LessonPlayActivity a = TestApp.start();
		a.startLessonAt(0, 0, 0);
		awaitQuestion(a, "Type the word for 'hello'");
		View keyboard = a.findViewById(R.id.keyboard);
		// Keys are found by a tag equal to their single character; typing k-o-n-n-i-c-h-i-h-a in
		// hiragana mode gives こんにちは.
		for (char key : "konnichiha".toCharArray()) {
			keyboard.findViewWithTag(String.valueOf(key)).performClick();
		}
		assertEquals("こんにちは", a.inputEditText.getText().toString());
		boolean hiragana = a.user.isHiraganaSysalinKeyboard();
		// The ABC key flips the saved hiragana flag, and the ↵ key submits the field like the send
		// button.
		keyboard.findViewWithTag("ABC").performClick();
		assertEquals(!hiragana, a.user.isHiraganaSysalinKeyboard());
		keyboard.findViewWithTag("\u21B5").performClick();
		awaitQuestion(a, "Which one means 'yes'?");

		// A second start must pick up the flipped setting, so k then a stay as the letters "ka".
		LessonPlayActivity restarted = TestApp.start(); // the keyboard starts in the saved (romaji) mode
		restarted.findViewById(R.id.keyboard).findViewWithTag("k").performClick();
		restarted.findViewById(R.id.keyboard).findViewWithTag("a").performClick();
		assertEquals("ka", restarted.inputEditText.getText().toString());
	}

	/**
	 * handleDirective is static and takes the activity with a {{...}} string; screens are checked
	 * by drawer state or by a view that only that screen has.
	 */
	@Test public void directivesOpenScreensAndStartLessonsAndQuizzes() throws Exception {
		LessonPlayActivity a = TestApp.start();
		LessonPlayActivity.handleDirective(a, "{{show_course_list}}");
		assertTrue(a.mDrawerLayout.isDrawerOpen(a.mCourseListLayout));
		LessonPlayActivity.handleDirective(a, "{{show_culture_list}}");
		assertNotNull(a.findViewById(R.id.viewPager_content));
		LessonPlayActivity.handleDirective(a, "{{show_word_list}}");
		assertNotNull(a.findViewById(R.id.recyclerView_course_note));
		LessonPlayActivity.handleDirective(a, "{{show_store_page}}");
		assertTrue(a.mDrawerLayout.isDrawerOpen(a.mMyPageLayout));
		assertNotNull(a.findViewById(R.id.layout_12month));
		LessonPlayActivity.handleDirective(a, "{{start_greeting_lesson}}");
		assertEquals("L1200", a.lessonPresenter.getMode().getLesson().getId());
		LessonPlayActivity.handleDirective(a, "{{start_following_lesson}}");
		// Here the following lesson is again L1200, the same lesson the greeting directive
		// started.
		assertEquals("L1200", a.lessonPresenter.getMode().getLesson().getId());
		// One starred expression in lesson (12,0,0) is enough for both quiz directives to put the
		// presenter in speaking mode.
		manager(a).starExpression(manager(a).getExpressionsInLesson(12, 0, 0).get(0).getSubId());
		LessonPlayActivity.handleDirective(a, "{{start_quiz_on_lesson}}");
		assertTrue(a.lessonPresenter.isSpeakingMode());
		LessonPlayActivity.handleDirective(a, "{{start_quiz}}");
		assertTrue(a.lessonPresenter.isSpeakingMode());
	}

	@Test public void deepLinkStartsTheLessonItNames() throws Exception {
		// The link names the lesson by course, chapter and lesson number, 12/0/0, which is lesson
		// L1200.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("kr.sysalin.eggconvo_jp://deeplink?action=start_lesson&course_seq=12&chapter_seq=0&lesson_seq=0"));
		ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
		// The manifest must route this URI to the splash screen, which then opens the lesson
		// screen.
		assertEquals(SplashActivity.class.getName(), resolved.name);
		LessonPlayActivity a = TestApp.start(link.setClassName(resolved.packageName, resolved.name));
		// Three seconds of idle let the splash finish and the lesson start before the mode is
		// checked.
		idle(3000);
		assertFalse("the deep-linked lesson is playing", a.lessonPresenter.isChatMode());
		assertNotNull(a.lessonPresenter.getMode().getLesson());
		assertEquals("L1200", a.lessonPresenter.getMode().getLesson().getId());
	}
}
