/*
 * Fills the exit dialog's title and description from the "title" and "desc" arguments. Either
 * button dismisses the dialog and then reports the choice to the hosting activity, which must
 * implement NavigationCallback.
 */
package kr.sysalin.eggconvo.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.sysalin.eggconvo.callbacks.NavigationCallback;
import kr.sysalin.eggconvo_jp.R;

/**
 * Asks whether to leave the game. Exit calls the host's {@link NavigationCallback#onExitConfirmed()},
 * cancel calls {@link NavigationCallback#onExitCancelled()}.
 */
public class ExitDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_exit, container, false);

		// A missing key makes getString return null, so that TextView shows no text.
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.textView_exit_title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.textView_exit_desc)).setText(args.getString("desc"));

		view.findViewById(R.id.button_exit).setOnClickListener(v -> {
			// Same order as the cancel button: cast the host, dismiss, then call back.
			NavigationCallback host = (NavigationCallback) getActivity();
			dismiss();
			host.onExitConfirmed();
		});
		view.findViewById(R.id.button_cancel).setOnClickListener(v -> {
			NavigationCallback host = (NavigationCallback) getActivity();
			dismiss();
			host.onExitCancelled();
		});
		return view;
	}
}
