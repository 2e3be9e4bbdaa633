/*
 * Email button listener for the sign-in screen: records the choice with analytics, then passes 1,
 * 9005 and "email" to the fragment's ValueCallback.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import kr.sysalin.eggconvo.AnalyticsTracker;

final class SignInEmailClickListener implements View.OnClickListener {
  private final SignInFragment fragment;

  private SignInEmailClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SignInFragment fragment) {
    return new SignInEmailClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    AnalyticsTracker.getInstance().trackSignin("email");

    fragment.listener.onSignInMethodSelected(1, 9005, "email");
  }
};
