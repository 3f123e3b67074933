/*
 * Hosts a web page of resource comments and links native controls to JavaScript functions on that
 * page. The "url" extra is loaded into the web view. The write-comment button calls comment(),
 * scrolling to the bottom calls _loadMore(), and keyboard changes call resizeInput(). The page
 * calls back through JsInteraction to set the title, reveal the write button and open a native
 * input dialog; the dialog's text returns to the page through commitContent. Leaving by the back
 * button or back key asks the page for getCount() and returns that number as the activity result.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.DensityUtil;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import org.json.JSONObject;

/**
 * 资源评论列表
 * activityFor result
 * 回传评论数
 */

public class ResCommentActivity extends BaseActivity {

    private String mUrl;
    private WebViewInitUtils mWebUtils;

    /**
     * Created with the activity on the main thread, so its posts move JavaScript-bridge and
     * listener callbacks onto the UI thread.
     */
    private Handler mHandler = new Handler();
    private TextView mTvCommentTitle;
    private TextView mTvWriteComment;
    private ObserveWebView mCommentWebView;
    private RelativeLayout mCommentBackBtn;
    /**
     * Bundle key under which goBack returns the comment count to the caller.
     */
    public static final String RESULT_KEY = "res_comment";

    /**
     * Read once when the class is initialized, from the context stored in
     * PreferencesUtils.mContext.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_comment);
        // The URL must be read before initView, which loads it into the web view.
        getUrlFromIntent();
        initView();
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mCommentBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mTvWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the page's comment() function.
                        mCommentWebView.loadUrl("javascript:comment()");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity is being destroyed.
        mCommentWebView.destroy();
    }

    private void goBack() {

        // The callback gets the script result as a JSON value. Example: a page count of 12 arrives
        // as "12" and is returned with RESULT_OK; a result such as "null" fails Integer.parseInt
        // and the activity finishes with RESULT_CANCELED instead.
        mCommentWebView.evaluateJavascript("getCount()",new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                // Posting runs the result and finish steps on the web view's thread in a later
                // message.
                mCommentWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent data=new Intent();
                        Bundle bundle = new Bundle();
                        try {
                            bundle.putInt(RESULT_KEY, Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            setResult(RESULT_CANCELED);
                            finish();
                            return;
                        }
                        data.putExtras(bundle);
                        setResult(RESULT_OK,data);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts goBack() and is consumed, so goBack() finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * findViewById
     * 初始化webView等
     */
    private void initView() {
        mWebUtils = new WebViewInitUtils(this);
        mCommentWebView = (ObserveWebView) findViewById(R.id.wv_res_comment);
        mCommentBackBtn = (RelativeLayout) findViewById(R.id.rl_res_comment_back);
        mTvCommentTitle = (TextView) findViewById(R.id.tv_res_comment_count);
        mTvWriteComment = (TextView) findViewById(R.id.tv_res_write_comment);
        // The web view is set up and the JS object is registered before mUrl is loaded at the end
        // of this method.
        mWebUtils.initWebView(mCommentWebView);
        mWebUtils.addJsMethodObject(new JsInteraction());
        mCommentWebView.setScrollToBottomListener(new ObserveWebView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Asks the page to fetch its next batch of comments.
                        mCommentWebView.loadUrl("javascript:_loadMore()");
                    }
                });
            }

            @Override
            public void onScrollToTop() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        mCommentWebView.loadUrl(mUrl);
        // Stored in the inherited mKeyboardListener field and then registered, so keyboard show or
        // hide events reach the page.
        mKeyboardListener = new OnSoftKeyboardStateChangedListener() {
            @Override
            public void OnSoftKeyboardStateChanged(final boolean isKeyBoardShow, final int keyboardHeight) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Converts the keyboard height from pixels to sp before passing it on. For
                        // example, a shown keyboard produces a call of the form
                        // javascript:resizeInput(true,<sp>).
                        int spHeight = DensityUtil.px2sp(ResCommentActivity.this, keyboardHeight);
                        mCommentWebView.loadUrl("javascript:resizeInput(" + isKeyBoardShow + "," + spHeight + ")");
                    }
                });
            }
        };
        addSoftKeyboardChangedListener(mKeyboardListener);
    }

    /** 获得webViewUrl*/
    private void getUrlFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mUrl = bundle.getString("url", "");
    }


    /** 提交评论或回复，输入内容作为转义后的字符串字面量传入*/
    private void commitContent(String webFunctionName, String input) {
        // JSONObject.quote wraps the input in double quotes and escapes it. Example: the input a"b
        // becomes "a\"b", so the call stays one string argument, such as javascript:reply("a\"b").
        mCommentWebView.loadUrl("javascript:" + webFunctionName + "(" + JSONObject.quote(input) + ")");
    }

    public class JsInteraction {

        @JavascriptInterface
        public void setCommentTitle(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Surrounding whitespace from the page's title text is trimmed before it is
                    // shown.
                    mTvCommentTitle.setText(title.trim());
                }
            });
        }

        @JavascriptInterface
        public void flagComment(final boolean isShowComment) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only true changes anything; false leaves the button's current visibility as
                    // it is.
                    if(isShowComment){
                        mTvWriteComment.setVisibility(View.VISIBLE);
                    }

                }
            });
        }

        @JavascriptInterface
        public void showInput(final String webFunctionName, final int maxInputLength) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The length limit comes from the page, and empty input is not allowed;
                    // confirming sends the text to the page function the page named, while cancel
                    // closes the dialog without calling the page.
                    new MaterialDialog.Builder(ResCommentActivity.this)
                            .title("请输入内容")
                            .positiveText("确认")
                            .positiveColor(getResources().getColor(R.color.col_blue))
                            .negativeText("取消")
                            .negativeColor(getResources().getColor(R.color.col_text_gray))
                            .inputMaxLength(maxInputLength)
                            .input("请输入内容", null, false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    commitContent(webFunctionName, input.toString());
                                }
                            }).show();
                }
            });
        }
    }

}
