// Stand-in for the Android support library (recyclerview-v7 25.x, not served here): lays out a RecyclerView's
// items in a vertical list.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stacks every child vertically and never scrolls, and the constructor ignores its Context. The
 * library's LinearLayoutManager also offers a horizontal orientation, scrolls, and lays out only
 * the items that fit.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public LinearLayoutManager(Context context) {
	}

	@Override
	void onMeasure(RecyclerView rv, int widthSpec, int heightSpec) {
		int paddingH = rv.getPaddingLeft() + rv.getPaddingRight();
		int paddingV = rv.getPaddingTop() + rv.getPaddingBottom();
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int maxWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < rv.getChildCount(); i++) {
			View child = rv.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int marginsH = lp.leftMargin + lp.rightMargin;
			int marginsV = lp.topMargin + lp.bottomMargin;
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, paddingH + marginsH, lp.width);
			int childHeightSpec;
			if (lp.height >= 0) {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
			} else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode != View.MeasureSpec.UNSPECIFIED) {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingV - marginsV), heightMode);
			} else {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + marginsH);
			totalHeight += child.getMeasuredHeight() + marginsV;
		}
		rv.setMeasuredSize(View.resolveSize(maxWidth + paddingH, widthSpec), View.resolveSize(totalHeight + paddingV, heightSpec));
	}

	@Override
	void onLayout(RecyclerView rv) {
		int top = rv.getPaddingTop();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View child = rv.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int left = rv.getPaddingLeft() + lp.leftMargin;
			top += lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			top += child.getMeasuredHeight() + lp.bottomMargin;
		}
	}
}
