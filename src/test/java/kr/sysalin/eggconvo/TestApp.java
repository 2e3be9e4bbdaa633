package kr.sysalin.eggconvo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import kr.sysalin.eggconvo.activities.AbstractLessonPlayActivity;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.activities.LessonPlayActivity;
import kr.sysalin.eggconvo.activities.SplashActivity;
import kr.sysalin.eggconvo.listitems.Message;
import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.server.ApiServer;

import org.robolectric.Robolectric;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the API server stand-in, a clean start of the app, and waiting for its main looper. */
public final class TestApp {
	/**
	 * Shared by every test in the run and never stopped.
	 */
	private static ApiServer server;

	private TestApp() {
	}

	/** Starts the server stand-in once (the app reads eggconvo.api when its network classes load) and clears stores. */
	public static void reset() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
			System.setProperty("eggconvo.api", server.getBaseUrl());
		}
		// The three Realm files the app writes. Each is emptied inside a transaction, which
		// deleteAll requires.
		for (String name : new String[] {"content_states_jp.realm", "lesson_messages_jp.realm", "starred_expressions_jp.realm"}) {
			Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(name).build());
			realm.beginTransaction();
			realm.deleteAll();
			realm.commitTransaction();
		}
		// The handler is a singleton, so a deep link left by an earlier test is dropped.
		DeepLinkHandler.getInstance().setPendingIntent(null);
		IabHelper.clearPurchasesForTest();
	}

	/** The app's LessonManager once its word list (written on a background thread at start) is in. */
	public static LessonManager manager() throws Exception {
		LessonManager manager = ((SysalinApp) RuntimeEnvironment.getApplication()).getRepository();
		// Words in course 12 are taken as the sign that the background list is in.
		waitUntil("word list built", () -> manager.getExpressionsInLesson(12, 0, 0).size() > 0);
		return manager;
	}

	/** Runs the launcher the way a user starts the app and follows it to the lesson screen. */
	public static LessonPlayActivity start(Intent launch) throws Exception {
		// setup drives the splash through create, start and resume. It must then start the next
		// activity and finish.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue("splash finishes", splash.isFinishing());
		LessonPlayActivity activity = Robolectric.buildActivity(LessonPlayActivity.class, next).setup().get();
		// Also waits for the word list, so callers get a loaded manager.
		manager();
		return activity;
	}

	public static LessonPlayActivity start() throws Exception {
		return start(null);
	}

	/** Lets the main looper run for the given virtual time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper (moving its clock) until the condition holds, while io threads talk to the server. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		// 15 seconds of real time, not looper time, because the server answers on other threads.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			// Each round advances the looper 100 ms and sleeps 5 ms so the io threads get to run.
			idle(100);
			Thread.sleep(5);
		}
	}

	/** The texts of the chat rows on the lesson screen, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<String> chat(AbstractLessonPlayActivity activity) throws Exception {
		Field field = AbstractLessonPlayActivity.class.getDeclaredField("messages");
		field.setAccessible(true);
		List<String> texts = new ArrayList<>();
		// Iterates over a copy, so changes to the list during the loop can't break it.
		for (Message message : new ArrayList<>((List<Message>) field.get(activity))) {
			texts.add(message.msg);
		}
		return texts;
	}

	public static boolean chatHas(AbstractLessonPlayActivity activity, String part) throws Exception {
		for (String text : chat(activity)) {
			if (text != null && text.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/** An id token the server stand-in reads: an unsigned JWT whose exp is the given second. */
	public static String token(String uid, long expSeconds) {
		// URL-safe base64 without padding, as JWT parts use. The signature part is empty, which
		// leaves the trailing dot.
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(("{\"uid\":\"" + uid + "\",\"exp\":" + expSeconds + "}").getBytes(StandardCharsets.UTF_8)) + ".";
	}

	/** A lesson finished now, as the app writes it. */
	public static LessonPlayingState finished(int course, int chapter, int lesson) {
		// The Z pattern letter writes the offset, +0000 for UTC.
		return new LessonPlayingState(course, chapter, lesson,
				ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
	}

	/** Signs the app's user in with the server as the account (what the sign-in flow leaves behind). */
	public static void signIn(SysalinApp app, String account) {
		app.getUser().setAccountId(account);
		app.getUser().setEmail(account);
		app.getUser().setSocialAccount("email");
		// Valid for one hour: exp is now in seconds plus 3600.
		app.getUser().setToken(token(account, System.currentTimeMillis() / 1000 + 3600));
	}
}
