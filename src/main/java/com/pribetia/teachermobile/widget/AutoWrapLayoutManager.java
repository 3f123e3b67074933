/*
 * Lays out RecyclerView items in wrapping rows, like tags, and scrolls them vertically.
 * onLayoutChildren measures every item once and records each item's rectangle in content
 * coordinates, along with the total content height. fill then attaches only items whose rectangle
 * crosses the window from mVerticalOffset to mVerticalOffset plus the visible height, shifted up
 * by the offset. Scrolling clamps the offset and reruns fill, so all positions come from the
 * frames of the last layout.
 */
package com.pribetia.teachermobile.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的 LayoutManager：子项从左到右排列，一行放不下时换到下一行（标签式），可上下滚动。
 */
public class AutoWrapLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 每个子项（含外边距）在整个内容中的位置
     */
    private List<Rect> mItemFrames = new ArrayList<>();
    /**
     * Pixels of content scrolled past the top, kept between 0 and getMaxOffset().
     */
    private int mVerticalOffset = 0;
    /**
     * Content height from the last layout, including top and bottom padding.
     */
    private int mTotalHeight = 0;

    public AutoWrapLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mItemFrames.clear();
        if (state.getItemCount() == 0) {
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }

        // 逐个测量，计算每个子项的位置
        int rowLeft = getPaddingLeft();
        int maxRight = getWidth() - getPaddingRight();
        int left = rowLeft;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 本行放不下则换行（每行至少放一个）
            if (left + width > maxRight && left > rowLeft) {
                left = rowLeft;
                top += rowHeight;
                rowHeight = 0;
            }
            mItemFrames.add(new Rect(left, top, left + width, top + height));
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mTotalHeight = top + rowHeight + getPaddingBottom();
        // Views added only for measuring go back to scrap, and fill reattaches only the visible
        // ones.
        detachAndScrapAttachedViews(recycler);

        // 数据变少后偏移量不能超出可滚动范围
        mVerticalOffset = Math.min(mVerticalOffset, getMaxOffset());
        fill(recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int travel = dy;
        // Example: offset 50 with dy -80 gives travel -50, stopping at the top. Returning less
        // than dy tells RecyclerView that the edge was reached.
        if (mVerticalOffset + dy < 0) {
            travel = -mVerticalOffset;
        } else if (mVerticalOffset + dy > getMaxOffset()) {
            travel = getMaxOffset() - mVerticalOffset;
        }
        if (travel == 0) {
            return 0;
        }
        mVerticalOffset += travel;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return travel;
    }

    private int getMaxOffset() {
        return Math.max(0, mTotalHeight - getVisibleHeight());
    }

    /**
     * 高度不受限（如放在 ScrollView 中测量）时全部子项都算可见
     */
    private int getVisibleHeight() {
        // In this mode the maximum offset is 0, so scrolling never moves the items.
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? mTotalHeight : getHeight();
    }

    /**
     * 只摆放当前可见区域内的子项，其余回收
     */
    private void fill(RecyclerView.Recycler recycler) {
        int visibleTop = mVerticalOffset;
        int visibleBottom = mVerticalOffset + getVisibleHeight();
        for (int i = 0; i < mItemFrames.size(); i++) {
            Rect frame = mItemFrames.get(i);
            if (frame.bottom <= visibleTop || frame.top >= visibleBottom) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, frame.left, frame.top - mVerticalOffset,
                    frame.right, frame.bottom - mVerticalOffset);
        }
        // Copied because recycleView takes holders out of the scrap list being iterated. Scraps
        // still here are items that fell outside the visible window.
        List<RecyclerView.ViewHolder> scrapList = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrapList) {
            recycler.recycleView(holder.itemView);
        }
    }
}
