/*
 * Runs sign-in, sign-up and progress sync through the started lesson screen against the API server
 * that TestApp starts. Google and Facebook sign-in read their account from system properties,
 * which are set before the screen starts and cleared after each test. Email accounts are created
 * through FirebaseAuth directly. finishProviderSignIn answers the activity the sign-in page
 * started, then waits for the server's user index. The token tests plant an expired or malformed
 * token before start-up and check how the start-up calls react.
 */
package kr.sysalin.eggconvo.activities;

import static kr.sysalin.eggconvo.TestApp.idle;
import static kr.sysalin.eggconvo.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.TestApp;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.ContentProgress;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo_jp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Signing in and up, and progress sync with the server's token errors. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private SysalinApp app;

	/**
	 * FirebaseAuth's signed-in user outlives a test, so it is signed out before each one.
	 */
	@Before public void setUp() throws Exception {
		TestApp.reset();
		FirebaseAuth.getInstance().signOut();
		app = (SysalinApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Removes the provider accounts so that a later test starts without one.
	 */
	@After public void tearDown() {
		System.clearProperty(Auth.ACCOUNT_PROPERTY);
		System.clearProperty(LoginManager.ACCOUNT_PROPERTY);
	}

	/** The page on top in the My Page drawer (pages are added over each other). */
	static View page(LessonPlayActivity a) {
		// Pages are stacked as children of the drawer, so the last child is the page showing.
		ViewGroup drawer = (ViewGroup) a.mMyPageLayout;
		return drawer.getChildAt(drawer.getChildCount() - 1);
	}

	static void openSignIn(LessonPlayActivity a) {
		a.findViewById(R.id.textView_menu_sign_in).performClick();
		idle(500);
	}

	/** Hands the sign-in page the provider's answer (the stand-in's account) and waits for the server's user info. */
	void finishProviderSignIn(LessonPlayActivity a, String email) throws Exception {
		// Sends the request intent back as the result data with RESULT_OK. The page then finishes
		// the provider login with the configured account.
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
		// An empty user index means the server has not yet answered with user info.
		waitUntil("signed in with the server", () -> !app.getUser().getUserIdx().isEmpty());
		assertEquals(email, app.getUser().getAccountId());
	}

	/**
	 * A Google sign-in ends with the sign-out item visible on My Page.
	 */
	@Test public void signInWithGoogle() throws Exception {
		System.setProperty(Auth.ACCOUNT_PROPERTY, "goo@example.com");
		LessonPlayActivity a = TestApp.start();
		openSignIn(a);
		a.findViewById(R.id.button_google).performClick();
		finishProviderSignIn(a, "goo@example.com");
		waitUntil("My Page shows the account", () -> a.findViewById(R.id.textView_menu_sign_out).getVisibility() == View.VISIBLE);
	}

	@Test public void signInWithFacebook() throws Exception {
		System.setProperty(LoginManager.ACCOUNT_PROPERTY, "fb@example.com");
		LessonPlayActivity a = TestApp.start();
		openSignIn(a);
		a.findViewById(R.id.button_facebook).performClick();
		finishProviderSignIn(a, "fb@example.com");
	}

	/**
	 * Sign-in stays disabled while only the email is filled. A wrong password enables the button
	 * but leaves the user empty, and the right password signs in.
	 */
	@Test public void signInByEmailOnlyWithBothFieldsAndTheRightPassword() throws Exception {
		// Creates the account, then signs out, so the screen starts as a guest.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("mail@example.com", "secret123");
		idle(100);
		FirebaseAuth.getInstance().signOut();
		LessonPlayActivity a = TestApp.start();
		openSignIn(a);
		page(a).findViewById(R.id.button_email).performClick();
		idle(500);
		View signIn = a.findViewById(R.id.button_signin);
		((EditText) a.findViewById(R.id.editText_email)).setText("mail@example.com");
		assertFalse(signIn.isEnabled());
		((EditText) a.findViewById(R.id.editText_password)).setText("wrong-one");
		assertTrue(signIn.isEnabled());
		signIn.performClick();
		idle(1000);
		assertTrue("a wrong password is refused", app.getUser().isEmpty());
		((EditText) a.findViewById(R.id.editText_password)).setText("secret123");
		a.findViewById(R.id.button_signin).performClick();
		waitUntil("signed in with the server", () -> !app.getUser().getUserIdx().isEmpty());
		assertEquals("mail@example.com", app.getUser().getAccountId());
	}

	/**
	 * An email without a dotted domain, a short password and a mismatched confirmation each show
	 * their message and keep sign-up disabled. Changing the password after a match disables
	 * sign-up again, so the confirmation is checked on every edit. A new account is named Noname.
	 * After signing out, a password reset for the address shows the ok string as a toast.
	 */
	@Test public void signUpChecksItsFieldsAndPasswordResetAnswers() throws Exception {
		LessonPlayActivity a = TestApp.start();
		openSignIn(a);
		page(a).findViewById(R.id.button_email).performClick();
		idle(500);
		page(a).findViewById(R.id.textView_sign_up).performClick();
		idle(500);
		View form = page(a);
		View signUp = form.findViewById(R.id.button_signup);
		EditText email = (EditText) form.findViewById(R.id.editText_email);
		EditText password = (EditText) form.findViewById(R.id.editText_password);
		EditText confirm = (EditText) form.findViewById(R.id.editText_check_password);
		email.setText("new@example");
		password.setText("short");
		confirm.setText("short!");
		assertEquals(a.getString(R.string.invalid_email), ((TextView) form.findViewById(R.id.textView_valid_email)).getText().toString());
		assertEquals(a.getString(R.string.too_short), ((TextView) form.findViewById(R.id.textView_valid_password)).getText().toString());
		assertEquals(a.getString(R.string.incorrect_password), ((TextView) form.findViewById(R.id.textView_valid_check_password)).getText().toString());
		assertFalse(signUp.isEnabled());
		email.setText("new@example.com");
		password.setText("long enough");
		confirm.setText("long enough");
		assertTrue(signUp.isEnabled());
		password.setText("long enough 2");
		assertFalse("confirmation rechecked", signUp.isEnabled());
		password.setText("long enough");
		assertTrue(signUp.isEnabled());
		signUp.performClick();
		waitUntil("signed up and in", () -> !app.getUser().getUserIdx().isEmpty());
		assertEquals("new@example.com", app.getUser().getAccountId());
		assertEquals("Noname", app.getUser().getName());

		a.findViewById(R.id.textView_menu_sign_out).performClick();
		openSignIn(a);
		page(a).findViewById(R.id.button_email).performClick();
		idle(500);
		((EditText) page(a).findViewById(R.id.editText_email)).setText("new@example.com");
		page(a).findViewById(R.id.textView_reset_password).performClick();
		idle(500);
		assertEquals(a.getString(R.string.ok), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The server already has (2,0,0) finished for this account, and (0,0,0) is finished locally
	 * before start. Start-up must merge the server's lesson into the manager and post the local
	 * one. Afterwards no unsynced states may remain.
	 */
	@Test public void progressIsPostedAndServerProgressMerged() throws Exception {
		TestApp.signIn(app, "sync@example.com");
		APIImplement.getInstance().finishLesson("sync@example.com", TestApp.finished(2, 0, 0)).blockingGet();
		LessonManager manager = app.getRepository();
		manager.markCurrentLessonFinished(); // lesson (0,0,0), played before signing in
		LessonPlayActivity a = TestApp.start();
		waitUntil("server progress merged", () -> manager.isFinished(new LessonPlayingState(2, 0, 0)));
		waitUntil("local progress posted", () -> {
			for (ContentProgress p : APIImplement.getInstance().getContentsProgress("sync@example.com").blockingGet().getLessonStates()) {
				if (p.getCourseId() == 0 && p.getChapterId() == 0 && p.getContentId() == 0) {
					return true;
				}
			}
			return false;
		});
		waitUntil("marked synced", () -> manager.getUnsyncedStates().isEmpty());
	}

	/**
	 * The planted token expired a minute ago. The matching account is created so that a new token
	 * can be issued. User info must arrive, and no other activity may be started.
	 */
	@Test public void serverErrors_expiredTokenIsRefreshedAndTheCallRepeated() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("expired@example.com", "secret123");
		idle(100);
		TestApp.signIn(app, "expired@example.com");
		app.getUser().setToken(TestApp.token("expired@example.com", System.currentTimeMillis() / 1000 - 60));
		LessonPlayActivity a = TestApp.start();
		waitUntil("user info after a new token (API100004)", () -> !app.getUser().getUserIdx().isEmpty());
		assertFalse(app.getUser().isEmpty());
		assertTrue(shadowOf(a).getNextStartedActivity() == null);
	}

	/**
	 * A malformed token must finish the lesson screen, start SplashActivity and empty the user.
	 */
	@Test public void serverErrors_invalidTokenSendsTheUserBackToTheStart() throws Exception {
		TestApp.signIn(app, "invalid@example.com");
		app.getUser().setToken("not-a-token");
		LessonPlayActivity a = TestApp.start();
		waitUntil("back to splash (API100003)", () -> a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app.getUser().isEmpty());
	}
}
