package kr.sysalin.eggconvo.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.sysalin.eggconvo_jp.R;

/**
 * A progress spinner shown while a game result is being recorded.
 */
public class LoadingDialogFragment extends DialogFragment {

	/**
	 * Has no buttons or arguments, so whoever shows it must also dismiss it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_loading, container, false);
	}
}
