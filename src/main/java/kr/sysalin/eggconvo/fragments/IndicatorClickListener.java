/*
 * Jumps the culture pager to the page whose index is stored as text in the clicked indicator's
 * tag; the resulting page change repaints the indicators.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class IndicatorClickListener implements View.OnClickListener {

	private final CultureFragment fragment;

	private IndicatorClickListener(CultureFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(CultureFragment fragment) {
		return new IndicatorClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.viewPager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
	}
}
