/*
 * A ViewPager whose swiping can be switched off with setNoScroll. While it is off, the pager
 * neither intercepts nor handles touches, so only code changes the page and child views still
 * receive their touches.
 */
package com.pribetia.teachermobile.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动翻页的 ViewPager，setNoScroll(true) 后忽略滑动手势。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false declines the gesture, so the pager never drags toward another page.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滑动时不拦截，触摸事件交给当前页的子 View
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
