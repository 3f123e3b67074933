/*
 * Shows a homework's correction page in a WebView for one teaching class at a time and lets the
 * teacher switch classes through a drop-down list under the title. onCreate wires the listeners,
 * builds the class list from the HomeWorkEntity passed under "read", and loads the page for the
 * first listed class. Choosing another class comes back through reloadHomework, which stores the
 * new class code and publish id and reloads the same URL. The page reaches native screens through
 * JsInteraction, while the statistics button pulls data out of the page by evaluating
 * getQuestionInfo().
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkReadClassListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.HomeworkStatisticsEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IReadHomeworkView;
import com.pribetia.teachermobile.widget.ObserveWebView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读作业界面
 */

public class ReadHomeworkActivity extends BaseActivity implements IReadHomeworkView {
    @BindView(R.id.wv_read)
    ObserveWebView mWebView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.rl_statistics)
    RelativeLayout rlStatistics;
    @BindView(R.id.iv_down)
    ImageView ivArrow;

    /**
     * Keys for extras passed to the screens this activity opens; COLLECTION is the request code
     * that onActivityResult checks.
     */
    public static final String STUDENT_ID = "student_id";
    public static final String TEST_NAME = "test_name";
    public static final String QUESTION_CODE = "question_code";
    public static final String STATISTICS = "statistics";
    public static final String STATISTICS1 = "statistics1";
    public static final String MY_COLLECTION = "my_collection";
    public static final int COLLECTION = 1;

    private int position;

    /**
     * publishId and teachingClassCode identify the class currently shown; loadUrl puts both into
     * the page URL, and they change only in getIntentFrom and reloadHomework.
     */
    private int publishId;
    private String teachingClassCode;
    /**
     * Created while the activity is constructed, so its runnables run on the main thread, where
     * the WebView must be used.
     */
    private Handler mHandler = new Handler();

    /**
     * One entry per class of the homework, minus any skipped by status; these entries become the
     * rows of the drop-down.
     */
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    private HomeworkInsideListEntity homeworkInsideListEntity;
    private HomeworkReadClassListAdapter adapter;
    WebViewInitUtils mWebViewUtil;
    protected OnSoftKeyboardStateChangedListener mKeyboardListener;
    private String url;
    private HomeWorkEntity entity; //传过来的作业数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_homework);
        ButterKnife.bind(this);

        // The order matters: setAdapter must run before getIntentFrom, which fills the adapter,
        // and getIntentFrom must run before initView, because loadUrl reads entity, publishId and
        // teachingClassCode.
        initEvent();
        setAdapter();
        getIntentFrom();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the collection preview reloads the page for the current class whatever
        // the result code is.
        if (requestCode == COLLECTION) {
            loadUrl();
        }
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // The JavaScript object is registered before the first load, so the page can call its
        // methods as soon as it runs.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        loadUrl();
    }

    private void setAdapter() {
        adapter = new HomeworkReadClassListAdapter(this, this, new ArrayList<HomeworkInsideListEntity>());
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title works as a toggle, and the list's own visibility is the only state
                // that says whether the drawer is open.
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

        rlStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the script's result serialized as JSON; a null result arrives
                // as "null", which Gson turns into null, so nothing opens.
                mWebView.evaluateJavascript("getQuestionInfo()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Gson gson = new Gson();
                        HomeworkStatisticsEntity homeworkStatisticsEntity = gson.fromJson(value, HomeworkStatisticsEntity.class);
                        if (homeworkStatisticsEntity == null) {
                            return;
                        }
                        // The title holds the current class name, because reloadHomework and
                        // getIntentFrom both set it.
                        homeworkStatisticsEntity.setClassName(tvTitle.getText().toString());
                        Intent intent = new Intent(ReadHomeworkActivity.this, ThisHomeworkCountActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(STATISTICS, entity);
                        bundle.putSerializable(STATISTICS1, homeworkStatisticsEntity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });

        mKeyboardListener = new OnSoftKeyboardStateChangedListener() {
            @Override
            public void OnSoftKeyboardStateChanged(final boolean isKeyBoardShow, final int keyboardHeight) {
                // The load is posted to the main-thread handler so it runs where WebView calls are
                // allowed; for example, a 600-pixel keyboard being shown loads
                // "javascript:resizeInput(true,600)".
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:resizeInput(" + isKeyBoardShow + "," + keyboardHeight + ")");
                    }
                });
            }
        };
        addSoftKeyboardChangedListener(mKeyboardListener);
    }

    private void getIntentFrom() {
        Intent dataIntent = getIntent();

        // This expects a serializable HomeWorkEntity stored under "read" in the launching intent.
        entity = (HomeWorkEntity) dataIntent.getExtras().getSerializable("read");

        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            // Classes with status 10 are left out; with statuses 10, 20 and 30, the list holds two
            // entries.
            if (entity.getClassInfos().get(i).getStatus() != 10) {
                homeworkInsideListEntity = new HomeworkInsideListEntity();
                homeworkInsideListEntity.setTeachingClass(entity.getClassInfos().get(i).getClassName());
                homeworkInsideListEntity.setHomeworkId(entity.getHomeworkId());
                homeworkInsideListEntity.setPublishedObjectCode(
                        entity.getClassInfos().get(i).getPublishedObjectCode());
                homeworkInsideListEntity.setPublishId(entity.getClassInfos().get(i).getPublishId());
                list.add(homeworkInsideListEntity);
            }
        }
        // The first kept class becomes the current one only if it has a published object code;
        // otherwise publishId stays 0, teachingClassCode stays null, and they reach the URL as 0
        // and "null".
        if (!list.isEmpty() && list.get(0).getPublishedObjectCode() != null) {
            teachingClassCode = list.get(0).getPublishedObjectCode();
            publishId = list.get(0).getPublishId();
            tvTitle.setText(list.get(0).getTeachingClass());
        }
        adapter.onDataChanged(list);
        // Rows are inflated only into an empty container, so calling this again does not duplicate
        // them.
        if (llClass.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llClass.addView(adapter.getView(i, null, null));
            }
        }
        adapter.setLinearLayoutList(llClass);
    }

    @Override
    public void reloadHomework(String teachingClassCode, int publishId, String className, int position) {
        this.teachingClassCode = teachingClassCode;
        this.publishId = publishId;
        this.tvTitle.setText(className);
        loadUrl();
        hideDrawer();
        this.adapter.setClass(position);
    }

    private void loadUrl() {
        // For homework id 5, publish id 12, class code C1 and test code H5 the query is
        // testId=5&publishId=12&correctType=0&teachingClassCode=C1&testCode=H5, followed by the
        // stored account as _sessionid4pad_.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/homework/correct.html?testId=" +
                entity.getHomeworkId() + "&publishId=" + publishId +"&correctType=0&teachingClassCode=" +
                teachingClassCode + "&testCode=" + entity.getHomeworkCode() +
                "&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    public class JsInteraction {
        @JavascriptInterface
        public void goToMyCollection(String publishId) {
            Intent intent = new Intent(ReadHomeworkActivity.this, MyCollectionPreviewActivity.class);
            intent.putExtra(MY_COLLECTION, publishId);
            startActivityForResult(intent, COLLECTION);
        }

        @JavascriptInterface
        public void gotoCurrentTip(String json) {
            // The JSON must hold questionCode and an integer studentTestId; malformed input or a
            // missing key lands in the catch, so nothing opens.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String questionCode = jsonObject.getString("questionCode");
                Integer studentTestId = jsonObject.getInt("studentTestId");
                Intent intent = new Intent(ReadHomeworkActivity.this, CurrentTipActivity.class);
                intent.putExtra(QUESTION_CODE, questionCode);
                intent.putExtra(STUDENT_ID, studentTestId);
                intent.putExtra(TEST_NAME, entity.getTitle());
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideDrawer() {
        // Closing hides both the list and the shadow behind it and restores the plain arrow;
        // showDrawer below does the reverse.
        llClass.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    private void showDrawer() {
        llClass.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivArrow.setImageResource(R.drawable.icon_dropdown_arrow_selected);
    }

    private void goBack() {
        // The WebView is destroyed before the activity finishes, and RESULT_OK tells the caller
        // the screen was left normally.
        mWebView.destroy();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 返回键关闭当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack; for every key the method returns false without calling
        // the superclass method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }


}
