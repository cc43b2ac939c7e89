package io.github.luckyandyzhang.cleverrecyclerview;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CleverRecyclerView, which no registry serves: a horizontal pager whose pages fill
 * its width less the adjacent area on both sides, where the neighbouring pages peek in. A slow
 * swipe past the sliding threshold, or a fling, moves exactly one page, and each page that settles
 * is reported to the OnPageChangedListener.
 */
public class CleverRecyclerView extends RecyclerView {

    private int mVisibleChildCount = 1;
    private int mAdjacentPx;
    private float mSlidingThreshold = 0.5f;
    private int mCurrentPage;
    private OnPageChangedListener mOnPageChangedListener;

    public CleverRecyclerView(Context context) {
        this(context, null);
    }

    public CleverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        new PageSnapHelper().attachToRecyclerView(this);
    }

    public void setVisibleChildCount(int count) {
        mVisibleChildCount = count;
    }

    /**
     * The width, in dp, of the area on each side where the neighbouring pages show.
     */
    public void setAdjacentViewDisplayArea(int dp) {
        mAdjacentPx = Math.round(dp * getResources().getDisplayMetrics().density);
        setPadding(mAdjacentPx, getPaddingTop(), mAdjacentPx, getPaddingBottom());
    }

    /**
     * The share of a page's width that a slow swipe must pass to move to the next page.
     */
    public void setSlidingThreshold(float threshold) {
        mSlidingThreshold = threshold;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.getLayoutParams().width = (getMeasuredWidth() - 2 * mAdjacentPx) / mVisibleChildCount;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int page = alignedPage();
        if (page == NO_POSITION) {
            return;
        }
        if (state == SCROLL_STATE_DRAGGING) {
            mCurrentPage = page;
        } else if (state == SCROLL_STATE_IDLE && page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangedListener != null) {
                mOnPageChangedListener.onPageChanged(page);
            }
        }
    }

    /**
     * The position of the page centred in the pager, or NO_POSITION while none is.
     */
    private int alignedPage() {
        int center = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((child.getLeft() + child.getRight()) / 2 == center) {
                return getChildAdapterPosition(child);
            }
        }
        return NO_POSITION;
    }

    public interface OnPageChangedListener {
        void onPageChanged(int which);
    }

    /**
     * Snaps one page from the page that was centred when the swipe began.
     */
    private class PageSnapHelper extends PagerSnapHelper {

        @Override
        public View findSnapView(LayoutManager layoutManager) {
            View current = layoutManager.findViewByPosition(mCurrentPage);
            if (current == null) {
                return super.findSnapView(layoutManager);
            }
            // Negative when the page was pushed left, towards the next one.
            int offset = calculateDistanceToFinalSnap(layoutManager, current)[0];
            if (Math.abs(offset) > mSlidingThreshold * current.getWidth()) {
                View next = layoutManager.findViewByPosition(mCurrentPage + (offset < 0 ? 1 : -1));
                if (next != null) {
                    return next;
                }
            }
            return current;
        }

        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = mCurrentPage + (velocityX > 0 ? 1 : -1);
            return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
        }
    }
}
