/*
 * Covers two purchase paths. In the first, a billing purchase is signed with a freshly generated
 * RSA key. In the second, a purchase the server already holds is sent again with the same token.
 * purchaseJson builds the purchase record both tests use. It carries the app's own developer
 * payload, so only the signature or the token varies.
 */
package kr.sysalin.eggconvo;

import static kr.sysalin.eggconvo.TestApp.idle;
import static kr.sysalin.eggconvo.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import kr.sysalin.eggconvo.activities.LessonPlayActivity;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.Purchase;
import kr.sysalin.eggconvo.public_items.Security;
import kr.sysalin.eggconvo_jp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Purchase rules: a purchase that can't be verified is refused; a duplicated transaction (API300003) re-reads the user. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {
	private SysalinApp app;

	@Before public void setUp() throws Exception {
		TestApp.reset();
		app = (SysalinApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * The order id and token both come from the token argument, which keeps each test's purchase
	 * distinct. The purchase time and state are fixed.
	 */
	static String purchaseJson(String token) {
		return "{\"orderId\":\"o-" + token + "\",\"packageName\":\"kr.sysalin.eggconvo_jp\",\"productId\":\"subs_12month_2q_2017\","
				+ "\"purchaseTime\":1,\"purchaseState\":0,\"developerPayload\":\"" + Security.getDeveloperPayload()
				+ "\",\"purchaseToken\":\"" + token + "\"}";
	}

	/**
	 * The record is signed with SHA1withRSA by a new 1024-bit key and queued in IabHelper. Buying
	 * the 12-month item must show a toast containing "verification failed". Restoring afterwards
	 * leaves the user expired and the server holding no purchases for the account.
	 */
	@Test public void aPurchaseSignedWithAKeyTheAppDoesNotHoldIsRefused() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(generator.generateKeyPair().getPrivate());
		signature.update(purchaseJson("forged").getBytes(StandardCharsets.UTF_8));
		IabHelper.addPurchaseForTest(purchaseJson("forged"), Base64.getEncoder().encodeToString(signature.sign()));

		TestApp.signIn(app, "forged@example.com");
		LessonPlayActivity a = TestApp.start();
		a.findViewById(R.id.textView_menu_store).performClick();
		idle(500);
		a.findViewById(R.id.layout_12month).performClick();
		idle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("verification failed"));
		a.findViewById(R.id.textView_restore).performClick();
		idle(1000);
		assertTrue(app.getUser().isExpired());
		assertEquals(0, APIImplement.getInstance().getPurchases("forged@example.com").blockingGet().getPurchases().length);
	}

	/**
	 * The server already holds token tok-dup for this account. A PurchaseManager with that
	 * purchase pending and an empty signature sends it again. The user must then be read from the
	 * server again, and must not be emptied.
	 */
	@Test public void aDuplicatedTransactionReadsTheUserInfoAgain() throws Exception {
		TestApp.signIn(app, "dup@example.com");
		APIImplement.getInstance().purchase("dup@example.com", "tok-dup", "subs_12month_2q_2017").blockingGet();
		LessonPlayActivity a = TestApp.start();
		app.getUser().setExpired(true);
		// Forcing expired locally first makes the re-read visible: only fresh user info can clear
		// the flag.
		PurchaseManager manager = new PurchaseManager(a, null, a);
		manager.pendingPurchase = new Purchase(IabHelper.ITEM_TYPE_SUBS, purchaseJson("tok-dup"), "");
		manager.sendPurchaseToServer();
		waitUntil("user info read again after API300003", () -> !app.getUser().isExpired());
		assertFalse(app.getUser().isEmpty());
	}
}
