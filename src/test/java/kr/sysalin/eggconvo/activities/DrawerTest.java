/*
 * Walks the pages of both drawers on a started lesson screen. These are the course, chapter and
 * lesson summaries, the word list, culture notes, My Page with ranking and name editing, premium,
 * store, feedback, language and about. Rows are located by their visible text: find searches the
 * view tree depth first, and click climbs to the nearest view with a click listener. players hooks
 * the media-player shadows so a test can check that every sound played from a page is released
 * when the page is left. Server-backed pages are prepared by signing in and seeding the server
 * through APIImplement before start.
 */
package kr.sysalin.eggconvo.activities;

import static kr.sysalin.eggconvo.TestApp.chatHas;
import static kr.sysalin.eggconvo.TestApp.idle;
import static kr.sysalin.eggconvo.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Culture;
import kr.sysalin.eggconvo.models.CultureNote;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo_jp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The pages of the left (courses) and right (My Page) drawers. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	private SysalinApp app;

	@Before public void setUp() throws Exception {
		TestApp.reset();
		app = (SysalinApp) RuntimeEnvironment.getApplication();
	}

	/** The view below root showing exactly the text, or null. */
	static TextView find(View root, String text) {
		// Requires an exact text match and a view that is actually shown, so hidden views with the
		// same text are passed over. The first match in depth-first child order wins.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the row showing the text (the text itself or the nearest parent that takes clicks). */
	static void click(View root, String text) {
		// Text views often sit inside a clickable row, so the walk goes up through parents until
		// one has a listener.
		View view = find(root, text);
		assertNotNull("shown: " + text, view);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// Half a second of looper time lets the page change that the click starts run through.
		idle(500);
	}

	static void menu(LessonPlayActivity a, int id) {
		// Opens a menu item by its view id and lets the page appear.
		a.findViewById(id).performClick();
		idle(500);
	}

	/** Collects the media players the app creates from now on; every sound plays for a minute. */
	static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every data source reports a 60000 ms duration with no preparation delay, so no sound
		// ends on its own while the page is open.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Only players created after this call are collected, so tests call it right before the
		// taps that play sounds.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	static void assertAllReleased(List<ShadowMediaPlayer> players) {
		// Two taps mean two players, and each must be in state END, the state a released player is
		// in.
		assertEquals("sounds played", 2, players.size());
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	/**
	 * Stars a word, then opens the Hiragana course and its chapter "Hiragana 1". The chapter page
	 * must show its description and words, share must open a chooser, and the quiz button must
	 * start speaking mode. The second half opens the "Saying no" lesson summary, checks its title,
	 * goal and word, taps the word twice, and expects both sounds released after back.
	 */
	@Test public void courseChaptersSummaryQuizShareAndLessonSummary() throws Exception {
		LessonPlayActivity a = TestApp.start();
		LessonManager manager = app.getRepository();
		manager.starExpression(manager.getExpressionsInLesson(0, 0, 0).get(0).getSubId());
		a.mTotalCourseProgressOpeningSetting.performClick();
		click(a.findViewById(R.id.layout_course_menu), "Hiragana");
		assertTrue(a.mDrawerLayout.isDrawerOpen(a.mCourseListLayout));
		click(a.mCourseListLayout, "Hiragana 1");
		assertNotNull(find(a.mCourseListLayout, "The basics of hiragana."));
		assertNotNull(find(a.mCourseListLayout, "こんにちは"));
		a.findViewById(R.id.imageView_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.layout_quiz).performClick();
		assertTrue("chapter quiz", a.lessonPresenter.isSpeakingMode());

		a.mTotalCourseProgressOpeningSetting.performClick();
		click(a.findViewById(R.id.layout_course_menu), "Hiragana");
		click(a.mCourseListLayout, "Saying no"); // the lesson's summary
		assertNotNull(find(a.mCourseListLayout, "Hiragana 1: Saying no"));
		assertNotNull(find(a.mCourseListLayout, "Say no."));
		assertNotNull(find(a.mCourseListLayout, "いいえ"));
		// Hooked only now, so the two taps below are the only players counted.
		List<ShadowMediaPlayer> players = players();
		click(a.mCourseListLayout, "いいえ");
		click(a.mCourseListLayout, "いいえ");
		a.mCourseListLayout.findViewById(R.id.imageButton_back).performClick();
		assertAllReleased(players);
	}

	/**
	 * With nothing starred, the quick quiz shows the no-starred message and not the last-quiz one.
	 * Starring こんにちは and switching to starred only hides はい. After two plays, the quick quiz must
	 * release both players and start with "Q) hello".
	 */
	@Test public void wordListStarsShowsStarredOnlyAndQuickQuiz() throws Exception {
		LessonPlayActivity a = TestApp.start();
		menu(a, R.id.textView_menu_word_list);
		a.findViewById(R.id.button_quick).performClick(); // nothing starred yet
		waitUntil("no starred words", () -> chatHas(a, "You have no starred words yet"));
		assertFalse(chatHas(a, "That was the last quiz"));
		menu(a, R.id.textView_menu_word_list);
		// The row's star button sits two levels above the word's text view.
		View row = (View) find(a.mCourseListLayout, "こんにちは").getParent().getParent();
		row.findViewById(R.id.imageButton_star).performClick();
		a.mCourseListLayout.findViewById(R.id.imageButton_star).performClick(); // the page's "starred only" switch
		idle(500);
		assertNotNull(find(a.mCourseListLayout, "こんにちは"));
		assertNull(find(a.mCourseListLayout, "はい"));
		List<ShadowMediaPlayer> players = players();
		click(a.mCourseListLayout, "こんにちは");
		click(a.mCourseListLayout, "こんにちは");
		a.findViewById(R.id.button_quick).performClick();
		idle(500);
		assertAllReleased(players);
		assertTrue("quick quiz", a.lessonPresenter.isSpeakingMode());
		assertEquals("Q) hello", a.lessonPresenter.getMode().getLesson().getMessage(1).getMsg());
	}

	/**
	 * The "Tea time" culture shows indicators 1 and 2, and hides 3. The active drawable moves to
	 * the indicator clicked, together with its note. The link button opens an ACTION_VIEW intent
	 * for the first culture. The culture is then given seven notes, and the sixth indicator must
	 * still become active.
	 */
	@Test public void cultureNotesPagerIndicatorsAndLink() throws Exception {
		LessonPlayActivity a = TestApp.start();
		menu(a, R.id.textView_menu_culture);
		assertNotNull(find(a.mCourseListLayout, "Tea time"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.imageButton_indicator_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.imageButton_indicator_3).getVisibility());
		assertEquals(R.drawable.indicator_page_active,
				shadowOf(a.findViewById(R.id.imageButton_indicator_1).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.imageButton_indicator_2).performClick();
		idle(500);
		assertEquals(R.drawable.indicator_page_active,
				shadowOf(a.findViewById(R.id.imageButton_indicator_2).getBackground()).getCreatedFromResId());
		assertNotNull(find(a.mCourseListLayout, "let's eat"));
		a.findViewById(R.id.imageButton_indicator_1).performClick();
		idle(500);
		a.findViewById(R.id.button_link).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://eggconvo.example/culture/0", link.getDataString());

		Culture culture = app.getRepository().getCultures().get(0);
		List<CultureNote> notes = new ArrayList<>(Arrays.asList(culture.notes));
		// Repeats the first note until the list holds seven.
		while (notes.size() < 7) {
			notes.add(culture.notes[0]);
		}
		culture.setNotes(notes); // more notes than indicators
		menu(a, R.id.textView_menu_culture);
		a.findViewById(R.id.imageButton_indicator_6).performClick();
		idle(500);
		assertEquals(R.drawable.indicator_page_active,
				shadowOf(a.findViewById(R.id.imageButton_indicator_6).getBackground()).getCreatedFromResId());
	}

	/**
	 * The account has one finished lesson on the server and another account has fifty, so this
	 * week's top and average values appear. My Page must show the name and email, and a count of 1
	 * in this week's row, with the summary top and average equal to that row's. Editing the name
	 * in the dialog updates the user. Signing out empties the user, drops the finished count to 0,
	 * and shows the sign-in item again.
	 */
	@Test public void myPageProfileRankingEditNameAndSignOut() throws Exception {
		TestApp.signIn(app, "mypage@example.com");
		app.getUser().setName("Mina");
		APIImplement.getInstance().finishLesson("mypage@example.com", TestApp.finished(0, 0, 0)).blockingGet();
		for (int i = 0; i < 50; i++) { // a busy learner: this week's top and average are above zero
			APIImplement.getInstance().finishLesson("busy@example.com", TestApp.finished(0, 0, i)).blockingGet();
		}
		LessonPlayActivity a = TestApp.start();
		waitUntil("user info", () -> !app.getUser().getUserIdx().isEmpty());
		a.mMyProfileImageViewOpeningSetting.performClick();
		idle(500);
		assertTrue(a.mDrawerLayout.isDrawerOpen(a.mMyPageLayout));
		assertEquals("Mina", ((TextView) a.findViewById(R.id.textView_name)).getText().toString());
		assertEquals("mypage@example.com", ((TextView) a.findViewById(R.id.textView_email)).getText().toString());
		// Child 0 of the completed-lessons list is this week's row. Its count fills in once the
		// server answers.
		waitUntil("this week's count", () -> "1".contentEquals(((TextView) ((ViewGroup) a.findViewById(R.id.layout_completed_lessons))
				.getChildAt(0).findViewById(R.id.textView_my_count)).getText()));
		View thisWeek = ((ViewGroup) a.findViewById(R.id.layout_completed_lessons)).getChildAt(0);
		TextView top = (TextView) thisWeek.findViewById(R.id.textView_top_avg_count);
		TextView avg = (TextView) thisWeek.findViewById(R.id.textView_avg_count);
		// Each value shows "-" until the ranking arrives.
		waitUntil("this week's top and average", () -> !"-".contentEquals(top.getText()) && !"-".contentEquals(avg.getText()));
		assertEquals("summary of this week", top.getText().toString(),
				((TextView) a.findViewById(R.id.textView_top_avg_count)).getText().toString());
		assertEquals(avg.getText().toString(), ((TextView) a.findViewById(R.id.textView_avg_count)).getText().toString());

		a.findViewById(R.id.imageButton_edit_name).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Mina K");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(500);
		assertEquals("Mina K", app.getUser().getName());

		// Waits for the server's finished lesson to be merged, so that the drop to 0 below comes
		// from signing out.
		waitUntil("server progress merged", () -> app.getRepository().getFinishedLessonCount() == 1);
		menu(a, R.id.textView_menu_sign_out);
		assertTrue(app.getUser().isEmpty());
		assertEquals(0, app.getRepository().getFinishedLessonCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView_menu_sign_in).getVisibility());
	}

	/**
	 * The server holds a 12-month purchase, which clears expired after start. The premium page
	 * must then show the 12-month pass title and the subscription block.
	 */
	@Test public void premiumPageShowsThePlanFromTheServer() throws Exception {
		TestApp.signIn(app, "premium@example.com");
		APIImplement.getInstance().purchase("premium@example.com", "token-premium", "subs_12month_2q_2017").blockingGet();
		LessonPlayActivity a = TestApp.start();
		waitUntil("premium from the server", () -> !app.getUser().isExpired());
		menu(a, R.id.textView_menu_premium);
		waitUntil("plan shown", () -> a.getString(R.string.pass_12month)
				.contentEquals(((TextView) a.findViewById(R.id.textView_item_title)).getText()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_subscription).getVisibility());
	}

	/**
	 * The store shows the billing prices $12.00 and $1.00, and blanking one then pressing reload
	 * brings it back. Buying the 12-month plan ends with a "User canceled." toast, no server
	 * purchase, and the user still expired. Restore leaves the user expired as well.
	 */
	@Test public void storePricesAndABuyThatBillingLeavesUnpaid() throws Exception {
		TestApp.signIn(app, "store@example.com");
		LessonPlayActivity a = TestApp.start();
		waitUntil("user info", () -> !app.getUser().getUserIdx().isEmpty());
		menu(a, R.id.textView_menu_store);
		assertEquals("$12.00", ((TextView) a.findViewById(R.id.textView_12month_price)).getText().toString());
		assertEquals("$1.00", ((TextView) a.findViewById(R.id.textView_month_price)).getText().toString());
		((TextView) a.findViewById(R.id.textView_12month_price)).setText("");
		a.findViewById(R.id.button_reload_products).performClick();
		idle(500);
		assertEquals("reloaded prices", "$12.00", ((TextView) a.findViewById(R.id.textView_12month_price)).getText().toString());
		a.findViewById(R.id.layout_12month).performClick();
		idle(1000);
		assertEquals("User canceled.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getUser().isExpired());
		assertEquals(0, APIImplement.getInstance().getPurchases("store@example.com").blockingGet().getPurchases().length);
		a.findViewById(R.id.textView_restore).performClick();
		idle(1000);
		assertTrue(app.getUser().isExpired());
	}

	/**
	 * A guest tapping a store item is sent to the sign-in page, recognised by its Google button.
	 */
	@Test public void guestBuyingIsSentToSignIn() throws Exception {
		LessonPlayActivity a = TestApp.start();
		menu(a, R.id.textView_menu_store);
		a.findViewById(R.id.layout_month).performClick();
		idle(500);
		assertNotNull(a.findViewById(R.id.button_google));
	}

	/**
	 * Send stays disabled until both the title and the message are typed. After sending, the page
	 * closes once the server answers, which removes the send button from the activity.
	 */
	@Test public void feedbackIsSentToTheServer() throws Exception {
		TestApp.signIn(app, "feedback@example.com");
		LessonPlayActivity a = TestApp.start();
		menu(a, R.id.textView_menu_feedback);
		View send = a.findViewById(R.id.imageButton_send);
		assertFalse(send.isEnabled());
		((EditText) a.findViewById(R.id.editText_title)).setText("Great app");
		((EditText) a.findViewById(R.id.editText_message)).setText("Thanks");
		assertTrue(send.isEnabled());
		send.performClick();
		waitUntil("page closed after the server's answer", () -> a.findViewById(R.id.imageButton_send) == null);
	}

	/**
	 * Start-up calls are allowed to finish first, judged by the merge of (2,0,0), so the token
	 * expired afterwards hits only the feedback call. The page must still close after the server's
	 * answer, and the activity must not finish.
	 */
	@Test public void anExpiredTokenIsRefreshedAndTheFeedbackSentAgain() throws Exception {
		com.google.firebase.auth.FirebaseAuth.getInstance().createUserWithEmailAndPassword("fb-expired@example.com", "secret123");
		idle(100);
		TestApp.signIn(app, "fb-expired@example.com");
		APIImplement.getInstance().finishLesson("fb-expired@example.com", TestApp.finished(2, 0, 0)).blockingGet();
		LessonPlayActivity a = TestApp.start();
		waitUntil("start-up calls done", () -> app.getRepository().isFinished(new LessonPlayingState(2, 0, 0)));
		app.getUser().setToken(TestApp.token("fb-expired@example.com", System.currentTimeMillis() / 1000 - 60));
		menu(a, R.id.textView_menu_feedback);
		((EditText) a.findViewById(R.id.editText_title)).setText("Bug");
		a.findViewById(R.id.imageButton_send).performClick();
		waitUntil("sent with a fresh token (API100004)", () -> a.findViewById(R.id.imageButton_send) == null);
		assertFalse(a.isFinishing());
	}

	/**
	 * Sends and then leaves the page at once. The failing answer arrives after the page is gone,
	 * and must still show the network_fail toast.
	 */
	@Test public void aFailureAnsweredAfterThePageWasLeftIsShown() throws Exception {
		LessonPlayActivity a = TestApp.start(); // a guest, whom the server does not know
		menu(a, R.id.textView_menu_feedback);
		((EditText) a.findViewById(R.id.editText_title)).setText("Bug");
		a.findViewById(R.id.imageButton_send).performClick();
		a.mMyPageLayout.findViewById(R.id.imageButton_back).performClick();
		waitUntil("failure shown", () -> a.getString(R.string.network_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * With language "fr", the first row has no check. Tapping it sets "en" and shows the check.
	 */
	@Test public void languageChoice() throws Exception {
		LessonPlayActivity a = TestApp.start();
		app.getUser().setLanguage("fr"); // a choice made elsewhere; the page offers the bundled language
		menu(a, R.id.textView_menu_language);
		View row = ((ViewGroup) a.findViewById(R.id.layout_scrollView)).getChildAt(0);
		assertEquals(View.GONE, row.findViewById(R.id.imageView_check).getVisibility());
		row.performClick();
		idle(500);
		assertEquals("en", app.getUser().getLanguage());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageView_check).getVisibility());
	}

	/**
	 * The about page shows entries 0 and 3 of the about_sysalin string array in their matching
	 * text views.
	 */
	@Test public void aboutPage() throws Exception {
		LessonPlayActivity a = TestApp.start();
		menu(a, R.id.textView_menu_about);
		String[] about = a.getResources().getStringArray(R.array.about_sysalin);
		assertEquals(about[0], ((TextView) a.findViewById(R.id.textView_about_0)).getText().toString());
		assertEquals(about[3], ((TextView) a.findViewById(R.id.textView_about_3)).getText().toString());
	}
}
