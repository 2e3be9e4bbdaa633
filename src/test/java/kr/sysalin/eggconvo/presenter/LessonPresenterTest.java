/*
 * Drives a LessonPresenter under Robolectric through a fake view that records every request as a
 * short string in shown, and advances the scheduler with TestApp.idle so that timed steps play
 * out. TestApp.reset before each test gives a fresh LessonManager, and the assertions quote the
 * text of its first lesson. Two modes are exercised: a LessonConversation for a lesson and a
 * WrongAnswerPresenter for a word quiz. Each test calls the presenter, idles, and then checks the
 * order of view requests, mostly through the last or second-to-last entry.
 */
package kr.sysalin.eggconvo.presenter;

import static kr.sysalin.eggconvo.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.CounterTracker;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.chat.ChatPresenter;
import kr.sysalin.eggconvo.chat.LessonConversation;
import kr.sysalin.eggconvo.chat.WrongAnswerPresenter;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.QuizLesson;
import kr.sysalin.eggconvo.views.LessonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The steps of lessons and word quizzes: messages and their delays, answers, the feedback after 1-3 wrong answers, the lesson's end. */
@RunWith(RobolectricTestRunner.class)
public class LessonPresenterTest {
	/**
	 * All view requests in the order they were made, kept as the strings that the assertions
	 * compare.
	 */
	private final List<String> shown = new ArrayList<>();
	private LessonManager manager;

	/** The screen side, reduced to a record of what it was asked to show. */
	private final LessonView view = new LessonView() {
		@Override public void showLoading() { shown.add("loading"); }
		@Override public void hideLoading() { shown.add("ready"); }
		@Override public void showLesson(Lesson lesson) { shown.add("lesson"); }
		@Override public void showMessage(LessonMessage m) { shown.add("message " + m.getMsg()); }
		@Override public void playAnswerAudio(String audio) { shown.add("answer audio " + audio); }
		@Override public void showLessonEnd(LessonMessage m) { shown.add("end " + m.getMessageType()); }
		@Override public void showNext() { shown.add("next"); }
		@Override public void showExpressionList(LessonMessage m) { shown.add("review"); }
		@Override public void playMessageAudio(LessonMessage m) { shown.add("audio " + m.getAudioUrl()); }
		@Override public void showProgressMessage(LessonMessage m) { shown.add("progress"); }
		@Override public void showComplete() { shown.add("complete"); }
		@Override public void askAgain(LessonMessage m) { shown.add("retry " + m.getMsg()); }
		@Override public void showHintButton() { shown.add("hint button"); }
	};

	@Before public void setUp() throws Exception {
		TestApp.reset();
		manager = TestApp.manager();
	}

	/**
	 * The function passed last returns 300 for every message, and the idle steps of 200 in the
	 * first test fall on either side of it.
	 */
	LessonPresenter presenter(ChatPresenter mode) {
		return new LessonPresenter(mode, view, message -> 300);
	}

	/**
	 * Returns the most recent view request, and throws IndexOutOfBoundsException if nothing has
	 * been shown yet.
	 */
	String last() {
		return shown.get(shown.size() - 1);
	}

	@Test public void messagesFollowAfterTheirDelayUntilAudioOrAQuestion() {
		LessonPresenter presenter = presenter(new LessonConversation(manager, ResourceHelper.getInstance(), new CounterTracker()));
		presenter.loadNextMessage();
		idle(200);
		// After the first 200, only the first message and the loading indicator are recorded, and
		// the audio comes within the next 200.
		assertEquals("[message Welcome to your first lesson!, loading]", shown.toString());
		idle(200);
		assertEquals("audio konnichiwa.wav", last());
		presenter.onTimeout(); // the audio has played
		// Once playback has ended, the next message is shown and the view then goes back to ready.
		idle(1100);
		assertEquals("ready", last());
		assertEquals("message Type the word for 'hello'.", shown.get(shown.size() - 2));
		presenter.onTimeout(); // a question waits for its answer
		// The view is still ready, which shows that onTimeout does not skip a question that is
		// waiting for its answer.
		assertEquals("ready", last());
	}

	@Test public void wrongAnswersGetReactionThenHintButtonThenTheAnswerAndTheLessonEnds() {
		LessonConversation lesson = new LessonConversation(manager, ResourceHelper.getInstance(), new CounterTracker());
		LessonPresenter presenter = presenter(lesson);
		// These three moves skip the opening messages, so loading starts at the multiple-choice
		// question.
		lesson.moveToNextMessage();
		lesson.moveToNextMessage();
		lesson.moveToNextMessage();
		presenter.loadNextMessage(); // "Which one means 'yes'?"
		presenter.submitAnswer("いいえ");
		idle(1100);
		// Either reaction text may follow the first wrong answer, so the test accepts both.
		assertTrue(last(), last().equals("retry Not quite. Try again!") || last().equals("retry Almost! One more time."));
		presenter.submitAnswer("ありがとう");
		idle(1100);
		// After the second wrong answer, the hint button is shown with one more entry after it.
		assertEquals("hint button", shown.get(shown.size() - 2));
		presenter.submitAnswer("iie");
		idle(1100);
		// The third wrong answer shows the right answer instead of another retry.
		assertTrue(shown.contains("message The answer is はい."));
		idle(1100);
		assertEquals("message Now say thank you.", shown.get(shown.size() - 2));
		presenter.submitAnswer("ありがとう");
		// The longer idle lets the last message and the end screen play out, and the recorded end
		// has message type 3.
		idle(3000);
		assertEquals("end 3", last());
		// By the time the end screen is shown, the manager already counts lesson (0, 0, 0) as
		// finished, even before finishLesson is called.
		assertTrue(manager.isFinished(new LessonPlayingState(0, 0, 0)));
		presenter.finishLesson();
		assertEquals("complete", last());
	}

	@Test public void quizFeedbackKeepsTheQuestionAndPraisesTheRightAnswer() {
		// The first expression of lesson (0, 0, 0) is starred before the quiz is built with -1 for
		// all three indices. The question is then read from message 1 of the first quiz.
		manager.starExpression(manager.getExpressionsInLesson(0, 0, 0).get(0).getSubId());
		manager.buildQuiz(-1, -1, -1);
		QuizLesson quiz = manager.nextQuiz();
		String question = quiz.getMessage(1).getMsg();
		LessonPresenter presenter = presenter(new WrongAnswerPresenter(quiz, ResourceHelper.getInstance(), new CounterTracker()));
		presenter.loadNextMessage();
		idle(400);
		presenter.submitAnswer("nope");
		idle(1100);
		presenter.submitAnswer("still no");
		idle(1100);
		// In a quiz, the second wrong answer brings a retry whose text is "Hint: " followed by
		// every correct answer joined by commas, instead of a hint button, and the question text
		// itself stays unchanged.
		assertEquals("retry Hint: " + String.join(", ", quiz.getMessage(1).getCorrectAnswers()), last());
		assertEquals(question, quiz.getMessage(1).getMsg());
		presenter.submitAnswer(quiz.getMessage(1).getCorrectAnswers().get(0));
		idle(1100);
		// Either praise text is accepted.
		assertTrue(shown.contains("message Correct!") || shown.contains("message Well done!"));
	}

	@Test public void resultsAndDestroyDecideWhetherTheLessonMovesOn() {
		LessonPresenter presenter = presenter(new LessonConversation(manager, ResourceHelper.getInstance(), new CounterTracker()));
		// A successful result only hides the loading indicator and shows nothing else.
		presenter.handleResult(true);
		assertEquals("[ready]", shown.toString());
		presenter.handleRetryResult(false);
		idle(1100);
		// A failed retry moves the lesson on, and the explanation message is recorded with one
		// entry after it.
		assertEquals("message こんにちは means hello. Listen!", shown.get(shown.size() - 2));
		presenter.destroy();
		presenter.loadNextMessage();
		presenter.submitAnswer("x");
		// After destroy, loadNextMessage and submitAnswer record nothing new, so the earlier audio
		// request is still the last entry.
		assertEquals("audio konnichiwa.wav", last());
	}
}
