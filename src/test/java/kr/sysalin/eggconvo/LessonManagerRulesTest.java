/*
 * Exercises the app's own LessonManager, taken once its word list is built. The tests cover
 * finding the next playable lesson, building quizzes from starred words, and loading cached lesson
 * messages. Each test starts from empty Realm stores, so finish times, start times and stars come
 * only from the test. advanceFrom sets a position and lets refreshCurrentState move on from it.
 * quizMeans takes one quiz and collects its question texts. restart drops the application's
 * repository so that a fresh LessonManager loads.
 */
package kr.sysalin.eggconvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import kr.sysalin.eggconvo.databases.ExpressionDbController;
import kr.sysalin.eggconvo.databases.ExpressionDbGenerator;
import kr.sysalin.eggconvo.databases.LessonMessageDbController;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.databases.StarredDbController;
import kr.sysalin.eggconvo.loaders.CourseLoader;
import kr.sysalin.eggconvo.loaders.CultureLoader;
import kr.sysalin.eggconvo.loaders.GameCourseLoader;
import kr.sysalin.eggconvo.loaders.LessonMessageRepository;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.models.LessonMessage;
import kr.sysalin.eggconvo.models.QuizLesson;
import kr.sysalin.eggconvo.realm.items.LessonMessageJson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lesson rules: the next playable lesson, quiz building and the lesson-message cache. */
@RunWith(RobolectricTestRunner.class)
public class LessonManagerRulesTest {
	private LessonManager manager;

	@Before public void setUp() throws Exception {
		TestApp.reset();
		manager = TestApp.manager();
	}

	/**
	 * Returns where refreshCurrentState lands after the given position, skipping lessons the state
	 * store marks finished.
	 */
	LessonPlayingState advanceFrom(int course, int chapter, int lesson) {
		manager.setCurrentState(new LessonPlayingState(course, chapter, lesson));
		manager.refreshCurrentState();
		return manager.getCurrentState();
	}

	/**
	 * Only (0,0,1) is finished. From (0,0,0) the next lesson is (1,0,0), so the finished one is
	 * skipped. From course 12, and from the out-of-range (7,3,9), the result is (0,0,0). After
	 * (0,0,0) is marked started, it is still chosen, so a started lesson stays playable.
	 */
	@Test public void nextPlayableSkipsFinishedLessonsAndWrapsAroundOnce() {
		manager.playingStateDb.updateFinishTime(0, 0, 1);
		assertEquals(new LessonPlayingState(1, 0, 0), advanceFrom(0, 0, 0));
		assertEquals(new LessonPlayingState(0, 0, 0), advanceFrom(12, 0, 0));
		assertEquals(new LessonPlayingState(0, 0, 0), advanceFrom(7, 3, 9));
		manager.playingStateDb.updateStartTime(0, 0, 0);
		assertEquals(new LessonPlayingState(0, 0, 0), advanceFrom(12, 0, 0));
	}

	/**
	 * Finishing lesson 0 of chapter 0 in courses 0 to 12, plus (0,0,1), gives 14 finished lessons.
	 * With nothing left to play, the state becomes (-1,-1,-1) and there is no current lesson.
	 */
	@Test public void whenEverythingIsFinishedThereIsNoLesson() {
		for (int course = 0; course < 13; course++) {
			manager.playingStateDb.updateFinishTime(course, 0, 0);
		}
		manager.playingStateDb.updateFinishTime(0, 0, 1);
		assertEquals(new LessonPlayingState(-1, -1, -1), advanceFrom(3, 0, 0));
		assertNull(manager.getCurrentLesson());
		assertEquals(14, manager.getFinishedLessonCount());
	}

	/**
	 * Emptying the lessons of course 1, chapter 0 makes reading the current lesson reload. RxJava
	 * errors are collected, and new-thread work runs inline on the trampoline, so the reload
	 * finishes before the asserts and any error it raised is in the list.
	 */
	@Test public void reloadFailuresKeepThePositionAndTheLessonsToPlay() {
		String first = manager.getCourses().get(0).getChapter(0).getLesson(0).getId();
		manager.setCurrentState(new LessonPlayingState(0, 0, 0));
		manager.getCourses().get(1).getChapter(0).getLessons().clear();
		List<Throwable> errors = new ArrayList<>();
		RxJavaPlugins.setErrorHandler(errors::add);
		RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
		assertEquals(first, manager.getCurrentLesson().getId());
		RxJavaPlugins.reset();
		assertEquals("a chapter without lessons reloads in place", new LessonPlayingState(0, 0, 0), manager.getCurrentState());
		assertEquals("the word list is written anew", "[]", errors.toString());

		// A second manager shares the playing-state and lesson-message stores, but reads cultures
		// from a path named "missing". loadAll must still load the lessons, so the refresh lands
		// on (0,0,0).
		LessonManager partial = new LessonManager.Builder().setNavigator(new LessonPlayingTracker())
				.setCourseLoader(new CourseLoader(SysalinApp.COURSE_DIR)).setGameCourseLoader(new GameCourseLoader(SysalinApp.GAME_ID))
				.setCultureLoader(new CultureLoader("missing")).setLessonLoader(new LessonMessageRepository("en"))
				.setPlayingStateDb(manager.playingStateDb).setLessonMessageDb(manager.lessonMessageDb)
				.setStarredDb(new StarredDbController.Builder().build()).setExpressionDb(new ExpressionDbController.Builder().build())
				.setExpressionGenerator(new ExpressionDbGenerator.Builder().build()).build();
		partial.loadAll();
		partial.refreshCurrentState();
		assertEquals("a missing culture file leaves the lessons", new LessonPlayingState(0, 0, 0), partial.getCurrentState());

		// With the state store closed, refreshCurrentState moves on from (0,0,0). It cannot look
		// up (0,0,1) and takes it as unfinished, so that lesson becomes the next one.
		manager.playingStateDb.getDb().close();
		assertEquals("a failed finished lookup counts as not finished", new LessonPlayingState(0, 0, 1), advanceFrom(0, 0, 0));
	}

	/**
	 * Stars every expression in one lesson by its sub id.
	 */
	void star(int course, int chapter, int lesson) {
		for (Expression e : manager.getExpressionsInLesson(course, chapter, lesson)) {
			manager.starExpression(e.getSubId());
		}
	}

	/**
	 * Message 0 is the intro and messages 1 to 5 are the questions. The set of their texts shows
	 * how many distinct words the quiz drew, even when words repeat to fill five questions.
	 */
	Set<String> quizMeans() {
		QuizLesson quiz = manager.nextQuiz();
		Set<String> means = new HashSet<>();
		for (int i = 1; i < quiz.getMessagesSize(); i++) {
			means.add(quiz.getMessage(i).getMsg());
		}
		assertEquals(6, quiz.getMessagesSize());
		return means;
	}

	/**
	 * With nothing starred, an all-starred quiz is empty. Lesson scope (0,0,1) gives only "Q) no".
	 * Chapter scope (0,0,-1) adds the starred first word of (0,0,0). Course 1 gives one distinct
	 * word, and the all-starred scope gives all three. Taking that single quiz leaves none.
	 */
	@Test public void quizScopeIsLessonChapterCourseOrAllStarred() {
		manager.buildQuiz(-1, -1, -1);
		assertTrue(manager.hasNoQuiz());
		star(0, 0, 1);
		star(1, 0, 0);
		Expression first = manager.getExpressionsInLesson(0, 0, 0).get(0);
		manager.starExpression(first.getSubId());
		manager.buildQuiz(0, 0, 1);
		assertEquals(new HashSet<>(Arrays.asList("Q) no")), quizMeans());
		manager.buildQuiz(0, 0, -1);
		assertEquals(new HashSet<>(Arrays.asList("Q) no", "Q) " + first.getMean())), quizMeans());
		manager.buildQuiz(1, -1, -1);
		assertEquals(1, quizMeans().size());
		manager.buildQuiz(-1, -1, -1);
		assertEquals(3, quizMeans().size());
		assertTrue(manager.hasNoQuiz());
	}

	/**
	 * Four starred lessons give enough words for two quizzes, each padded to five questions. The
	 * "Q) hello" question has the Japanese word as its tip and answer type 2. It accepts either of
	 * the two listed spellings.
	 */
	@Test public void quizIsPaddedToFivesWithItsQuestionsBuiltFromTheWords() {
		star(0, 0, 0);
		star(0, 0, 1);
		star(1, 0, 0);
		star(2, 0, 0);
		manager.buildQuiz(-1, -1, -1);
		assertEquals(2, manager.getQuizCount());
		QuizLesson quiz = manager.nextQuiz();
		assertEquals("Let's review 5 words!", quiz.getMessage(0).getMsg());
		for (int i = 1; i < 6; i++) {
			LessonMessage q = quiz.getMessage(i);
			if (q.getMsg().equals("Q) hello")) {
				assertEquals("こんにちは", q.getTip());
				assertEquals(2, q.getAnswerType());
				assertEquals(Arrays.asList("こんにちは", "konnichiwa"), q.getCorrectAnswers());
			}
		}
	}

	/**
	 * Clearing SysalinApp's private repository field makes getRepository build and load a new
	 * LessonManager. The idle lets its start-up work run on the main looper.
	 */
	LessonManager restart() throws Exception {
		SysalinApp app = (SysalinApp) RuntimeEnvironment.getApplication();
		Field repository = SysalinApp.class.getDeclaredField("repository");
		repository.setAccessible(true);
		repository.set(app, null);
		LessonManager second = app.getRepository();
		TestApp.idle(100);
		return second;
	}

	/**
	 * Lesson (0,0,1) borrows the six messages of (0,0,0) and is cached under id L0001, so a
	 * restart loads them. Setting the row's updatedAt back eight days marks it expired, and the
	 * next restart leaves the lesson's messages null.
	 */
	@Test public void cachedLessonMessagesAreUsedWhileFreshAndDroppedAfterAWeek() throws Exception {
		Lesson noMessages = manager.getCourses().get(0).getChapter(0).getLesson(1);
		noMessages.setMessages(manager.getCourses().get(0).getChapter(0).getLesson(0).getMessages());
		LessonMessageDbController cache = new LessonMessageDbController.Builder().build();
		cache.updateLessonMessage(noMessages);
		assertTrue(cache.hasLessonMessage("L0001"));
		assertEquals(6, cache.getLessonMessage("L0001").size());
		assertNotNull("fresh cache loaded at start", restart().getCourses().get(0).getChapter(0).getLesson(1).getMessages());

		// Opens the lesson-message Realm file to reach the stored row directly, since its
		// timestamp is only reachable by reflection.
		LessonMessageJson row = Realm.getInstance(new RealmConfiguration.Builder().name("lesson_messages_jp.realm").build())
				.where(LessonMessageJson.class).equalTo("id", "L0001").findFirst();
		Field updatedAt = LessonMessageJson.class.getDeclaredField("updatedAt");
		updatedAt.setAccessible(true);
		updatedAt.setLong(row, System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
		assertTrue(cache.isExpiredLessonMessage("L0001"));
		assertNull("stale cache not loaded", restart().getCourses().get(0).getChapter(0).getLesson(1).getMessages());
	}
}
