/*
 * Shows statistics for one homework in a WebView, with a drop-down drawer of classes to switch
 * between. onCreate binds the views, wires the clicks and builds an empty adapter. It then reads
 * the homework from the intent, keeps each class whose status is not 10, fills the drawer and
 * finally loads the page. A class choice arrives through setClass, which updates publishId and
 * reloads, and the page itself can call JsInteraction to open other screens.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkCountClassListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IHomeworkPersonalCountView;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.util.ArrayList;

public class HomeworkStaActivity extends BaseActivity implements IHomeworkPersonalCountView {
    private HomeWorkEntity entity;
    private HomeworkCountClassListAdapter adapter;
    /**
     * Kept classes in intent order; drawer row i and setClass position i both index this list.
     */
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    private String homeworkCode, className, homeworkName;
    private int position, publishId;
    private HomeworkInsideListEntity homeworkInsideListEntity;
    WebViewInitUtils mWebViewUtil;
    @BindView(R.id.iv_xiala)
    ImageView ivDrawer;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.wv_personal_count)
    ObserveWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_personal_count);
        // Binding must come first because initEvent and the later steps use the bound views. The
        // adapter must exist before getIntentFrom runs, and getIntentFrom sets entity and
        // publishId before initView loads the URL.
        ButterKnife.bind(this);
        initEvent();
        setAdapter();
        getIntentFrom();
        initView();
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // The bridge object is registered before the first load so the page can reach it.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        loadUrl();
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        entity = (HomeWorkEntity) intent.getExtras().getSerializable("count");
        homeworkCode = entity.getHomeworkCode();
        homeworkName = entity.getTitle();
        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            homeworkInsideListEntity = new HomeworkInsideListEntity();
            // Classes whose status equals 10 get no entry in list or in the drawer.
            if (entity.getClassInfos().get(i).getStatus() != 10) {
                homeworkInsideListEntity.setTeachingClass(entity.getClassInfos().get(i).getClassName());
                homeworkInsideListEntity.setHomeworkId(entity.getHomeworkId());
                homeworkInsideListEntity.setPublishedObjectCode(entity.getClassInfos().get(i).getPublishedObjectCode());
                homeworkInsideListEntity.setPublishId(entity.getClassInfos().get(i).getPublishId());
                list.add(homeworkInsideListEntity);
            }
        }
        // The first kept class becomes the initial selection; with none kept nothing is selected.
        if (!list.isEmpty()) {
            className = list.get(0).getTeachingClass();
            publishId = list.get(0).getPublishId();
            tvClass.setText(list.get(0).getTeachingClass());
        }
        adapter.onDataChanged(list);
        // Rows are added only while the drawer container is empty, one per adapter item, each
        // built with no recycled view and no parent; the adapter then receives the filled
        // container.
        if (llClass.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llClass.addView(adapter.getView(i, null, null));
            }
        }
        adapter.setLinearLayoutList(llClass);
    }

    private void setAdapter() {
        adapter = new HomeworkCountClassListAdapter(this,this,new ArrayList<>());
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title toggles the drawer, treating the class list's visibility as its open
        // state.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llClass.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                } else {
                    showDrawer();
                }
            }
        });
        // Tapping the shadow overlay hides the drawer whenever the title bar is visible.
        llShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llTitle.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                }
            }
        });
    }

    /**
     * Implements the view interface whose instance is handed to the adapter in setAdapter. Only
     * position selects data: position 2 takes publishId from the third kept class, while className
     * only sets the label. The page reloads, the adapter marks the row, and then the drawer
     * closes.
     */
    @Override
    public void setClass(String className, int position) {
        this.position = position;
        tvClass.setText(className);
        publishId = list.get(position).getPublishId();
        loadUrl();
        adapter.setClass(position);
        hideDrawer();
    }

    /**
     * Shows the class list and its shadow together and swaps in the selected arrow icon;
     * hideDrawer reverses all three steps.
     */
    private void showDrawer() {
        llClass.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivDrawer.setImageResource(R.drawable.icon_dropdown_arrow_selected);
    }

    private void hideDrawer() {
        llClass.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivDrawer.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    /**
     * Builds the URL from publishId, the homework title and the stored account. Only the title
     * goes through Uri.encode, so a title "Unit 3" is sent as testName=Unit%203.
     */
    private void loadUrl() {
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/homework/homeworkSta.html?publishId="
                + publishId + "&testName=" + Uri.encode(entity.getTitle())
                + "&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    public class JsInteraction {

        @JavascriptInterface
        public void getSelectStu(String studentId, String studentCode, String publishId) {
            Intent intent = new Intent(HomeworkStaActivity.this, HomeworkPersonalInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("studentId", studentId);
            bundle.putString("studentCode", studentCode);
            bundle.putString("publishId", publishId);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goHomeworkSta() {
            Intent intent = new Intent(HomeworkStaActivity.this, HomeworkPersonalCountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("count", entity);
            intent.putExtras(bundle);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
