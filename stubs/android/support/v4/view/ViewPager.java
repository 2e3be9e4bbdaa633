// Stand-in for the Android support library (support-v4 25.x, not served here): a pager showing one page of its
// adapter at a time. The current page and its neighbours are kept; only the current one is laid out in view.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no touch handling, so pages change only through setCurrentItem or setAdapter,
 * whereas the library also pages on swipes.
 */
public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private static final class ItemInfo {
		final Object object;
		final int position;

		ItemInfo(Object object, int position) {
			this.object = object;
			this.position = position;
		}
	}

	private PagerAdapter mAdapter;
	private int mCurItem;
	private final List<ItemInfo> mItems = new ArrayList<>();
	private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.startUpdate(this);
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mAdapter.finishUpdate(this);
			mItems.clear();
			mCurItem = 0;
		}
		mAdapter = adapter;
		populate();
	}

	/**
	 * This stub jumps to the page without animation and calls only onPageSelected. The library
	 * animates once it has been laid out and also reports onPageScrolled and
	 * onPageScrollStateChanged.
	 */
	public void setCurrentItem(int item) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
		boolean selected = item != mCurItem;
		mCurItem = item;
		populate();
		if (selected) {
			for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
				listener.onPageSelected(item);
			}
		}
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListeners.add(listener);
	}

	private void populate() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		int first = Math.max(0, mCurItem - 1);
		int last = Math.min(count - 1, mCurItem + 1);
		mAdapter.startUpdate(this);
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if (ii.position < first || ii.position > last) {
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
		}
		Object primary = null;
		for (int pos : new int[] { mCurItem, mCurItem - 1, mCurItem + 1 }) {
			if (pos < first || pos > last) {
				continue;
			}
			ItemInfo ii = infoForPosition(pos);
			if (ii == null) {
				ii = new ItemInfo(mAdapter.instantiateItem(this, pos), pos);
				mItems.add(ii);
			}
			if (pos == mCurItem) {
				primary = ii.object;
			}
		}
		if (primary != null) {
			mAdapter.setPrimaryItem(this, mCurItem, primary);
		}
		mAdapter.finishUpdate(this);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
		int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childWidth = r - l - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (child.getVisibility() == GONE || ii == null) {
				continue;
			}
			int left = getPaddingLeft() + (ii.position - mCurItem) * childWidth;
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
		}
	}
}
