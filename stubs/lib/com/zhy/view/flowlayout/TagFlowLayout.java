// Stand-in for the hongyang flowlayout library's TagFlowLayout, written for this app: a FlowLayout
// filled from a TagAdapter, where a tap selects one tag and is reported to an OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Set;

/**
 * Shows one child per adapter item and keeps a single selected tag (setSelected(true) on it, so
 * state-list backgrounds show it). Taps are detected here, on children that do not take the
 * touch themselves (a clickable child keeps its taps): the listener hears of the tap first, and
 * unless it returns true the tapped tag becomes the selected one.
 */
public class TagFlowLayout extends FlowLayout {

    /** Told of taps on tags. Returning true keeps the selection as it is. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Replaces all tags with the adapter's views, marking its selected positions. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.attach(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
        }
        refreshSelection();
    }

    /** Puts each child's selected state in line with the adapter's selected positions. */
    void refreshSelection() {
        if (adapter == null) {
            return;
        }
        Set<Integer> selected = adapter.getSelectedPositions();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return childAt(downX, downY) >= 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                int position = childAt(x, y);
                if (position >= 0 && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    performClick();
                    onTagTapped(position);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTagTapped(int position) {
        View child = getChildAt(position);
        boolean consumed = onTagClickListener != null && onTagClickListener.onTagClick(child, position, this);
        if (!consumed) {
            Set<Integer> selected = adapter.getSelectedPositions();
            selected.clear();
            selected.add(position);
            refreshSelection();
        }
    }

    /** Index of the visible child under (x, y), or -1. */
    private int childAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
