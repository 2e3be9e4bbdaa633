/*
 * Launch screen with no layout that hands any deep-link or notification data from its starting
 * intent to DeepLinkHandler, then opens LessonPlayActivity and closes itself.
 */
package kr.sysalin.eggconvo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import kr.sysalin.eggconvo.DeepLinkHandler;
import kr.sysalin.eggconvo.SysalinApp;

public class SplashActivityBase extends Activity {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((SysalinApp) getApplication()).getRepository();

		Intent intent = getIntent();
		// A URI query takes priority over extras: it is wrapped as a JSON object under
		// deeplink_query, and extras are kept only when there is no query.
		if (intent != null && intent.getData() != null && intent.getData().getQuery() != null) {
			try {
				DeepLinkHandler.getInstance().parseNotificationPayload(
						new JSONObject().put("deeplink_query", intent.getData().getQuery()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (intent != null && intent.getExtras() != null) {
			DeepLinkHandler.getInstance().setPendingIntent(intent);
		}

		// finish removes the splash from the back stack.
		startActivity(new Intent(this, LessonPlayActivity.class));
		finish();
	}
}
