/*
 * A ListView that asks its listener for the next page when the user reaches the last row. It
 * registers itself as its own scroll listener. Both the idle-at-bottom check and the
 * scrolling-into-bottom check go through loadMore, whose isLoading flag allows one request until
 * onLoadComplete resets it.
 */
package com.pribetia.teachermobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 分页加载的 ListView：滑到最后一条时回调一次 onLoadMore()，直到 onLoadComplete() 后才会再次回调。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener mListener;
    private boolean isLoading = false;
    /**
     * Holds the last scroll state, so onScroll can tell user scrolling apart from a layout pass
     * after new data.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        // The view is its own scroll listener, so another setOnScrollListener call on it would
        // replace this one and stop paging.
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }

    /**
     * 本次加载结束（成功或失败），之后再滑到底部可以再次加载
     */
    public void onLoadComplete() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // Fires when scrolling stops with the last row visible. An empty list never triggers it.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在用户滑动时触发，数据刚填充时不自动加载下一页
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private void loadMore() {
        if (isLoading || mListener == null) {
            return;
        }
        isLoading = true;
        mListener.onLoadMore();
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
