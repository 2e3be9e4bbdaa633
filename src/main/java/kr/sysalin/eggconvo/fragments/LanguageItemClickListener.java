/*
 * Row click listener for the language list: builds a Locale from the language code stored in the
 * clicked row's tag and passes it to LanguageFragment.onLanguageSelected.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import java.util.Locale;

final class LanguageItemClickListener implements View.OnClickListener {
  private final LanguageFragment fragment;

  private LanguageItemClickListener(LanguageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(LanguageFragment fragment) {
    return new LanguageItemClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    Locale locale = new Locale(v.getTag().toString());
    LanguageFragment.onLanguageSelected(fragment, locale);
  }
};
