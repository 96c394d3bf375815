/*
 * Draws one dot per item of a bound ViewPager2 adapter in a horizontal, centered row, and
 * highlights the dot of the current page. bindViewPager registers a data observer and a
 * page-change callback on the pager. The data observer rebuilds the dot row when the item count
 * differs from the number of dots. The page callback swaps the highlight between the old and new
 * dot. Both paths share mLastPosition, the index of the highlighted dot, where -1 means none.
 */
package com.peldezo.android.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldezo.android.R;

public class PagerCircleIndicator extends LinearLayout {

    private ViewPager2 mViewpager;
    /**
     * -1 means no dot is highlighted yet, so selectedToPosition has nothing to clear on its first
     * call.
     */
    private int mLastPosition = -1;

    private int mIndicatorRadius;
    private int mIndicatorMargin;
    private int mIndicatorSelectedResId;
    private int mIndicatorUnselectedResId;

    public PagerCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public PagerCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PagerCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PagerCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerCircleIndicator);
        // indices into R.styleable.PagerCircleIndicator
        mIndicatorRadius = typedArray.getDimensionPixelSize(3, 0);
        mIndicatorMargin = typedArray.getDimensionPixelSize(2, 10);

        mIndicatorSelectedResId = typedArray.getResourceId(0, R.drawable.shape_58c9b9_oval_indicator);
        mIndicatorUnselectedResId = typedArray.getResourceId(1, R.drawable.shape_33ffffff_oval_indicator);

        typedArray.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void bindViewPager(ViewPager2 viewpager2) {
        this.mViewpager = viewpager2;
        // The pager is stored even when this returns early, but no observer or callback is
        // registered, so binding before an adapter is set shows no dots.
        if (this.mViewpager == null || this.mViewpager.getAdapter() == null) {
            return;
        }
        try {
            this.mViewpager.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
        } catch (IllegalStateException alreadyRegistered) {
            // The observer is still registered from an earlier bind.
        }
        // Unregistering first keeps repeated binds from adding the same page callback twice, which
        // would fire onPageSelected twice per page change.
        this.mViewpager.unregisterOnPageChangeCallback(mInternalPageChangeCallback);
        this.mViewpager.registerOnPageChangeCallback(mInternalPageChangeCallback);
        // When no dots exist yet, this call only records the current item in mLastPosition.
        // The dots are then built for the items the adapter already holds.
        mInternalPageChangeCallback.onPageSelected(this.mViewpager.getCurrentItem());
        createPagerIndicators();
    }

    private final ViewPager2.OnPageChangeCallback mInternalPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(final int position) {
            // mViewpager is read without a null check; this is sound because the callback is only
            // registered after a non-null bind.
            if (position != mLastPosition &&
                    mViewpager.getAdapter() != null &&
                    mViewpager.getAdapter().getItemCount() > 0) {
                selectedToPosition(position);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            if (mViewpager == null) {
                return;
            }

            final RecyclerView.Adapter<?> adapter = mViewpager.getAdapter();
            final int count = adapter != null ? adapter.getItemCount() : 0;
            // If the item count already matches the number of dots, nothing is rebuilt, so changes
            // that keep the count leave the row untouched.
            if (count == getChildCount()) {
                return;
            }
            if (mLastPosition < count) {
                mLastPosition = mViewpager.getCurrentItem();
            } else {
                mLastPosition = -1;
            }
            createPagerIndicators();
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(this);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onChanged();
        }
    };

    /**
     * Requires a bound pager. The child list is trimmed or extended to exactly one dot per item,
     * and then every dot is repainted from the pager's current item. For example, with 5 dots and
     * 3 items, removeViews(3, 2) drops the last two dots.
     */
    private void createPagerIndicators() {
        final RecyclerView.Adapter<?> viewpagerAdapter = mViewpager.getAdapter();
        final int itemCount = viewpagerAdapter == null ? 0 : viewpagerAdapter.getItemCount();
        final int currentItem = mViewpager.getCurrentItem();
        final int childCount = getChildCount();
        if (itemCount < childCount) {
            int removeCount = childCount - itemCount;
            this.removeViews(itemCount, removeCount);
        } else if (itemCount > childCount) {
            final int addCount = itemCount - childCount;
            final int orientation =  getOrientation();
            for (int i = 0; i < addCount; i++) {
                addIndicator(orientation);
            }
        }

        for (int i = 0; i < itemCount; i++) {
            View indicator = getChildAt(i);
            if (currentItem == i) {
                indicator.setBackgroundResource(mIndicatorSelectedResId);
            } else {
                indicator.setBackgroundResource(mIndicatorUnselectedResId);
            }
        }

        // This overwrites any value the callers set, so after a rebuild the highlight state always
        // matches the pager's current item.
        mLastPosition = currentItem;
    }

    private void addIndicator(int orientation) {
        View indicator = new View(getContext());
        LayoutParams params = generateDefaultLayoutParams();
        // The radius attribute is used directly as both width and height of the dot view.
        params.width = mIndicatorRadius;
        params.height = mIndicatorRadius;
        // Margins are applied only in horizontal orientation, which init always sets.
        if (orientation == HORIZONTAL) {
            params.leftMargin = mIndicatorMargin;
            params.rightMargin = mIndicatorMargin;
        }
        addView(indicator, params);
    }

    private void selectedToPosition(int position) {
        if (mLastPosition == position) {
            return;
        }

        // getChildAt returns null for an out-of-range index, so a stale mLastPosition or a
        // position with no dot yet is skipped without error.
        if (mLastPosition >= 0) {
            View lastIndicator = getChildAt(mLastPosition);
            if (lastIndicator != null) {
                lastIndicator.setBackgroundResource(mIndicatorUnselectedResId);
            }
        }
        View ind = getChildAt(position);
        if (ind != null) {
            ind.setBackgroundResource(mIndicatorSelectedResId);
        }
        mLastPosition = position;
    }
}
