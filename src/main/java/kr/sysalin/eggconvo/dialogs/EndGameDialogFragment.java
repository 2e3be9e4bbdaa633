/*
 * Builds the end-of-game dialog from its argument Bundle. The boolean "type" picks the new-record
 * or plain title, and the integer keys new_score, last_score, accuracy and play_time fill
 * formatted strings. Both buttons dismiss the dialog and then call the hosting activity, which
 * must implement LifecycleCallback.
 */
package kr.sysalin.eggconvo.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.sysalin.eggconvo.callbacks.LifecycleCallback;
import kr.sysalin.eggconvo_jp.R;

/**
 * The result of a finished typing game. Replay calls the host's {@link LifecycleCallback#onReplayGame()},
 * close calls {@link LifecycleCallback#onCloseGame()}.
 */
public class EndGameDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_end_game, container, false);

		// Arguments must be set before the dialog is shown. A missing key reads as false or 0, so
		// an absent "type" gives the plain title.
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.textView_end_title)).setText(
				args.getBoolean("type") ? R.string.end_game_new_record : R.string.end_game_title);
		((TextView) view.findViewById(R.id.textView_new_score)).setText(
				getString(R.string.end_game_score, args.getInt("new_score")));
		((TextView) view.findViewById(R.id.textView_last_score)).setText(
				getString(R.string.end_game_last_score, args.getInt("last_score")));
		((TextView) view.findViewById(R.id.textView_accuracy)).setText(
				getString(R.string.end_game_accuracy, args.getInt("accuracy")));
		((TextView) view.findViewById(R.id.textView_play_time)).setText(
				getString(R.string.end_game_play_time, args.getInt("play_time")));

		view.findViewById(R.id.button_replay).setOnClickListener(v -> {
			// The host is looked up before dismiss, while the fragment is still attached. A host
			// without LifecycleCallback throws ClassCastException here.
			LifecycleCallback host = (LifecycleCallback) getActivity();
			dismiss();
			host.onReplayGame();
		});
		view.findViewById(R.id.button_close).setOnClickListener(v -> {
			LifecycleCallback host = (LifecycleCallback) getActivity();
			dismiss();
			host.onCloseGame();
		});
		return view;
	}
}
