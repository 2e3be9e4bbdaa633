/*
 * Back-button listener for the language screen: a click pops the top entry off the host activity's
 * support fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class LanguageBackClickListener implements View.OnClickListener {
  private final LanguageFragment fragment;

  private LanguageBackClickListener(LanguageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(LanguageFragment fragment) {
    return new LanguageBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().getSupportFragmentManager().popBackStack();
  }
};
