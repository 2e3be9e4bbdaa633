// Stand-in for the Android support library (support-v4 25.x, not served here): a fragment shown in its own Dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	private boolean mCancelable = true;
	private boolean mShowsDialog = true;
	private boolean mViewDestroyed;
	private boolean mDismissed;
	private Dialog mDialog;

	public DialogFragment() {
	}

	public void show(FragmentManager manager, String tag) {
		mDismissed = false;
		manager.beginTransaction().add(this, tag).commit();
	}

	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
	}

	public void setCancelable(boolean cancelable) {
		mCancelable = cancelable;
		if (mDialog != null) {
			mDialog.setCancelable(cancelable);
		}
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), 0);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!mViewDestroyed) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShowsDialog = mContainerId == 0;
	}

	@Override
	LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		if (!mShowsDialog) {
			return super.getLayoutInflater(savedInstanceState);
		}
		// If onCreateDialog returns null, this stub throws a NullPointerException on the next
		// line, unlike the library, which then falls back to the host's inflater.
		mDialog = onCreateDialog(savedInstanceState);
		return LayoutInflater.from(mDialog.getContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!mShowsDialog) {
			return;
		}
		View view = getView();
		// Unlike the library, this stub does not throw when the view already has a parent.
		if (view != null) {
			mDialog.setContentView(view);
		}
		mDialog.setOwnerActivity(getActivity());
		mDialog.setCancelable(mCancelable);
		mDialog.setOnCancelListener(this);
		mDialog.setOnDismissListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mDialog != null) {
			mViewDestroyed = false;
			mDialog.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mDialog != null) {
			mDialog.hide();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mDialog != null) {
			mViewDestroyed = true;
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
