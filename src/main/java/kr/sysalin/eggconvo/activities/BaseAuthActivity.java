package kr.sysalin.eggconvo.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.callbacks.SimpleCallback;
import kr.sysalin.eggconvo_jp.R;

/**
 * An activity whose server calls need the signed-in user's token.
 */
public abstract class BaseAuthActivity extends AppCompatActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding here gives every subclass its ButterKnife views as soon as it sets a layout, so
		// bound views must not be touched before setContentView.
		ButterKnife.bind(this);
	}

	/**
	 * Gets a fresh token for the signed-in user, then runs the callback (the call that failed on an expired token).
	 */
	public void refreshAuthToken(final SimpleCallback callback) {
		FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
		if (currentUser == null) {
			redirectToSplash();
			return;
		}
		// Passing true forces a new token instead of the cached one; the listener is tied to this
		// activity, so it is dropped once the activity stops.
		currentUser.getToken(true).addOnCompleteListener(this, task -> {
			if (task.isSuccessful()) {
				((SysalinApp) getApplication()).getUser().setToken(task.getResult().getToken());
				callback.onEvent();
			} else {
				redirectToSplash();
			}
		});
	}

	/**
	 * Goes back to the start of the app (the user's token is no longer valid).
	 */
	public void redirectToSplash() {
		Intent intent = new Intent(this, SplashActivity.class);
		// Clearing the task means Back cannot return to a screen that still holds the stale token.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	public void showRetryDialog(String message, DialogInterface.OnClickListener onRetry) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(R.string.ok, onRetry)
				.setCancelable(false)
				.show();
	}
}
