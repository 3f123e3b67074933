/*
 * Shows a homework's class statistics page in a WebView, with a drawer listing the classes to
 * switch between. onCreate binds the views, creates an empty adapter, wires the clicks and then
 * reads the homework from the intent, keeping each class whose status is not 10. If no class
 * remains, a dialog appears, confirming it closes the activity, and the WebView is never set up.
 * Otherwise the first class is selected and the page loads. reloadHomework, the view-interface
 * callback, switches the class afterwards.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkReadClassListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IHomeworkStatisticsView;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.util.ArrayList;

public class HomeworkStatisticsActivity extends BaseActivity implements IHomeworkStatisticsView {
    private HomeworkReadClassListAdapter adapter;
    private HomeworkInsideListEntity homeworkInsideListEntity;
    /**
     * teachingClassCode and publishId together pick the class the page shows. Both come from the
     * first kept class and later from reloadHomework.
     */
    private String teachingClassCode, url;
    private HomeWorkEntity entity;
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    private int publishId;
    public static final String PERSONAL_COUNT = "count";
    WebViewInitUtils mWebViewUtil;
    @BindView(R.id.iv_xiala)
    ImageView ivArrow;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.wv_statistics)
    ObserveWebView mWebView;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_statistics);
        // Views must be bound before setAdapter, initEvent and getIntentFrom touch them.
        // getIntentFrom runs last because it needs the adapter and starts the page load.
        ButterKnife.bind(this);
        setAdapter();
        initEvent();
        getIntentFrom();
    }

    private void setAdapter() {
        adapter = new HomeworkReadClassListAdapter(this, this, new ArrayList<>());
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llClass.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                } else {
                    showDrawer();
                }
            }
        });
        llShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llClass.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                }
            }
        });
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        // The homework arrives as a Serializable under "check", and its title heads the screen.
        entity = (HomeWorkEntity) intent.getExtras().getSerializable("check");
        tvTitle.setText(entity.getTitle());
        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            homeworkInsideListEntity = new HomeworkInsideListEntity();
            // Classes with status 10 are skipped, so drawer rows and list positions count only the
            // remaining classes.
            if (entity.getClassInfos().get(i).getStatus() != 10) {
                homeworkInsideListEntity.setTeachingClass(entity.getClassInfos().get(i).getClassName());
                homeworkInsideListEntity.setHomeworkId(entity.getHomeworkId());
                homeworkInsideListEntity.setPublishedObjectCode(entity.getClassInfos().get(i).getPublishedObjectCode());
                homeworkInsideListEntity.setPublishId(entity.getClassInfos().get(i).getPublishId());
                list.add(homeworkInsideListEntity);
            }
        }
        // With no kept class, the class label is blanked and a dialog says the homework lies
        // outside the user's teaching scope. Its confirm button dismisses the dialog and finishes
        // the activity.
        if (list.size() == 0) {
            tvClass.setText("");
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("不属于您的任课范围，无法查看")
                    .positiveColorRes(R.color.col_blue)
                    .positiveText("确认")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .widgetColorRes(R.color.col_item_touch)
                    .show();
        } else {
            teachingClassCode = list.get(0).getPublishedObjectCode();
            tvClass.setText(list.get(0).getTeachingClass());
            publishId = list.get(0).getPublishId();
            adapter.onDataChanged(list);
            // Drawer rows are built only if the container is empty, one per kept class, with no
            // recycled view and no parent.
            if (llClass.getChildCount() == 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    llClass.addView(adapter.getView(i, null, null));
                }
            }
            adapter.setLinearLayoutList(llClass);
            // initView is reached only on this branch, so the WebView is initialized and loaded
            // only when some class is available.
            initView();
        }
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        loadUrl();
    }

    @Override
    public void reloadHomework(String teachingClassCode, int publishId, String className, int position) {
        this.teachingClassCode = teachingClassCode;
        this.publishId = publishId;
        tvClass.setText(className);
        loadUrl();
        hideDrawer();
        adapter.setClass(position);
    }

    /**
     * The URL carries the selected class code, the homework code under testCode, publishId and the
     * stored account under _sessionid4pad_.
     */
    private void loadUrl() {
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                + "/homework/homeworkStatistic.html?teachingClassCode="
                + teachingClassCode + "&testCode=" + entity.getHomeworkCode()
                + "&publishId=" + publishId + "&_sessionid4pad_="
                + PreferencesUtils.getAccount(this));
    }

    /**
     * Closing hides both the class list and its shadow overlay and restores the plain arrow;
     * showDrawer reverses each step.
     */
    private void hideDrawer() {
        llClass.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    private void showDrawer() {
        llClass.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivArrow.setImageResource(R.drawable.icon_dropdown_arrow_selected);
    }
}
