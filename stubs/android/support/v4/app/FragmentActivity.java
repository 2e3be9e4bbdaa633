// Stand-in for the Android support library (support-v4 25.x, not served here): an Activity that hosts support
// fragments and passes its lifecycle on to them.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {

	private final FragmentManager mFragments = new FragmentManager(this, null);

	public FragmentManager getSupportFragmentManager() {
		return mFragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This stub does not restore fragments from savedInstanceState, unlike the library, which
		// recreates them.
		mFragments.moveToState(Fragment.CREATED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mFragments.moveToState(Fragment.STARTED);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		onResumeFragments();
	}

	protected void onResumeFragments() {
		mFragments.moveToState(Fragment.RESUMED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragments.moveToState(Fragment.STARTED);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFragments.moveToState(Fragment.ACTIVITY_CREATED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFragments.moveToState(Fragment.INITIALIZING);
	}

	@Override
	public void onBackPressed() {
		if (!mFragments.popBackStackState()) {
			super.onBackPressed();
		}
	}
}
