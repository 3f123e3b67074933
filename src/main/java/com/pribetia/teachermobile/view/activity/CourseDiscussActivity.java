/*
 * Shows a course discussion board in a web view and lets the teacher pick which class it shows.
 * onCreate binds the views, wires the listeners, creates an empty class adapter, reads the intent
 * extras and only then loads the page, because the listeners and initView rely on the fields set
 * by getIntentFrom. In mode 1 the page comes from a given URL, and after each page load it is told
 * the current class through changeClass. In mode 2 one post of a fixed class is opened and the
 * class picker is disabled. Page script can call JsInteraction.showInput to get a text dialog
 * whose input is passed back to a named page function.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.CourseDiscussClassListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.util.ArrayList;

/**
 * Activity - 讨论板块
 */
public class CourseDiscussActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.wv_course_discuss)
    ObserveWebView mWebView;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_xiala)
    ImageView ivDrawer;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.lv_class)
    ListView lvClass;
    private AllMsgInfoEntity allMsgInfoEntity;
    private CourseEntity entity;
    private String url;
    /**
     * Mode read from the "discuss" extra: 1 or 2; any other value sets no fields and loads no
     * page.
     */
    private int type;
    private int lessonId;//课程lessonId
    private int postId;
    /**
     * Current class code; mode 1 starts with the first published class, changes it when a drawer
     * row is picked, and leaves it null when the course has no classes.
     */
    private String teachingClassCode;//课程班级id

    /**
     * Created while the activity is constructed on the main thread, so posting to it moves work
     * from the JavaScript bridge and the keyboard callback onto the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Drawer rows built from the course's published classes in mode 1.
     */
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    private CourseDiscussClassListAdapter adapter;
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_discuss);
        // Must come first: every later step uses the bound view fields.
        ButterKnife.bind(this);
        initEvent();
        // Must run before getIntentFrom, which hands the class rows to this adapter in mode 1.
        setAdapter();
        getIntentFrom();
        initView();

    }

    // 释放 webView
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        // The intent must carry extras; the "discuss" int selects the mode, and an absent key
        // reads as 0, which matches neither case.
        Bundle bundle = intent.getExtras();
        type = bundle.getInt("discuss");
        switch (type) {
            case 1:
                entity = (CourseEntity) bundle.getSerializable("discuss_entity");
                url = bundle.getString("url");
                lessonId = entity.getLessonId();
                // a course from the unpublished list has no classes
                if (entity.getPublishedClassObject() == null) {
                    entity.setPublishedClassObject(new ArrayList<CourseEntity.PublishedClassObjectBean>());
                }
                // The first class is preselected: its code becomes the current class and its name
                // is shown.
                if (!entity.getPublishedClassObject().isEmpty()) {
                    teachingClassCode = entity.getPublishedClassObject().get(0).getClassCode();
                    tvClass.setText(entity.getPublishedClassObject().get(0).getClassName());
                }
                // One drawer row per published class, in course order, holding that class's code
                // and name; for example, three classes give three rows with the first one
                // preselected.
                for (int i = 0; i < entity.getPublishedClassObject().size(); i++) {
                    HomeworkInsideListEntity homeworkInsideListEntity = new HomeworkInsideListEntity();
                    homeworkInsideListEntity.setPublishedObjectCode(entity.getPublishedClassObject().get(i).getClassCode());
                    homeworkInsideListEntity.setPublishedObjectDesc(entity.getPublishedClassObject().get(i).getClassName());
                    list.add(homeworkInsideListEntity);
                }
                adapter.onDataChanged(list);
                break;
            case 2:
                // This runs after initEvent on purpose: setOnClickListener makes a view clickable
                // again, so disabling the text view before the listeners were set would be undone.
                setClassUnClickable();
                allMsgInfoEntity = (AllMsgInfoEntity) bundle.getSerializable("discuss_entity");
                teachingClassCode = allMsgInfoEntity.getTeachingClassCode();
                postId = allMsgInfoEntity.getId();
                lessonId = allMsgInfoEntity.getLessonId();
                tvClass.setText(allMsgInfoEntity.getClassName());

                break;
        }
    }

    private void setAdapter() {
        // Starts with an empty list; mode 1 fills it later through onDataChanged.
        adapter = new CourseDiscussClassListAdapter(CourseDiscussActivity.this, new ArrayList<HomeworkInsideListEntity>());
        lvClass.setAdapter(adapter);
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        // Hands the bridge object to the helper so that page script can reach showInput.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        mWebViewUtil.initWebView(mWebView);
        switch (type) {
            case 1:
                mWebView.loadUrl(url);
                break;
            case 2:
                // Mode 2 builds a local page URL from the class code, post id, lesson id and the
                // stored account, all passed as query parameters.
                mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/course/bbsDetail.html?teachingClassCode=" + teachingClassCode + "&postId="
                        + postId + "&lessonId=" + lessonId + "&_sessionid4pad_=" + PreferencesUtils.getAccount(CourseDiscussActivity.this));
                break;
        }
        // In mode 1 every finished page load calls loadDiscuss, so the page shows the current
        // class. Mode 2 does nothing here because its URL already carries the class.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                switch (type) {
                    case 1:
                        loadDiscuss();
                        break;
                }
            }
        });
    }

    private void initEvent() {
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDiscussActivity.this.finish();
            }
        });

        // Toggles the class drawer, using the list's visibility as the open state.
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvClass.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                } else {
                    showDrawer();
                }
            }
        });

        // Tapping the shadow behind an open drawer closes it.
        llShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvClass.getVisibility() == View.VISIBLE) {
                    hideDrawer();
                }
            }
        });

        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row supplies both the name shown in the header and the new current
                // class code.
                HomeworkInsideListEntity homeworkInsideListEntity = (HomeworkInsideListEntity) parent.getAdapter().getItem(position);
                tvClass.setText(homeworkInsideListEntity.getPublishedObjectDesc());
                teachingClassCode = homeworkInsideListEntity.getPublishedObjectCode();
                // The chosen row is marked and the list redrawn before the drawer closes and the
                // page is asked to switch class.
                adapter.setChosenPosition(position);
                adapter.notifyDataSetChanged();
                hideDrawer();
                loadDiscuss();
            }
        });

        // Passes keyboard show or hide and its height to the page's resizeInput through the
        // main-thread handler. For example, a keyboard shown at height 600 gives
        // javascript:resizeInput(true,600).
        mKeyboardListener = new OnSoftKeyboardStateChangedListener() {
            @Override
            public void OnSoftKeyboardStateChanged(final boolean isKeyBoardShow, final int keyboardHeight) {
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

    private void loadDiscuss() {
        // A class code C1 becomes javascript:changeClass("C1"), running in the loaded page.
        mWebView.loadUrl("javascript:changeClass(\"" + teachingClassCode + "\")");
    }

    private void showDrawer() {
        // showDrawer and hideDrawer always change the list, the shadow and the arrow icon
        // together, so the three stay in step.
        lvClass.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivDrawer.setImageResource(R.drawable.icon_dropdown_arrow_selected);
    }

    private void hideDrawer() {
        lvClass.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivDrawer.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    private void setClassUnClickable() {
        ivDrawer.setVisibility(View.GONE);
        // Without this, a tap on the class name in mode 2 would open an empty drawer.
        tvClass.setClickable(false);
    }

    private void commitContent(String webFunctionName, String input) {
        // keep the user input inside the single-quoted JS string literal
        String escaped = input.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl("javascript:" + webFunctionName + "('" + escaped + "')");
    }

    public class JsInteraction {

        /**
         * Bridge methods are called off the UI thread, so the dialog is built inside a post to
         * mHandler.
         */
        @JavascriptInterface
        public void showInput(final String webFunctionName, final int maxInputLength) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(CourseDiscussActivity.this)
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
