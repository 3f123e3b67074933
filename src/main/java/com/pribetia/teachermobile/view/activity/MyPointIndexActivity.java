/*
 * Shows the user's point balance beside a local web page and links to the point-record,
 * exchange-record and point-rule screens. The balance is first taken from PreferencesUtils. The
 * page can call the JsInteraction bridge to ask MyPointIndexPresenter for a fresh value, which
 * reLoadPoint writes back to preferences and to the label. When the page asks to exchange an item,
 * a native confirmation dialog appears; on confirmation, the item code is handed back to the
 * page's convertGoods script function. The back bar returns RESULT_OK to the caller.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.MyPointIndexPresenter;
import com.pribetia.teachermobile.view.interface4view.IMyPointIndexView;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 我的积分首页
 *
 */
public class MyPointIndexActivity extends BaseActivity implements IMyPointIndexView {
    @BindView(R.id.ll_myPoint_pointRecord)
    LinearLayout llPointRecord;
    @BindView(R.id.ll_myPoint_exchangeRecord)
    LinearLayout llExchangeRecord;
    @BindView(R.id.ll_myPoint_pointRule)
    LinearLayout llPointRule;
    @BindView(R.id.rl_myPoint_index_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_myPoint_pointNum)
    TextView tvPointNum;
    @BindView(R.id.myPoint_index_web)
    ObserveWebView mWebView;
    private MyPointIndexPresenter presenter = new MyPointIndexPresenter(this);
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoint_index);
        ButterKnife.bind(this);
        initView();
        initEvent();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed as the activity goes away, releasing its resources.
        mWebView.destroy();
    }

    public void initEvent(){
        llPointRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyPointIndexActivity.this,MyPointRecordPointActivity.class);
                startActivity(intent);
            }
        });

        llExchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyPointIndexActivity.this,MyPointExchangeRecordActivity.class);
                startActivity(intent);
            }
        });

        llPointRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyPointIndexActivity.this,MyPointRuleActivity.class);
                startActivity(intent);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    public void setData(){
        // Shows the cached balance at once, before any fresh value arrives.
        tvPointNum.setText(PreferencesUtils.getPoint(this));
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // The bridge object is registered before the page loads, so page scripts can call it from
        // their first run.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        // The account from preferences is passed in the _sessionid4pad_ query parameter of the
        // local point page.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/spacehome/point.html?_sessionid4pad_="
                + PreferencesUtils.getAccount(this));
    }

    @Override
    public void reLoadPoint(PointsEntity.Data data) {
        // The new balance is saved as well as shown, so a later setData starts from it.
        PreferencesUtils.setPoint(this,data.getCurrentPoints());
        tvPointNum.setText(data.getCurrentPoints());
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(this,"请求失败");
    }

    public class JsInteraction {
        @JavascriptInterface
        public void searchPoint(){
            // Called by page script to request the current balance from the presenter, which was
            // constructed with this activity as its view.
            presenter.getPoint(MyPointIndexActivity.this);
        }

        @JavascriptInterface
        public void layerConvert(final String code){
            // Bridge calls do not arrive on the UI thread, so the dialog is shown from the WebView's.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(MyPointIndexActivity.this)
                            .title("提示")
                            .content("是否确认兑换？")
                            .positiveColorRes(R.color.col_blue)
                            .positiveText("确认")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only the positive button leads on; cancelling leaves the
                                    // page untouched.
                                    convertGoods(code);
                                }
                            })
                            .widgetColorRes(R.color.col_item_touch)
                            .show();
                }
            });
        }
    }

    private void convertGoods(final String code){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The code is wrapped in double quotes inside a javascript: URL, so for code ABC
                // the page runs convertGoods("ABC"); the call is posted so loadUrl runs on the
                // WebView's own thread.
                mWebView.loadUrl("javascript:convertGoods(\"" + code + "\")");
            }
        });
    }

    private void goBack(){
        // The result is set before finish so the calling screen receives RESULT_OK from the back
        // bar.
        setResult(RESULT_OK);
        finish();
    }
}
