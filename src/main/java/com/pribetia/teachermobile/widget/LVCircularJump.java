/*
 * Draws DOT_COUNT dots in a row that hop one after another as a loading indicator. A repeating
 * linear ValueAnimator sweeps mAnimatedValue from 0 to 1 every DURATION ms and invalidates on each
 * update. onDraw maps that value to which dot is airborne and how high. stopAnim resets the value
 * so all dots rest, and detaching from the window also stops the endless loop.
 */
package com.pribetia.teachermobile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pribetia.teachermobile.R;

/**
 * 加载动画：一排圆点依次跳起，startAnim() 开始，stopAnim() 停止。
 */
public class LVCircularJump extends View {

    private static final int DOT_COUNT = 4;
    /**
     * Milliseconds per full round, so each of the four dots is in the air for 300 ms.
     */
    private static final long DURATION = 1200;

    private Paint mPaint;
    private ValueAnimator mAnimator;
    /**
     * 一轮动画的进度 0~1，每个圆点占其中的 1/DOT_COUNT。
     */
    private float mAnimatedValue = 0f;

    public LVCircularJump(Context context) {
        this(context, null);
    }

    public LVCircularJump(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVCircularJump(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.col_blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = width / DOT_COUNT;
        // A quarter of the smaller of cell width and height, so the dots fit both across and down.
        // Example: 200x40 content gives cell 50 and radius 10.
        float radius = Math.min(cell, height) / 4f;
        // 静止时圆点贴着底部，跳起时最高到顶部
        float restY = getPaddingTop() + height - radius;
        // The distance from the resting centre to a centre whose dot touches the top. With height
        // 40 and radius 10 that is 20 px.
        float jumpHeight = height - 2 * radius;
        float segment = 1f / DOT_COUNT;
        for (int i = 0; i < DOT_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            float offset = 0f;
            // Only the dot whose slot contains the current value moves. Example: value 0.6 falls
            // in [0.5, 0.75), so dot 2 is up with progress 0.4.
            if (mAnimatedValue >= i * segment && mAnimatedValue < (i + 1) * segment) {
                float progress = (mAnimatedValue - i * segment) / segment;
                // The sine rises from 0 to full height in the middle of the slot and back to 0 at
                // its end, so each dot lands just as the next one leaves.
                offset = (float) Math.sin(Math.PI * progress) * jumpHeight;
            }
            canvas.drawCircle(cx, restY - offset, radius, mPaint);
        }
    }

    /**
     * 开始动画（已在播放时重新开始）
     */
    public void startAnim() {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatedValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 停止动画，圆点回到静止位置
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimatedValue = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停掉无限循环的动画，避免一直持有该 View
        stopAnim();
        super.onDetachedFromWindow();
    }
}
