/*
 * Button listener for the sign-in screen: records the "google" choice with analytics, then passes
 * 1, 9002 and "google" to the fragment's ValueCallback.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import kr.sysalin.eggconvo.AnalyticsTracker;

final class SignInGoogleClickListener implements View.OnClickListener {
  private final SignInFragment fragment;

  private SignInGoogleClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SignInFragment fragment) {
    return new SignInGoogleClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    AnalyticsTracker.getInstance().trackSignin("google");

    fragment.listener.onSignInMethodSelected(1, 9002, "google");
  }
};
