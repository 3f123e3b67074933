/*
 * Base activity that offers toast shortcuts and soft-keyboard detection. A subclass calls
 * addSoftKeyboardChangedListener, which adds a global-layout listener to the window's decor view.
 * On each layout pass that listener compares the root view height with the bottom of the visible
 * frame, and it reports only changes between shown and hidden. The added listener is kept in a
 * field so that onDestroy can remove it from the view tree observer before the activity is torn
 * down.
 */
package com.pribetia.teachermobile.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pribetia.teachermobile.common.ToastUtil;

/**
 * Activity基类：提示方法和软键盘显隐监听。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 软键盘显示/隐藏回调，keyboardHeight 为键盘高度（像素）
     */
    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight);
    }

    protected OnSoftKeyboardStateChangedListener mKeyboardListener;
    /**
     * Holds the listener that addSoftKeyboardChangedListener added, so onDestroy can remove it; it
     * is null when none was added or after removal.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void shortToast(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    public void longToast(String msg) {
        ToastUtil.longToast(this, msg);
    }

    /**
     * 根据窗口可见区域的变化判断软键盘是否弹出，变化时通知监听者
     */
    protected void addSoftKeyboardChangedListener(final OnSoftKeyboardStateChangedListener listener) {
        final View decorView = getWindow().getDecorView();
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The last reported state starts as false, so the first callback fires only when the
            // keyboard first appears.
            private boolean isShow;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                // The part of the root view below the visible frame is taken as the keyboard
                // height.
                int keyboardHeight = screenHeight - rect.bottom;
                // The quarter-screen threshold keeps small insets from counting: on a 1920 px root
                // the limit is 480, so a 126 px bar reads as hidden and 800 px reads as shown.
                boolean show = keyboardHeight > screenHeight / 4;
                // Layout passes fire often, so the callback runs only when the state flips; a
                // hidden keyboard is reported with height 0.
                if (show != isShow) {
                    isShow = show;
                    listener.OnSoftKeyboardStateChanged(show, show ? keyboardHeight : 0);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDestroy() {
        if (mLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
        super.onDestroy();
    }
}
