// Stand-in for the Android support library (support-v4 25.x, not served here): a fragment transaction, which also
// serves as its own back stack entry.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class FragmentTransaction {

	private static final int OP_ADD = 1;
	private static final int OP_REMOVE = 2;
	private static final int OP_DETACH = 3;
	private static final int OP_ATTACH = 4;

	private static final class Op {
		final int cmd;
		final Fragment fragment;

		Op(int cmd, Fragment fragment) {
			this.cmd = cmd;
			this.fragment = fragment;
		}
	}

	private final FragmentManager mManager;
	private final ArrayList<Op> mOps = new ArrayList<>();
	private boolean mAddToBackStack;

	FragmentTransaction(FragmentManager manager) {
		mManager = manager;
	}

	public FragmentTransaction add(Fragment fragment, String tag) {
		return doAdd(OP_ADD, 0, fragment, tag);
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		return doAdd(OP_ADD, containerViewId, fragment, null);
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		return doAdd(OP_ADD, containerViewId, fragment, tag);
	}

	// Removes the fragments shown in the container, then adds the fragment there.
	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		for (Fragment added : mManager.mAdded) {
			if (added.mContainerId == containerViewId) {
				remove(added);
			}
		}
		return add(containerViewId, fragment);
	}

	public FragmentTransaction remove(Fragment fragment) {
		mOps.add(new Op(OP_REMOVE, fragment));
		return this;
	}

	FragmentTransaction detach(Fragment fragment) {
		mOps.add(new Op(OP_DETACH, fragment));
		return this;
	}

	FragmentTransaction attach(Fragment fragment) {
		mOps.add(new Op(OP_ATTACH, fragment));
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		mAddToBackStack = true;
		return this;
	}

	/**
	 * Here commit runs at once, like commitAllowingStateLoss. The library schedules it on the main
	 * thread and throws if commit was already called or the state was already saved.
	 */
	public int commit() {
		return commitAllowingStateLoss();
	}

	public int commitAllowingStateLoss() {
		// Committed off the main thread (the typing game's timer): runs on the main thread, as the library's always do
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(this::commitAllowingStateLoss);
			return -1;
		}
		for (Op op : mOps) {
			Fragment f = op.fragment;
			switch (op.cmd) {
				case OP_ADD:
					mManager.addFragment(f);
					break;
				case OP_REMOVE:
					mManager.removeFragment(f);
					break;
				case OP_DETACH:
					f.mDetached = true;
					mManager.removeFragment(f);
					break;
				case OP_ATTACH:
					f.mDetached = false;
					mManager.addFragment(f);
					break;
			}
		}
		int index = -1;
		if (mAddToBackStack) {
			bumpBackStackNesting(1);
			index = mManager.mBackStack.size();
			mManager.mBackStack.add(this);
		}
		mManager.moveToState(mManager.mCurState);
		return index;
	}

	// Undoes this transaction (the fragment manager then moves the fragments to their states).
	void popFromBackStack() {
		for (int i = mOps.size() - 1; i >= 0; i--) {
			Op op = mOps.get(i);
			Fragment f = op.fragment;
			switch (op.cmd) {
				case OP_ADD:
					mManager.removeFragment(f);
					break;
				case OP_REMOVE:
					mManager.addFragment(f);
					break;
				case OP_DETACH:
					f.mDetached = false;
					mManager.addFragment(f);
					break;
				case OP_ATTACH:
					f.mDetached = true;
					mManager.removeFragment(f);
					break;
			}
		}
		bumpBackStackNesting(-1);
	}

	private void bumpBackStackNesting(int amount) {
		for (Op op : mOps) {
			op.fragment.mBackStackNesting += amount;
		}
	}

	private FragmentTransaction doAdd(int cmd, int containerViewId, Fragment fragment, String tag) {
		// Unlike the library, this stub overwrites an existing tag or container id without
		// checking. The library throws IllegalStateException when a fragment's tag or container id
		// would change.
		if (tag != null) {
			fragment.mTag = tag;
		}
		if (containerViewId != 0) {
			fragment.mContainerId = containerViewId;
		}
		fragment.mFragmentManager = mManager;
		mOps.add(new Op(cmd, fragment));
		return this;
	}
}
