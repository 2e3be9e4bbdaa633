/*
 * Button listener for the sign-in screen: records the "facebook" choice with analytics, then
 * passes 1, 9004 and "facebook" to the fragment's ValueCallback, read at click time.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import kr.sysalin.eggconvo.AnalyticsTracker;

final class SignInFacebookClickListener implements View.OnClickListener {
  private final SignInFragment fragment;

  private SignInFacebookClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SignInFragment fragment) {
    return new SignInFacebookClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    AnalyticsTracker.getInstance().trackSignin("facebook");

    fragment.listener.onSignInMethodSelected(1, 9004, "facebook");
  }
};
