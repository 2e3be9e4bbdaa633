/*
 * Sign-in screen with three buttons, each wired to its own click listener that logs analytics and
 * calls the ValueCallback's onSignInMethodSelected. The callback must be set, normally through
 * newInstance, before any button is clicked, because the listeners read the listener field at
 * click time.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.callbacks.ValueCallback;
import kr.sysalin.eggconvo_jp.R;

public class SignInFragment extends Fragment {

    /**
     * Package-visible so the click listeners can reach it.
     */
    ValueCallback listener;

    public static SignInFragment newInstance(ValueCallback listener) {
        SignInFragment f = new SignInFragment();
        f.setListener(listener);
        return f;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sign, null);

        // The screen view is logged on each view creation, not once per fragment.
        AnalyticsTracker.getInstance().trackScreenName("login");

        View button = rootView.findViewById(R.id.imageButton_back);
        button.setOnClickListener(SignInBackClickListener.create(this));

        button = rootView.findViewById(R.id.button_google);
        button.setOnClickListener(SignInGoogleClickListener.create(this));

        TextView textView = (TextView)rootView.findViewById(R.id.textView_google);
        textView.setText(getText(R.string.btn_signin_w_google));

        button = rootView.findViewById(R.id.button_facebook);
        button.setOnClickListener(SignInFacebookClickListener.create(this));

        textView = (TextView)rootView.findViewById(R.id.textView_facebook);
        textView.setText(getText(R.string.btn_signin_w_facebook));

        button = rootView.findViewById(R.id.button_email);
        button.setOnClickListener(SignInEmailClickListener.create(this));

        textView = (TextView)rootView.findViewById(R.id.textView_email);
        textView.setText(getText(R.string.btn_signin_w_email));

        return rootView;
    }

    /**
     * Logs the same signin_close action as the back listener but leaves the back stack alone.
     */
    public void trackClose() {
        AnalyticsTracker.getInstance().trackAction("signin_close");
    }

    /**
     * Passes 9003 and an empty label, unlike the email button listener, which sends 9005 and
     * "email".
     */
    public void startEmailSignIn() {
        listener.onSignInMethodSelected(1, 9003, "");
    }

    /**
     * Sends the same arguments as the "google" button listener, without logging analytics.
     */
    public void startGoogleSignIn() {
        listener.onSignInMethodSelected(1, 9002, "google");
    }
}
