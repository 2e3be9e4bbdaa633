/*
 * Back-button listener for the premium screen; a click pops the top entry off the host activity's
 * support fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class PremiumBackClickListener implements View.OnClickListener {
  private final PremiumFragment fragment;

  private PremiumBackClickListener(PremiumFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PremiumFragment fragment) {
    return new PremiumBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().getSupportFragmentManager().popBackStack();
  }
};
