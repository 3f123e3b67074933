/*
 * A WebView that notifies one listener when the user scrolls down to the end of the page or back
 * up to the top. Each scroll change is compared with the previous position and with the content
 * range.
 */
package com.pribetia.teachermobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滑动到底部/顶部的 WebView。
 */
public class ObserveWebView extends WebView {

    private OnScrollToBottomListener mScrollListener;

    public ObserveWebView(Context context) {
        super(context);
    }

    public ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollToBottomListener(OnScrollToBottomListener listener) {
        this.mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener == null) {
            return;
        }
        // 向下滑到内容底部 / 向上滑回顶部时各回调一次
        if (t > oldt && t + computeVerticalScrollExtent() >= computeVerticalScrollRange() - 1) {
            mScrollListener.onScrollToBottom();
        } else if (t < oldt && t <= 0) {
            mScrollListener.onScrollToTop();
        }
    }

    /**
     * 滑动到底部/顶部回调
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottom();

        void onScrollToTop();
    }
}
