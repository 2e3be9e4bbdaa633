/*
 * Runs the email sign-in screen. It collects an email and password, enables the sign-in button
 * only while both fields hold text, and passes sign-in, sign-up and password-reset requests to a
 * MessageCallback given through newInstance or setCallback. Separate listener classes call the
 * static onXxxClick methods, passing this fragment and the clicked view. The two text watchers are
 * fields, so the same instances are added in onCreateView and removed in onDestroyView, which also
 * hides the soft keyboard.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.sysalin.eggconvo.callbacks.MessageCallback;
import kr.sysalin.eggconvo_jp.R;

public class EmailSignInFragment extends Fragment {

	MessageCallback callback;

	private Button signInButton;

	private TextView signUpText;
	private TextView resetPasswordText;

	EditText emailField;
	EditText passwordField;

	/**
	 * The callback is held only in a field, not in the arguments; it must be set before any button
	 * that uses it is tapped.
	 */
	public static EmailSignInFragment newInstance(MessageCallback callback) {
		EmailSignInFragment fragment = new EmailSignInFragment();
		fragment.setCallback(callback);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_email_sign_in, null);

		emailField = (EditText) rootView.findViewById(R.id.editText_email);
		emailField.addTextChangedListener(emailWatcher);
		passwordField = (EditText) rootView.findViewById(R.id.editText_password);
		passwordField.addTextChangedListener(passwordWatcher);

		// 뒤로 가기 버튼
		ImageButton backButton = (ImageButton) rootView.findViewById(R.id.imageButton_back);
		backButton.setOnClickListener(EmailSignInBackClickListener.create(this));

		// 로그인 버튼
		signInButton = (Button) rootView.findViewById(R.id.button_signin);
		signInButton.setOnClickListener(SignInClickListener.create(this));
		// The button starts dimmed and disabled because both fields are empty at creation; the
		// watchers enable it later.
		signInButton.setAlpha(0.2f);
		signInButton.setEnabled(false);

		// 회원가입
		signUpText = (TextView) rootView.findViewById(R.id.textView_sign_up);
		signUpText.setText(getText(R.string.dont_have_account));
		signUpText.setOnClickListener(SignUpClickListener.create(this));

		// 비밀번호 재설정
		resetPasswordText = (TextView)rootView.findViewById(R.id.textView_reset_password);
		resetPasswordText.setText(getText(R.string.forgot_password));
		resetPasswordText.setOnClickListener(ResetPasswordClickListener.create(this));

		return rootView;
	}

	/**
	 * Pops the top back-stack entry and returns to the previous screen.
	 */
	static void onBackClick(EmailSignInFragment fragment, View view) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}

	static void onSignInClick(EmailSignInFragment fragment, View view) {
		// Passes the raw field text with no trimming or validation; the button is enabled only
		// when both fields are non-empty.
		fragment.callback.signIn(fragment.emailField.getText().toString(), fragment.passwordField.getText().toString());
	}

	static void onSignUpClick(EmailSignInFragment fragment, View view) {
		fragment.callback.signUp();
	}

	static void onResetPasswordClick(EmailSignInFragment fragment, View view) {
		// Sends whatever the email field holds, which may be empty, because the watchers do not
		// control the reset text.
		fragment.callback.resetPassword(fragment.emailField.getText().toString());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {

		// 리스너 해제
		emailField.removeTextChangedListener(emailWatcher);
		passwordField.removeTextChangedListener(passwordWatcher);

		// 키보드 내리기
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Both fields belong to the same window, so either token targets the same keyboard.
			imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
		}

		super.onDestroyView();
	}

	/**
	 * 로그인 화면의 동작을 처리할 콜백을 설정.
	 *
	 * @param callback
	 * {@link kr.sysalin.eggconvo.callbacks.MessageCallback} 인터페이스를 구현한 객체
	 */
	public void setCallback(MessageCallback callback) {
		this.callback = callback;
	}

	private TextWatcher emailWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Checks this field's new text together with the other field's current text. For
			// example, typing an email while the password is empty keeps the button at 0.2 alpha
			// and disabled.
			if (s.length() > 0 && passwordField.getText().length() > 0) {
				signInButton.setAlpha(1.0f);
				signInButton.setEnabled(true);
			} else {
				signInButton.setAlpha(0.2f);
				signInButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Mirrors the email check, so the button state is right whichever field changes last.
			if (s.length() > 0 && emailField.getText().length() > 0) {
				signInButton.setAlpha(1.0f);
				signInButton.setEnabled(true);
			} else {
				signInButton.setAlpha(0.2f);
				signInButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
