// Stand-in for the Android support library (support-v4 25.x, not served here): the Fragment base class.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library, this stub never checks that overridden lifecycle callbacks call through to
 * super, so skipping a super call does not throw SuperNotCalledException.
 */
public class Fragment {

	static final int INITIALIZING = 0;
	static final int CREATED = 1;
	static final int ACTIVITY_CREATED = 2;
	static final int STARTED = 3;
	static final int RESUMED = 4;

	int mState = INITIALIZING;
	Bundle mArguments;
	String mTag;
	int mContainerId;
	ViewGroup mContainer;
	View mView;
	boolean mAdded;
	boolean mDetached;
	int mBackStackNesting;
	FragmentActivity mActivity;
	FragmentManager mFragmentManager;
	Fragment mParentFragment;
	FragmentManager mChildFragmentManager;

	public Fragment() {
	}

	public void setArguments(Bundle args) {
		mArguments = args;
	}

	public final Bundle getArguments() {
		return mArguments;
	}

	public final FragmentActivity getActivity() {
		return mActivity;
	}

	public Context getContext() {
		return mActivity;
	}

	public final Resources getResources() {
		if (mActivity == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		return mActivity.getResources();
	}

	public final CharSequence getText(int resId) {
		return getResources().getText(resId);
	}

	public final String getString(int resId) {
		return getResources().getString(resId);
	}

	public final String getString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}

	public final FragmentManager getChildFragmentManager() {
		if (mChildFragmentManager == null) {
			mChildFragmentManager = new FragmentManager(null, this);
			mChildFragmentManager.moveToState(mState);
		}
		return mChildFragmentManager;
	}

	public final Fragment getParentFragment() {
		return mParentFragment;
	}

	public View getView() {
		return mView;
	}

	public void startActivity(Intent intent) {
		if (mActivity == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		mActivity.startActivity(intent);
	}

	LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return mActivity.getLayoutInflater();
	}

	public void onAttach(Context context) {
		if (mActivity != null) {
			onAttach((Activity) mActivity);
		}
	}

	@Deprecated
	public void onAttach(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onLowMemory() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	// One step of the lifecycle upwards (to mState + 1); called by the FragmentManager.
	void stepUp(FragmentManager fm) {
		switch (mState) {
			case INITIALIZING:
				mActivity = fm.getActivity();
				mParentFragment = fm.mParent;
				onAttach((Context) mActivity);
				mState = CREATED;
				// Every callback gets a null saved state in this stub, while the library passes
				// the bundle saved before the fragment was recreated.
				onCreate(null);
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(CREATED);
				}
				break;
			case CREATED:
				ViewGroup container = null;
				if (mContainerId != 0) {
					container = (ViewGroup) fm.findContainer(mContainerId);
					if (container == null) {
						throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId)
								+ " for fragment " + this);
					}
				}
				mContainer = container;
				mView = onCreateView(getLayoutInflater(null), container, null);
				if (mView != null) {
					if (container != null) {
						container.addView(mView);
					}
					onViewCreated(mView, null);
				}
				mState = ACTIVITY_CREATED;
				onActivityCreated(null);
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(ACTIVITY_CREATED);
				}
				break;
			case ACTIVITY_CREATED:
				mState = STARTED;
				onStart();
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(STARTED);
				}
				break;
			case STARTED:
				mState = RESUMED;
				onResume();
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(RESUMED);
				}
				break;
		}
	}

	// One step of the lifecycle downwards (to mState - 1); called by the FragmentManager.
	void stepDown() {
		switch (mState) {
			case RESUMED:
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(STARTED);
				}
				mState = STARTED;
				onPause();
				break;
			case STARTED:
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(ACTIVITY_CREATED);
				}
				mState = ACTIVITY_CREATED;
				onStop();
				break;
			case ACTIVITY_CREATED:
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(CREATED);
				}
				mState = CREATED;
				onDestroyView();
				if (mView != null && mContainer != null) {
					mContainer.removeView(mView);
				}
				mView = null;
				mContainer = null;
				break;
			case CREATED:
				if (mChildFragmentManager != null) {
					mChildFragmentManager.moveToState(INITIALIZING);
					mChildFragmentManager = null;
				}
				mState = INITIALIZING;
				onDestroy();
				onDetach();
				mActivity = null;
				mParentFragment = null;
				mFragmentManager = null;
				break;
		}
	}
}
