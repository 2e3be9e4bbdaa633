/*
 * Click listener for a back button that forwards its fragment and the clicked view to
 * AboutFragment.access$2300; instances come only from create.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class FragmentBackClickListener implements View.OnClickListener {
  private final AboutFragment fragment;

  private FragmentBackClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new FragmentBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    AboutFragment.access$2300(fragment, v);
  }
};
