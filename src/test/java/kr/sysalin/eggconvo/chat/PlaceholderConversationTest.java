/*
 * Tests PlaceholderConversation without any screen: each conversation is built from a message id,
 * the ResourceHelper instance and a callback that records directives. The tests check which
 * message id getNextMessage chooses, the text after its tokens are filled, and which directives
 * are passed on. Branches depend on the user's expired flag, starred words, quiz state and
 * finished lessons in the LessonManager, so the tests change that state first.
 */
package kr.sysalin.eggconvo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.ProgressMessage;
import kr.sysalin.eggconvo.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's rules: Lanny's script branches, its tokens and what the user's notes change. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderConversationTest {
	/**
	 * Every conversation appends its directives here in order, and the tests compare the list's
	 * toString.
	 */
	private final List<String> directives = new ArrayList<>();
	private User user;
	private LessonManager manager;

	@Before public void setUp() throws Exception {
		TestApp.reset();
		SysalinApp app = (SysalinApp) RuntimeEnvironment.getApplication();
		user = app.getUser();
		manager = TestApp.manager();
	}

	/**
	 * Builds a new conversation for each call; only the directive list and app state carry over
	 * between them.
	 */
	PlaceholderConversation chat(String id) {
		return new PlaceholderConversation(id, ResourceHelper.getInstance(), directives::add);
	}

	String next(String id) {
		return chat(id).getNextMessage().getId();
	}

	void starFirstWord() {
		manager.starExpression(manager.getExpressionsInLesson(0, 0, 0).get(0).getSubId());
	}

	/**
	 * When the user is expired, 50004 stays, 52000 goes to 50200 and 53005 to 53201; when not,
	 * 52000 stays and 53005 and 53001 go to 53101.
	 */
	@Test public void premiumStarAndQuizBranches() {
		user.setExpired(true);
		assertEquals("50004", next("50004"));
		assertEquals("50200", next("52000"));
		assertEquals("53201", next("53005"));
		user.setExpired(false);
		assertEquals("52000", next("52000"));
		assertEquals("53101", next("53005"));
		assertEquals("53101", next("53001"));
		starFirstWord();
		assertEquals("You have 1 starred words.", chat("53001").getNextMessage().getMsg());
		manager.buildQuiz(-1, -1, -1);
		// With a quiz built, 53010 goes to 53013; after nextQuiz it goes to 53020.
		assertEquals("53013", next("53010"));
		manager.nextQuiz();
		assertEquals("53020", next("53010"));
	}

	@Test public void romajiFirstTimeAndDirectiveBranches() {
		PlaceholderConversation chat = chat("20008");
		// The romaji reply leads to 20200 and the kana reply to 20100.
		chat.handleReply("hai");
		assertEquals("20200", chat.getNextMessage().getId());
		chat = chat("20008");
		chat.handleReply("はい");
		assertEquals("20100", chat.getNextMessage().getId());
		// The first 60011 goes on to 61000 and a later one stays at 60011, so the choice depends
		// on state kept between conversations.
		assertEquals("61000", next("60011"));
		assertEquals("60011", next("60011"));
		// An id that is itself a directive yields no message and passes the directive to the
		// callback once.
		assertNull(chat("{{show_culture_list}}").getNextMessage());
		assertEquals("[{{show_culture_list}}]", directives.toString());
	}

	@Test public void tokensFromTheLastFinishedLesson() {
		manager.markCurrentLessonFinished(); // lesson (0,0,0)
		// Tokens are filled from the last finished lesson; finishing (0,0,0) moves the current
		// state to (0,0,1).
		assertEquals("You finished Hiragana Hiragana 1: First words!", chat("60001").getNextMessage().getMsg());
		assertEquals(new LessonPlayingState(0, 0, 1), manager.getCurrentState());
		ProgressMessage progress = (ProgressMessage) chat("60002").getNextMessage();
		// The progress message goes from 0 to 50 percent with this one finished lesson, matching
		// the 50% text of 60003.
		assertEquals(0, progress.getStartedProgress());
		assertEquals(50, progress.getFinishedProgress());
		assertEquals("Hiragana is 50% done.", chat("60003").getNextMessage().getMsg());
		assertEquals(6, chat("60012").getNextMessage().getMessageType());
		assertEquals("60014", next("60013"));
		assertEquals("Next up is Saying no in Hiragana 1.", chat("50004").getNextMessage().getMsg());
	}

	@Test public void withoutFinishedLessonsTheirMessagesAreSkipped() {
		// With no finished lesson, 60001 is skipped straight to 61000, and with no name entered
		// the name token becomes Bunner.
		assertEquals("61000", next("60001"));
		assertEquals("Nice to meet you, Bunner!", chat("10004").getNextMessage().getMsg());
	}

	@Test public void notesSetNameSpeedAndFollowAnswers() {
		PlaceholderConversation chat = chat("10003");
		// The reply is saved as the user's name, and "Fast" lowers the delay factor.
		chat.handleReply("Ken");
		assertEquals("Ken", user.getName());
		assertEquals("10004", chat.getNextMessage().getId());
		chat = chat("40006");
		float speed = user.getMessageDelayFactor();
		chat.handleReply("Fast");
		assertTrue(user.getMessageDelayFactor() < speed);
		assertEquals("40007", chat.getNextMessage().getId());
		// The reply "greetings" emits the greeting-lesson directive and leaves MENU as an answer,
		// leading to 70000.
		chat.handleReply("greetings");
		assertEquals("[{{start_greeting_lesson}}]", directives.toString());
		assertTrue(chat.hasAnswer("MENU"));
		assertEquals("70000", chat.getNextMessage().getId());
		// The anonymous subclass empties the message list in its initializer; with no messages,
		// getNextMessage returns a message of type 5.
		LessonMessage empty = new PlaceholderConversation("10001", ResourceHelper.getInstance(), directives::add) {
			{ messages = new ArrayList<>(); }
		}.getNextMessage();
		assertEquals(5, empty.getMessageType());
	}
}
