/*
 * Drives the DeepLinkHandler singleton with push payloads and intents, and records which
 * PlaybackCallback method each request reaches. Before each test, setUp clears the shared stores
 * and the handler's listener, popup and resume gates, then installs a recording listener. push
 * parses a payload and at once asks the handler to act on what is pending. The assertions show
 * which requests wait for which gate, and in what order held requests are delivered once a gate
 * opens.
 */
package kr.sysalin.eggconvo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.callbacks.PlaybackCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep-link rules: what a push payload or link asks for, and when it may run. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
	/**
	 * Holds the calls in arrival order; tests compare the whole list through toString.
	 */
	private final List<String> calls = new ArrayList<>();
	private DeepLinkHandler handler;

	/**
	 * The handler is a singleton, so gates left open by an earlier test must be reset before each
	 * test.
	 */
	@Before public void setUp() throws Exception {
		TestApp.reset();
		handler = DeepLinkHandler.getInstance();
		handler.resetListenerReady();
		handler.resetPopupReady();
		handler.resetResumeReady();
		handler.setListener(new PlaybackCallback() {
			@Override public void onMoveStore() { calls.add("store"); }
			@Override public void onSignInRequested() { calls.add("sign_in"); }
			@Override public void onShowCulture(int seq) { calls.add("culture " + seq); }
			@Override public void onShowDiscountPopup() { calls.add("discount"); }
			@Override public void onStartQuiz(int c, int ch, int l) { calls.add("quiz " + c + " " + ch + " " + l); }
			@Override public void onStartLesson(int c, int ch, int l) { calls.add("lesson " + c + " " + ch + " " + l); }
		});
	}

	/**
	 * A request held while a gate is closed is still delivered later: the first test's first
	 * recorded call comes from a payload pushed before the listener was ready.
	 */
	void push(String json) throws Exception {
		handler.parseNotificationPayload(new JSONObject(json));
		handler.handlePendingIntent();
	}

	/**
	 * The first payload produces nothing until setListenerReady, yet it is delivered first once
	 * the listener is ready. A lesson of -1 turns the request into a quiz, and so does a chapter
	 * of -1. Course 5 with chapter -1 and lesson 0 makes no call, but it is still written as
	 * LastUsedCourse in the "user" preferences.
	 */
	@Test public void payloadsNameALessonOrAQuizAndWaitForTheScreen() throws Exception {
		push("{course:1,chapter:2,lesson:3}");
		assertEquals(0, calls.size());
		handler.setListenerReady();
		push("{course:1,chapter:2,lesson:-1}");
		push("{course:4,chapter:-1,lesson:-1}");
		push("{course:5,chapter:-1,lesson:0}");
		assertEquals("[lesson 1 2 3, quiz 1 2 -1, quiz 4 -1 -1]", calls.toString());
		assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getInt("LastUsedCourse", -1));
	}

	/**
	 * move_store stays pending until setPopupReady. sign_in is not delivered while a user is
	 * signed in, and runs once the user is cleared. show_culture waits while the listener gate is
	 * reset. An unknown action set as the pending intent does not keep the held culture request or
	 * the discount popup from running.
	 */
	@Test public void storeSignInAndCultureWaitForTheirGatesWhileUnknownActionsDoNot() throws Exception {
		handler.setListenerReady();
		push("{deeplink_query:'action=move_store'}");
		assertEquals(0, calls.size());
		handler.setPopupReady();
		TestApp.signIn((SysalinApp) RuntimeEnvironment.getApplication(), "link@example.com");
		push("{deeplink_query:'action=sign_in'}");
		assertEquals("[store]", calls.toString());
		((SysalinApp) RuntimeEnvironment.getApplication()).getUser().clear();
		handler.handlePendingIntent();
		handler.resetListenerReady();
		push("{deeplink_query:'action=show_culture&culture_seq=0'}");
		assertEquals("[store, sign_in]", calls.toString());
		handler.setListenerReady();
		handler.setPendingIntent(new Intent().putExtra("action", "no_such_action"));
		handler.handlePendingIntent();
		push("{deeplink_query:'action=show_discount_popup'}");
		assertEquals("[store, sign_in, culture 0, discount]", calls.toString());
	}
}
