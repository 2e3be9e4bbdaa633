/*
 * Back-button listener for the sign-in screen: logs the signin_close action to analytics and then
 * pops the host activity's support fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import kr.sysalin.eggconvo.AnalyticsTracker;

final class SignInBackClickListener implements View.OnClickListener {
  private final SignInFragment fragment;

  private SignInBackClickListener(SignInFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SignInFragment fragment) {
    return new SignInBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // Logged before popping, while the fragment still has its activity.
    AnalyticsTracker.getInstance().trackAction("signin_close");

    fragment.getActivity().getSupportFragmentManager().popBackStack();
  }
};
