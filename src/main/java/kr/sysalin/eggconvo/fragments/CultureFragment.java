/*
 * Shows one culture entry as a swipeable series of note pages, with up to six dot indicators
 * beneath them. The entry is looked up by the index passed to newInstance. The pager adapter
 * builds one CultureNoteFragment per note. Page changes, whether from a swipe or from tapping an
 * indicator, reach updateIndicators through onPageSelected. The viewPager field is package-visible
 * so IndicatorClickListener can move the pager.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.Culture;
import kr.sysalin.eggconvo_jp.R;

public class CultureFragment extends Fragment {

	private int cultureSeq;
	private Culture culture;
	ViewPager viewPager;
	private View[] indicators;

	/**
	 * Keeping the index in arguments lets onCreateView read it back after the fragment is
	 * recreated.
	 */
	public static CultureFragment newInstance(int cultureSeq) {
		Bundle args = new Bundle();
		args.putInt("culture_seq", cultureSeq);
		CultureFragment fragment = new CultureFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_culture, null);

		// 뒤로 이동
		rootView.findViewById(R.id.imageButton_back).setOnClickListener(
				CultureBackClickListener.create(this));

		// 컬처 정보 가져오기
		cultureSeq = getArguments().getInt("culture_seq");
		// cultureSeq is used directly as the position in the repository's culture list.
		culture = ((SysalinApp) SysalinApp.getContext()).getRepository().getCultures().get(cultureSeq);

		// 트래킹
		AnalyticsTracker.getInstance().trackCultureScreen(culture.getTitle(), cultureSeq);

		// 타이틀 표시
		((TextView) rootView.findViewById(R.id.textView_title)).setText(culture.title);

		// 뷰페이저 설정
		final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager_content);
		// The child fragment manager makes the note pages belong to this fragment rather than to
		// the activity.
		viewPager.setAdapter(new CulturePagerAdapter(getChildFragmentManager()));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// 페이지 위치 표시 업데이트
				updateIndicators(position);
			}
		});
		this.viewPager = viewPager;

		// 페이지 위치 표시 설정
		final int[] indicatorViewIds = {
				R.id.imageButton_indicator_1,
				R.id.imageButton_indicator_2,
				R.id.imageButton_indicator_3,
				R.id.imageButton_indicator_4,
				R.id.imageButton_indicator_5,
				R.id.imageButton_indicator_6,
		};
		// Only existing notes get an indicator slot. With 3 notes the array has length 3 and views
		// 4 to 6 are hidden; with 8 notes it is capped at 6.
		indicators = new View[Math.min(culture.notes.length, indicatorViewIds.length)];
		for (int i = 0; i < indicatorViewIds.length; i++) {
			View indicator = rootView.findViewById(indicatorViewIds[i]);
			// The tag holds the page index as text, and IndicatorClickListener parses it back to
			// select that page.
			indicator.setTag(String.valueOf(i));
			indicator.setOnClickListener(IndicatorClickListener.create(this));
			if (i >= culture.notes.length) {
				indicator.setVisibility(View.GONE);
			} else {
				indicator.setVisibility(View.VISIBLE);
				indicators[i] = indicator;
			}
		}

		return rootView;
	}

	private void updateIndicators(int position) {
		// If position is past the last indicator, for example page 7 of 8, every indicator is
		// drawn inactive.
		for (int i = 0, len = indicators.length; i < len; i++) {
			final View indicator = indicators[i];
			if (i == position) {
				indicator.setBackgroundResource(R.drawable.indicator_page_active);
			} else {
				indicator.setBackgroundResource(R.drawable.indicator_page);
			}
		}
	}

	private class CulturePagerAdapter extends FragmentPagerAdapter {

		private CulturePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// There is one page per note, so the pager can hold more pages than there are
			// indicators.
			return culture.notes.length;
		}

		@Override
		public Fragment getItem(int position) {
			return CultureNoteFragment.newInstance(cultureSeq, position);
		}
	}
}
