/*
 * Email sign-up form with three fields. Each field's TextWatcher keeps one validity flag and shows
 * or hides an inline error. After every change, updateSignUpButton enables the button only when
 * all three flags are true, and a click hands the email and password to the PairCallback. The
 * flags start false, so the button stays disabled until each field has been edited into a valid
 * state. Watchers are attached in onCreateView and removed in onDestroyView, which also hides the
 * keyboard.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.sysalin.eggconvo.callbacks.PairCallback;
import kr.sysalin.eggconvo_jp.R;

public class SignUpFragment extends Fragment {
    EditText emailField;
    EditText passwordField;
    private EditText checkPasswordField;
    private TextView emailErrorText;
    private TextView passwordErrorText;
    private TextView checkPasswordErrorText;

    private boolean emailValid = false;
    private boolean passwordValid = false;
    private boolean checkPasswordValid = false;

    private Button signUpButton;

    /**
     * Read by SignUpButtonClickListener. It must be set, normally through newInstance, before the
     * button is clicked.
     */
    PairCallback signUpHandler;

    public static SignUpFragment newInstance(PairCallback signUpHandler)
    {
        SignUpFragment fragment = new SignUpFragment();
        fragment.setSignUpHandler(signUpHandler);

        return fragment;
    }

    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();

            // valid email check.
            if (text.contains("@") && text.contains(".")) {
                emailValid = true;
                emailErrorText.setVisibility(View.INVISIBLE);
            } else {
                emailValid = false;
                emailErrorText.setVisibility(View.VISIBLE);
                emailErrorText.setText(getString(R.string.invalid_email));
            }
            updateSignUpButton();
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
            // Eight characters minimum: "abcdefg" (7) fails and "abcdefgh" passes.
            if (s.length() < 8) {
                passwordValid = false;
                passwordErrorText.setVisibility(View.VISIBLE);
                passwordErrorText.setText(getString(R.string.too_short));
            } else {
                passwordValid = true;
                passwordErrorText.setVisibility(View.INVISIBLE);
            }
            // Re-checked here because changing the password can make an unchanged confirmation
            // match or stop matching.
            validateCheckPassword();
            updateSignUpButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher checkPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateCheckPassword();
            updateSignUpButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_email_sign_up, null);

        emailField = (EditText)rootView.findViewById(R.id.editText_email);
        emailField.addTextChangedListener(emailWatcher);
        emailErrorText = (TextView)rootView.findViewById(R.id.textView_valid_email);

        passwordField = (EditText)rootView.findViewById(R.id.editText_password);
        passwordField.addTextChangedListener(passwordWatcher);
        passwordErrorText = (TextView)rootView.findViewById(R.id.textView_valid_password);

        checkPasswordField = (EditText)rootView.findViewById(R.id.editText_check_password);
        checkPasswordField.addTextChangedListener(checkPasswordWatcher);
        checkPasswordErrorText = (TextView)rootView.findViewById(R.id.textView_valid_check_password);

        ((ImageButton) rootView.findViewById(R.id.imageButton_back)).setOnClickListener(SignUpBackClickListener.create(this));
        signUpButton = (Button)rootView.findViewById(R.id.button_signup);
        signUpButton.setOnClickListener(SignUpButtonClickListener.create(this));

        // Runs once with all flags false, so the button starts disabled at 20% alpha.
        updateSignUpButton();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        emailField.removeTextChangedListener(emailWatcher);
        passwordField.removeTextChangedListener(passwordWatcher);
        checkPasswordField.removeTextChangedListener(checkPasswordWatcher);

        // Hides the keyboard from each field, since any of them may hold focus. Needs an attached
        // activity.
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            inputMgr.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
            inputMgr.hideSoftInputFromWindow(checkPasswordField.getWindowToken(), 0);
        }
        super.onDestroyView();
    }

    private void updateSignUpButton() {
        if (emailValid && checkPasswordValid & passwordValid) {
            signUpButton.setAlpha(1);
            signUpButton.setEnabled(true);
        } else {
            signUpButton.setAlpha(0.2f);
            signUpButton.setEnabled(false);
        }
    }

    /**
     * Compares the full strings, so two empty fields count as a match. This only runs after an
     * edit to either password field.
     */
    private void validateCheckPassword() {
        if (TextUtils.equals(passwordField.getText().toString(), checkPasswordField.getText().toString())) {
            checkPasswordErrorText.setVisibility(View.INVISIBLE);
            checkPasswordValid = true;
        } else {
            checkPasswordErrorText.setVisibility(View.VISIBLE);
            checkPasswordErrorText.setText(getString(R.string.incorrect_password));
            checkPasswordValid = false;
        }
    }

    public void setSignUpHandler(PairCallback callback) {
        this.signUpHandler = callback;
    }
}
