// Stand-in for the Android support library (recyclerview-v7 25.x, not served here): a list view that binds every
// item of its Adapter into a child view (a ViewHolder per item, reused by view type when the data changes) and lets
// its LayoutManager measure and place them.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and binds a child for every adapter item at once and never scrolls, unlike the library,
 * which binds only the items in view and recycles them while scrolling.
 */
public class RecyclerView extends ViewGroup {

	public static abstract class ViewHolder {
		public final View itemView;
		int mItemViewType;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}
	}

	public static abstract class Adapter<VH extends ViewHolder> {
		final List<RecyclerView> mObservers = new ArrayList<>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		/**
		 * Rebinds every item right away on the calling thread. The library only marks the data as
		 * changed and rebinds during its next layout pass.
		 */
		public final void notifyDataSetChanged() {
			for (RecyclerView recyclerView : new ArrayList<>(mObservers)) {
				recyclerView.bindItems();
			}
		}
	}

	public static abstract class LayoutManager {
		// Measures the children and sets the RecyclerView's measured size.
		abstract void onMeasure(RecyclerView recyclerView, int widthSpec, int heightSpec);

		// Places the children.
		abstract void onLayout(RecyclerView recyclerView);
	}

	private Adapter mAdapter;
	private LayoutManager mLayout;
	private final List<ViewHolder> mHolders = new ArrayList<>();

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.mObservers.remove(this);
		}
		mHolders.clear();
		mAdapter = adapter;
		if (adapter != null) {
			adapter.mObservers.add(this);
		}
		bindItems();
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		requestLayout();
	}

	@SuppressWarnings("unchecked")
	void bindItems() {
		List<ViewHolder> pool = new ArrayList<>(mHolders);
		mHolders.clear();
		removeAllViews();
		int count = mAdapter == null ? 0 : mAdapter.getItemCount();
		for (int position = 0; position < count; position++) {
			int viewType = mAdapter.getItemViewType(position);
			ViewHolder holder = null;
			for (int i = 0; i < pool.size(); i++) {
				if (pool.get(i).mItemViewType == viewType) {
					holder = pool.remove(i);
					break;
				}
			}
			if (holder == null) {
				holder = mAdapter.onCreateViewHolder(this, viewType);
				holder.mItemViewType = viewType;
			}
			mAdapter.onBindViewHolder(holder, position);
			mHolders.add(holder);
			addView(holder.itemView);
		}
		requestLayout();
	}

	void setMeasuredSize(int width, int height) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (mLayout == null) {
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
					getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
			return;
		}
		mLayout.onMeasure(this, widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mLayout == null) {
			return;
		}
		mLayout.onLayout(this);
	}

	/**
	 * Always gives WRAP_CONTENT margin params. The library asks the LayoutManager for them and
	 * throws IllegalStateException when there is none.
	 */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
