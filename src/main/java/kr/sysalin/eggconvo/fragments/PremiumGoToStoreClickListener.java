/*
 * Click listener for the go-to-store row of the premium screen; a click calls onDetach on the
 * fragment's ListenerHolder, read at click time.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class PremiumGoToStoreClickListener implements View.OnClickListener {
  private final PremiumFragment fragment;

  private PremiumGoToStoreClickListener(PremiumFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PremiumFragment fragment) {
    return new PremiumGoToStoreClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.listener.onDetach();
  }
};
