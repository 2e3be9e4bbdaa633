/*
 * Click listener for the store row of the premium screen; like the go-to-store listener, a click
 * calls onDetach on the fragment's ListenerHolder.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class PremiumStoreClickListener implements View.OnClickListener {
  private final PremiumFragment fragment;

  private PremiumStoreClickListener(PremiumFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PremiumFragment fragment) {
    return new PremiumStoreClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.listener.onDetach();
  }
};
