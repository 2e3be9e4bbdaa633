// Stand-in for the Android support library (support-v4 25.x, not served here): the fragment manager of an
// activity or of a parent fragment. Transactions run as soon as they are committed.
package android.support.v4.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentManager {

	final FragmentActivity mActivity;
	final Fragment mParent;
	int mCurState = Fragment.INITIALIZING;
	// Fragments added (in order), and all fragments that are attached to this manager at all.
	final ArrayList<Fragment> mAdded = new ArrayList<>();
	final ArrayList<Fragment> mActive = new ArrayList<>();
	final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
	private boolean mMoving;
	private boolean mNeedsMove;

	FragmentManager(FragmentActivity activity, Fragment parent) {
		mActivity = activity;
		mParent = parent;
	}

	FragmentActivity getActivity() {
		return mParent != null ? mParent.mActivity : mActivity;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	public Fragment findFragmentByTag(String tag) {
		if (tag == null) {
			return null;
		}
		for (int i = mAdded.size() - 1; i >= 0; i--) {
			if (tag.equals(mAdded.get(i).mTag)) {
				return mAdded.get(i);
			}
		}
		for (int i = mActive.size() - 1; i >= 0; i--) {
			if (tag.equals(mActive.get(i).mTag)) {
				return mActive.get(i);
			}
		}
		return null;
	}

	public void popBackStack() {
		// The pop happens at once. The support library's popBackStack only queues it until pending
		// transactions run.
		popBackStackState();
	}

	public int getBackStackEntryCount() {
		return mBackStack.size();
	}

	boolean popBackStackState() {
		if (mBackStack.isEmpty()) {
			return false;
		}
		mBackStack.remove(mBackStack.size() - 1).popFromBackStack();
		moveToState(mCurState);
		return true;
	}

	View findContainer(int id) {
		if (mParent != null) {
			return mParent.mView != null ? mParent.mView.findViewById(id) : null;
		}
		return getActivity().findViewById(id);
	}

	void addFragment(Fragment f) {
		if (mAdded.contains(f)) {
			throw new IllegalStateException("Fragment already added: " + f);
		}
		mAdded.add(f);
		f.mAdded = true;
		f.mFragmentManager = this;
		if (!mActive.contains(f)) {
			mActive.add(f);
		}
	}

	void removeFragment(Fragment f) {
		mAdded.remove(f);
		f.mAdded = false;
	}

	// The state a fragment should be in: the manager's for an added one, at most CREATED for a detached one or one
	// kept by the back stack, none for a removed one.
	private int targetState(Fragment f) {
		if (f.mAdded && !f.mDetached) {
			return mCurState;
		}
		if (f.mDetached || f.mBackStackNesting > 0) {
			return Math.min(mCurState, Fragment.CREATED);
		}
		return Fragment.INITIALIZING;
	}

	// Brings every fragment to the state it should be in. A call made from inside a fragment's callback is done when
	// the current pass ends.
	void moveToState(int newState) {
		mCurState = newState;
		if (mMoving) {
			mNeedsMove = true;
			return;
		}
		mMoving = true;
		try {
			do {
				mNeedsMove = false;
				for (Fragment f : new ArrayList<>(mActive)) {
					int target;
					while (f.mState != (target = targetState(f))) {
						if (f.mState < target) {
							f.stepUp(this);
						} else {
							f.stepDown();
						}
					}
					if (f.mState == Fragment.INITIALIZING && !f.mAdded && f.mBackStackNesting == 0 && !f.mDetached) {
						mActive.remove(f);
					}
				}
			} while (mNeedsMove);
		} finally {
			mMoving = false;
		}
	}
}
