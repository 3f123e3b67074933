/*
 * Shows a homework's per-student statistics page in a web view, filtered by a class chosen from a
 * drop-down list. onCreate binds the views, wires the click handlers and creates the class
 * adapter. It then reads the homework from the intent to fill the class list, and only after that
 * sets up the web view and loads the page, because the page URL needs both the homework and the
 * selected class name. Choosing a class arrives through setClass, which reloads the page for that
 * class and closes the drop-down. Script in the page calls back into JsInteraction to open one
 * student's detail screen.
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

public class HomeworkPersonalCountActivity extends BaseActivity implements IHomeworkPersonalCountView {
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_xiala)
    ImageView ivDrawer;
    @BindView(R.id.wv_personal_count)
    ObserveWebView mWebView;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    WebViewInitUtils mWebViewUtil;
    private HomeWorkEntity entity;
    private String homeworkCode;
    private String homeworkName;
    private String className;
    private HomeworkInsideListEntity homeworkInsideListEntity;
    private HomeworkCountClassListAdapter adapter;
    /**
     * Classes offered in the drop-down, in the homework's own order; filled once in getIntentFrom
     * and then handed to the adapter.
     */
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<HomeworkInsideListEntity>();
    /**
     * Index of the class last chosen through setClass; it stays 0 until a choice is made.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_personal_count);
        ButterKnife.bind(this);
        initEvent();
        setAdapter();
        getIntentFrom();
        initView();
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        loadUrl();
    }

    private void getIntentFrom() {
        Intent dataIntent = getIntent();
        // Requires the intent to carry a serialized HomeWorkEntity under the key "count"; every
        // later step reads from it.
        entity = (HomeWorkEntity) dataIntent.getExtras().getSerializable("count");
        homeworkCode = entity.getHomeworkCode();
        homeworkName = entity.getTitle();
        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            homeworkInsideListEntity = new HomeworkInsideListEntity();
            // Classes with status 10 are left out. Every other class becomes one entry carrying
            // its name, the homework id, its published object code and its publish id. A fresh
            // entity is created on each pass, so list entries never share an object.
            if (entity.getClassInfos().get(i).getStatus() != 10) {
                homeworkInsideListEntity.setTeachingClass(entity.getClassInfos().get(i).getClassName());
                homeworkInsideListEntity.setHomeworkId(entity.getHomeworkId());
                homeworkInsideListEntity.setPublishedObjectCode(entity.getClassInfos().get(i).getPublishedObjectCode());
                homeworkInsideListEntity.setPublishId(entity.getClassInfos().get(i).getPublishId());
                list.add(homeworkInsideListEntity);
            }
        }
        // The first remaining class is the initial selection; with none remaining nothing is
        // selected.
        if (!list.isEmpty()) {
            className = list.get(0).getTeachingClass();
            tvClass.setText(list.get(0).getTeachingClass());
        }
        adapter.onDataChanged(list);
        // Rows are added only while the container is still empty, so each class gets one row view,
        // built by the adapter.
        if (llClass.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llClass.addView(adapter.getView(i, null, null));
            }
        }
        adapter.setLinearLayoutList(llClass);

    }

    private void setAdapter() {
        adapter = new HomeworkCountClassListAdapter(HomeworkPersonalCountActivity.this, this, new ArrayList<HomeworkInsideListEntity>());
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the title toggles the drop-down, using the class list's visibility as its open
        // or closed state.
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

        // Tapping the dimmed shadow closes the drop-down while the title bar is shown.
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
     * showDrawer and hideDrawer always change the list, the shadow and the arrow icon together, so
     * the three stay in step.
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
     * Rebuilds the whole page URL from the current className on each call. The class name and the
     * title are percent-encoded, so a class named "Class 1" is sent as className=Class%201. The
     * stored account is passed as the session parameter.
     */
    private void loadUrl() {
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/statistics/homeworkStatistic.html?testCode=" +
                entity.getHomeworkCode() + "&className=" + Uri.encode(className)+"&testName="+Uri.encode(entity.getTitle()) +
                "&_sessionid4pad_=" + PreferencesUtils.getAccount(HomeworkPersonalCountActivity.this));
    }

    /**
     * Callback for a class chosen from the list. It stores the choice, updates the title text,
     * reloads the page for that class, tells the adapter which position is now selected, and
     * closes the drop-down.
     */
    @Override
    public void setClass(String className, int position) {
        this.position = position;
        this.className = className;
        tvClass.setText(className);
        loadUrl();
        adapter.setClass(position);

        hideDrawer();
    }

    /**
     * Registered with the web view in initView so that page script can call getSelectStu; Android
     * runs such calls off the UI thread.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void getSelectStu(String studentId, String studentCode, String publishId) {
            // Opens the student detail screen, passing the three ids through unchanged as string
            // extras.
            Intent intent = new Intent(HomeworkPersonalCountActivity.this, HomeworkPersonalInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("studentId", studentId);
            bundle.putString("studentCode", studentCode);
            bundle.putString("publishId", publishId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
