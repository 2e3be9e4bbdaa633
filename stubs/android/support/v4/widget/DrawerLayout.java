// Stand-in for the Android support library (support-v4 25.x, not served here): a layout whose children with a
// left/right (start/end) layout_gravity are drawers over the content, shown when open and invisible when closed.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows and hides drawers at once by switching them between VISIBLE and INVISIBLE, and reads the
 * open state back from that visibility. The support library's DrawerLayout instead slides drawers
 * in with an animation, lets the user drag them, draws a scrim over the content and reports
 * changes to a DrawerListener; this stub does none of these.
 */
public class DrawerLayout extends ViewGroup {

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int gravity = Gravity.NO_GRAVITY;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_gravity });
			gravity = a.getInt(0, Gravity.NO_GRAVITY);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			if (source instanceof LayoutParams) {
				gravity = ((LayoutParams) source).gravity;
			}
		}
	}

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void openDrawer(View drawerView) {
		checkDrawerView(drawerView);
		drawerView.setVisibility(VISIBLE);
	}

	public void closeDrawer(View drawerView) {
		checkDrawerView(drawerView);
		drawerView.setVisibility(INVISIBLE);
	}

	public boolean isDrawerOpen(View drawer) {
		checkDrawerView(drawer);
		return drawer.getVisibility() == VISIBLE;
	}

	private int drawerGravity(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
	}

	private void checkDrawerView(View view) {
		if (view.getParent() != this || drawerGravity(view) == 0) {
			throw new IllegalArgumentException("View " + view + " is not a sliding drawer");
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (drawerGravity(child) != 0) {
			child.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Takes both sizes from the specs whatever their mode. The support library throws
	 * IllegalArgumentException here unless both specs are EXACTLY.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int horizontalMargins = lp.leftMargin + lp.rightMargin;
			int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin),
					MeasureSpec.EXACTLY);
			int childWidthSpec = drawerGravity(child) == 0
					? MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalMargins), MeasureSpec.EXACTLY)
					: getChildMeasureSpec(widthMeasureSpec, horizontalMargins, lp.width);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			// Each drawer is placed at its open position at the edge whether it is open or not.
			// The library lays a closed drawer out off screen and moves it in as it opens.
			int left = drawerGravity(child) == Gravity.RIGHT ? width - lp.rightMargin - childWidth : lp.leftMargin;
			child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + child.getMeasuredHeight());
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}
}
