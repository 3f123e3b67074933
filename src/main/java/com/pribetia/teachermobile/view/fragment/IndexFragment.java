/*
 * Runs a teacher's home screen: name, school, avatar, points, level, badge counts for pending
 * courses, tasks and questions, and tiles that switch MainActivity tabs or start other activities.
 * onCreateView sets everything up in a fixed order: it binds views, builds the network client,
 * registers for network-state events, sizes the tiles, attaches listeners, shows cached counts and
 * then asks IndexPresenter for fresh data. The presenter answers through the IIndexView callbacks
 * below. A scanned QR code either names a resource, which loadRes opens, or yields a list of local
 * addresses that checkBztUrl probes in parallel. The first reachable address is saved and
 * LanclassActivity is opened. Network-state events arrive between registration in onCreateView and
 * unregistration in onDestroy.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.biz.retrofit.service.BztUrlService;
import com.pribetia.teachermobile.common.EventBusClass;
import com.pribetia.teachermobile.common.GlideCircleTransform;
import com.pribetia.teachermobile.common.HandleBztUrlUtils;
import com.pribetia.teachermobile.common.HandleUrlUtils;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.NetWorkChangeBroadcastReceiver;
import com.pribetia.teachermobile.common.NetworkUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.QRScanUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.IndexPresenter;
import com.pribetia.teachermobile.view.activity.CloudActivity;
import com.pribetia.teachermobile.view.activity.DocDetailActivity;
import com.pribetia.teachermobile.view.activity.IndexAnswerQuesActivity;
import com.pribetia.teachermobile.view.activity.IndexStatisticsActivity;
import com.pribetia.teachermobile.view.activity.LanclassActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.MyMsgActivity;
import com.pribetia.teachermobile.view.activity.MyPointIndexActivity;
import com.pribetia.teachermobile.view.activity.MyResourceActivity;
import com.pribetia.teachermobile.view.activity.PPTDetailActivity;
import com.pribetia.teachermobile.view.activity.RecommendResActivity;
import com.pribetia.teachermobile.view.activity.TestDetailActivity;
import com.pribetia.teachermobile.view.activity.VideoDetailActivity;
import com.pribetia.teachermobile.view.interface4view.IIndexView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IndexFragment extends BaseFragment implements IIndexView {
    /**
     * These fields are assigned directly by IndexFragment$$ViewBinder, so they must stay
     * non-private. They are valid only between ButterKnife.bind and unbind.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.iv_header_pic)
    ImageView ivHeaderPic;
    @BindView(R.id.iv_index_qrscan)
    ImageView ivQRScan;
    @BindView(R.id.tv_index_level)
    TextView tvLevel;

    @BindView(R.id.iv_index_loading)
    ImageView ivLoading;
    @BindView(R.id.ll_points)
    LinearLayout llPoint;

    // 待办个数
    @BindView(R.id.tv_index_courseNum)
    TextView tvCourseNum;
    @BindView(R.id.tv_index_taskNum)
    TextView tvTaskNum;
    @BindView(R.id.tv_index_answerQueNum)
    TextView tvAnswerQueNum;

    @BindView(R.id.rl_index_course)
    RelativeLayout rlCourse;
    @BindView(R.id.rl_index_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_index_recommendRes)
    RelativeLayout rlRecommendRes;
    @BindView(R.id.rl_index_answerQuetion)
    RelativeLayout rlAnswerQuetion;
    @BindView(R.id.rl_index_studySituation)
    RelativeLayout rlStudySituation;
    @BindView(R.id.rl_index_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.rl_index_myResource)
    RelativeLayout rlMyResource;
    @BindView(R.id.rl_index_pointMall)
    RelativeLayout rlPointMall;
    @BindView(R.id.rl_index_message)
    RelativeLayout rlMessage;
    @BindView(R.id.rl_index_offline_bar)
    RelativeLayout rlOfflineBar;
    @BindView(R.id.rl_index_loading_bar)
    RelativeLayout rlLoadingBar;

    /**
     * Request codes: 1 for answering questions, 11 for the points screen, 0 for QR scanning.
     */
    public static final int ANSWER_QUESTION = 1;
    public static final int POINT = 11;
    public static final int QRSCAN_REQUEST_CODE = 0;

    @BindView(R.id.ptr_index)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.ll_index_hide)
    LinearLayout llIndexHide;
    private View rootView;

    /**
     * Application singleton shared with other screens. It carries the load-other-resource request,
     * the homework jump flag and the head-image-changed flag.
     */
    private LoginUserMsgApplication app;

    /**
     * Built with this fragment as its view, so results come back through updataWaitingTodoNum,
     * setPointAndLevel, setDocType, setTestInfo and the failure callbacks.
     */
    private IndexPresenter indexPresenter = new IndexPresenter(this);

    private Handler mHandler;

    Retrofit mRetrofit;

    /**
     * Created in initRetrofit; checkBztUrl uses it to probe the addresses taken from a scanned
     * code.
     */
    BztUrlService service;

    /**
     * Shared by all probes in one round: urlCount is the number of addresses, and failedUrlCount
     * counts failed requests. bztUrlFound latches on the first success so later successes are
     * ignored. All three are reset in onActivityResult before a round starts.
     */
    private int failedUrlCount = 0;
    private int urlCount = 0;
    private boolean bztUrlFound = false;

    /**
     * Null whenever no progress dialog is held.
     */
    private MaterialDialog progressDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.pribetia.teachermobile.R.layout.fragment_index, null);
        // Must come before every later step, because each of them touches a bound view field.
        ButterKnife.bind(this, rootView);

        initRetrofit();

        // Set before initJumpToTeachFragmentFlag and isLoadOtherRes, which both dereference app.
        app = LoginUserMsgApplication.getInstance();

        initJumpToTeachFragmentFlag();

        // Because handleEvent is a sticky subscriber, a sticky event already posted may be
        // delivered right here, so the views must already be bound.
        initReceiver();

        setHeight();

        initEvent();

        // Cached counts are shown first. initViewData then asks the presenter for fresh ones,
        // which overwrite them through updataWaitingTodoNum.
        showSPNum();

        initViewData();

        // 判断是否需要加载其他资源
        isLoadOtherRes();

        return rootView;
    }

    /**
     * Consumes a one-shot request left in app by another screen: it copies the resource code and
     * type, opens the resource and clears the flag, so that recreating this view does not reopen
     * it.
     */
    private void isLoadOtherRes() {
        if (app.isLoadOtherRes()) {

            resCode = app.getResCode();
            resTypeL1 = app.resTypeL1;

            loadRes();
            app.setLoadOtherRes(false);
        }
    }

    /**
     * 注册（网络状态）事件
     */
    private void initReceiver() {
        EventBus.getDefault().register(this);
    }

    /**
     * 处理网络状态更新事件
     * @param event 接收到的事件
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusClass event) {
        Log.e("indexFragment", "handleEvent: 网络状态变化" + event.getMsg());
        switch (event.getMsg()) {
            case NetWorkChangeBroadcastReceiver.NO_WIFI_4G: {
                showOfflineBar();
                ToastUtil.shortToast(getActivity(), "网络已断开");
                break;
            }
            case NetWorkChangeBroadcastReceiver.WIFI: {
                // 消息提示
                ToastUtil.shortToast(getActivity(), "网络已恢复");
                // 隐藏提示条
                hideOfflineBar();
                // 显示本地保存的待办数
                showSPNum();
                // 重新获取用户积分
                initViewData();
                break;
            }
            case NetWorkChangeBroadcastReceiver.ONLY_4G: {
                // 消息提示
                ToastUtil.shortToast(getActivity(), "网络已恢复");
                // 隐藏提示条
                hideOfflineBar();
                // 显示本地保存的待办数
                showSPNum();
                // 重新获取用户积分
                initViewData();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Identity of the resource being opened, set by a QR scan or by isLoadOtherRes. setDocType and
     * setTestInfo read resCode again when the presenter answers, so it must not change between
     * loadRes and that callback.
     */
    private String resCode;
    private String resTypeL1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its code, is first offered to the camera-permission handler.
        QRScanUtils.handleCameraPermissonResult(this, requestCode, resultCode, data);

        // 扫描二维码成功
        if (requestCode == QRSCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 从二维码中取得资源id，类型
            String scanResult = "";
            // The scanner returns the decoded text in the "result" extra.
            Bundle bundle = data.getExtras();
            scanResult = bundle.getString("result");
            // Parts 1 and 2 of the scanned text are taken as the resource code and its type. When
            // part 1 comes back as "error", the text is not a resource code and the address branch
            // below is tried.
            resCode = HandleUrlUtils.getUrlMsg(scanResult, 1);
            resTypeL1 = HandleUrlUtils.getUrlMsg(scanResult, 2);
            // 非资源二维码
            if (HandleUrlUtils.getUrlMsg(scanResult, 1).equals("error")) {
                if (HandleBztUrlUtils.isBztUrl(scanResult)) {
                    List<String> bztUrls = HandleBztUrlUtils.getBztUrlList(scanResult);
                    String testUrl = HandleBztUrlUtils.getBztTestPart(scanResult);
                    // A null list leaves no dialog open and starts no probes.
                    if (bztUrls != null) {
                        // State is reset before the probes start, because all of them run
                        // asynchronously and update it as they finish.
                        showProgressDialog();
                        urlCount = bztUrls.size();
                        failedUrlCount = 0;
                        bztUrlFound = false;
                        for (int i = 0; i < bztUrls.size(); i++) {
                            checkBztUrl(bztUrls.get(i), testUrl);
                        }
                    }
                } else {
                    ToastUtil.shortToast(getActivity(), "不支持此类二维码");
                }
            } else {
                // Resource code: resTypeL1 is parsed as an integer inside loadRes.
                loadRes();
            }
        }

        // Returning from the answer screen with RESULT_OK reloads the badge counts, which may have
        // dropped.
        if (requestCode == ANSWER_QUESTION && resultCode == Activity.RESULT_OK) {
            indexPresenter.loadWaitingToDoNum(getActivity());
        }
        // The points screen stores the points it reloaded (an exchange spends them).
        if (requestCode == POINT && resultCode == Activity.RESULT_OK) {
            tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
        }
    }

    /**
     * Builds a client with Gson conversion. The BztUrlService proxy created from it is all this
     * fragment uses.
     */
    private void initRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://192.168.1.1:5000/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = mRetrofit.create(BztUrlService.class);
    }

    /**
     * 检测地址是否可以连通，成功则保存该地址
     */
    private void checkBztUrl(String baseUrl, String testUrlPart) {
        L.e("base url = " + baseUrl);
        Call<ResponseBody> call = service.checkUrl(baseUrl + "/" + testUrlPart);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the first successful response saves its base address as the upload URL,
                // closes the progress dialog and opens LanclassActivity.
                if (response.isSuccessful() && !bztUrlFound) {
                    bztUrlFound = true;
                    failedUrlCount = 0;
                    L.e("Sp保存的URL = " + baseUrl);
                    PreferencesUtils.setUploadUrl(getActivity(), baseUrl);

                    cancelProgressDialog();
                    readyGo(LanclassActivity.class);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Once failures equal the number of probed addresses, every probe has failed. For
                // example, with 2 addresses the second failure closes the progress dialog and
                // shows the connection-failed dialog.
                synchronized (IndexFragment.class) {
                    failedUrlCount++;
                }
                if (failedUrlCount == urlCount) {
                    cancelProgressDialog();
                    failedUrlCount = 0;
                    new MaterialDialog.Builder(getActivity())
                            .title("连接失败")
                            .content("可能由以下原因导致：\n手机和pc不在同一局域网内")
                            .positiveText("确定")
                            .show();
                }
            }
        });
    }

    /**
     * Any previous dialog is dismissed first, so only one is held. The new one is indeterminate
     * and is not closed by touching outside it.
     */
    private void showProgressDialog() {
        cancelProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .content("正在处理中...")
                .show();
    }

    /**
     * The reference is cleared only when the dialog was still showing.
     */
    private void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (LoginUserMsgApplication.getInstance().getIsHeadImgChanged()) {
                Glide.with(this)
                        .load(PreferencesUtils.getAvatarsImg(getActivity()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new GlideCircleTransform(getActivity()))
                        .placeholder(R.drawable.icon_original_head)
                        .error(R.drawable.icon_original_head)
                        .into(ivHeaderPic);
            }
            indexPresenter.loadWaitingToDoNum(getActivity());
        }
        tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
    }

    /**
     * Dispatches on the numeric type: 10 and 11 open VideoDetailActivity with that type. 20 asks
     * the presenter for the document kind, answered in setDocType. 30 asks for test info, answered
     * in setTestInfo. Other numbers do nothing. A null or non-numeric resTypeL1 makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void loadRes() {
        Bundle videoInfo = new Bundle();
        switch (Integer.parseInt(resTypeL1)) {
            case 10: {
                Intent startIntent = new Intent(getContext(), VideoDetailActivity.class);
                videoInfo.putInt("resTypeL1", 10);
                videoInfo.putString("res_code", resCode);
                startIntent.putExtras(videoInfo);
                startActivity(startIntent);
                break;
            }
            case 11: {
                Intent startIntent = new Intent(getContext(), VideoDetailActivity.class);
                videoInfo.putString("res_code", resCode);
                videoInfo.putInt("resTypeL1", 11);
                startIntent.putExtras(videoInfo);
                startActivity(startIntent);
                break;
            }
            case 20: {
                indexPresenter.judgeDocType(getActivity(), resCode);
                break;
            }
            case 30: {
                indexPresenter.getTestInfo(getActivity(), resCode);
                break;
            }
        }
    }

    private void displayByPC(String scanResult) {
        indexPresenter.playQRByPC(getActivity(), scanResult);
    }


    /**
     * The casts assume the host activity is MainActivity. The tab numbers (4 for the avatar, 1 for
     * course and task) select MainActivity's bottom tabs.
     */
    private void initEvent() {
        ivHeaderPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).resetBottomTab();
                ((MainActivity) getActivity()).setBottomTabSelect(4);
            }
        });

        ivQRScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRScanUtils.startScan(IndexFragment.this);
            }
        });

        rlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course and task tiles differ only in this flag: 0 here, 1 for the task tile.
                // It is stored in app before switching to tab 1.
                app.setJumpToHomeworkFlag(0);
                ((MainActivity) getActivity()).resetBottomTab();
                ((MainActivity) getActivity()).setBottomTabSelect(1);
            }
        });

        rlTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setJumpToHomeworkFlag(1);
                ((MainActivity) getActivity()).resetBottomTab();
                ((MainActivity) getActivity()).setBottomTabSelect(1);
            }
        });

        rlRecommendRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecommendResActivity.class);
                startActivity(intent);
            }
        });

        rlAnswerQuetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), IndexAnswerQuesActivity.class);
                // Started for a result so that onActivityResult can reload the counts afterwards.
                startActivityForResult(intent, ANSWER_QUESTION);

            }
        });

        rlStudySituation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexStatisticsActivity.class);
                startActivity(intent);
            }
        });

        rlCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CloudActivity.class);
                startActivity(intent);
            }
        });

        rlMyResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyResourceActivity.class);
                startActivity(intent);
            }
        });

        rlPointMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyPointIndexActivity.class);
                IndexFragment.this.startActivityForResult(intent, POINT);
            }
        });

        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyMsgActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the points row opens the same points screen as the mall tile, with the same
        // request code.
        llPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyPointIndexActivity.class);
                IndexFragment.this.startActivityForResult(intent, POINT);
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when llCenter, not the default content view, is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, llCenter, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Posting defers the reload until the current frame ends. The refresh header stops
                // in updataWaitingTodoNum, when the counts arrive.
                ptrClassicFrameLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        indexPresenter.loadWaitingToDoNum(getActivity());
                        indexPresenter.getPointLevel(getActivity());

                    }
                });

            }
        });
    }

    /**
     * Fills name, school and points from preferences, then loads the avatar bypassing both caches
     * so a changed picture shows. It then asks the presenter for counts, points with level, and
     * user info.
     */
    private void initViewData() {
        tvName.setText(PreferencesUtils.getTeacherName(getActivity()));
        tvSchoolName.setText(PreferencesUtils.getOrgName(getActivity()));

        Glide.with(getActivity())
                .load(PreferencesUtils.getAvatarsImg(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .transform(new GlideCircleTransform(getActivity()))
                .into(ivHeaderPic);
        tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
        indexPresenter.loadWaitingToDoNum(getActivity());
        indexPresenter.getPointLevel(getActivity());
        indexPresenter.loadLoginUserInfo(PreferencesUtils.getAccount(PreferencesUtils.mContext));

        // 没有网络则显示提示条
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showOfflineBar();
        }
    }

    @Override
    public void updataWaitingTodoNum(int courseNum, int homeworkNum, int questionNum) {

        tvCourseNum.setText("" + courseNum);
        tvTaskNum.setText("" + homeworkNum);
        tvAnswerQueNum.setText("" + questionNum);
        ptrClassicFrameLayout.refreshComplete();
        hideNum(courseNum, homeworkNum, questionNum);

    }

    /*
    *
    * 各入口高度设为屏幕宽度的三分之一
    * */
    @Override
    public void setHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 3;

        ViewGroup.LayoutParams param1 = rlCourse.getLayoutParams();
        param1.height = width;
        rlCourse.setLayoutParams(param1);

        ViewGroup.LayoutParams param2 = rlTask.getLayoutParams();
        param2.height = width;
        rlTask.setLayoutParams(param2);

        ViewGroup.LayoutParams param3 = rlRecommendRes.getLayoutParams();
        param3.height = width;
        rlRecommendRes.setLayoutParams(param3);

        ViewGroup.LayoutParams param4 = rlAnswerQuetion.getLayoutParams();
        param4.height = width;
        rlAnswerQuetion.setLayoutParams(param4);

        ViewGroup.LayoutParams param5 = rlStudySituation.getLayoutParams();
        param5.height = width;
        rlStudySituation.setLayoutParams(param5);

        ViewGroup.LayoutParams param6 = rlCloud.getLayoutParams();
        param6.height = width;
        rlCloud.setLayoutParams(param6);

        ViewGroup.LayoutParams param7 = rlMyResource.getLayoutParams();
        param7.height = width;
        rlMyResource.setLayoutParams(param7);

        ViewGroup.LayoutParams param8 = rlPointMall.getLayoutParams();
        param8.height = width;
        rlPointMall.setLayoutParams(param8);

        ViewGroup.LayoutParams param9 = rlMessage.getLayoutParams();
        param9.height = width;
        rlMessage.setLayoutParams(param9);
    }

    /*
    * 0待办个数时，去除角标
    * */
    @Override
    public void hideNum(int courseNum, int homeworkNum, int questionNum) {

        if (courseNum == 0) {
            tvCourseNum.setVisibility(View.GONE);
        } else {
            tvCourseNum.setVisibility(View.VISIBLE);
        }
        if (homeworkNum == 0) {
            tvTaskNum.setVisibility(View.GONE);
        } else {
            tvTaskNum.setVisibility(View.VISIBLE);
        }
        if (questionNum == 0) {
            tvAnswerQueNum.setVisibility(View.GONE);
        } else {
            tvAnswerQueNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPointAndLevel(PointsEntity.Data data) {
        try {
            tvPoints.setText(data.getCurrentPoints());
            tvLevel.setText(data.getRankName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOfflineBar() {
        rlOfflineBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOfflineBar() {
        rlOfflineBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingBar() {
        // 初始化动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
        // 添加动画匀速旋转不停顿效果
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        rlLoadingBar.setVisibility(View.VISIBLE);
        if (ivLoading != null) {
            ivLoading.startAnimation(animation);
        }
    }

    @Override
    public void hideLoadingBar() {
        // 清除动画
        ivLoading.clearAnimation();
        rlLoadingBar.setVisibility(View.GONE);
    }

    @Override
    public void setDocType(int docType, String resName) {
        Intent startIntent;
        Bundle extraInfo = new Bundle();
        extraInfo.putString("res_code", resCode);
        extraInfo.putString("res_name", resName);
        if (docType == 2) {
            startIntent = new Intent(getContext(), PPTDetailActivity.class);
        } else {
            startIntent = new Intent(getContext(), DocDetailActivity.class);
        }
        startIntent.putExtras(extraInfo);
        startActivity(startIntent);
    }

    @Override
    public void setTestInfo(String testName) {
        Intent startIntent;
        Bundle extraInfo = new Bundle();
        extraInfo.putString("res_code", resCode);
        extraInfo.putString("res_name", testName);
        startIntent = new Intent(getContext(), TestDetailActivity.class);
        startIntent.putExtras(extraInfo);
        startActivity(startIntent);
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(getActivity(), "请求失败");
    }

    @Override
    public void setUserInfo() {
    }

    @Override
    public void onGetNumFail() {
        tvCourseNum.setVisibility(View.GONE);
        tvTaskNum.setVisibility(View.GONE);
        tvAnswerQueNum.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除网络状态事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows cached counts from preferences. A badge is only made visible here, never hidden, so a
     * cached 0 leaves its current visibility unchanged.
     */
    public void showSPNum() {

        if (PreferencesUtils.getCourseNum(getActivity()) != 0) {
            tvCourseNum.setVisibility(View.VISIBLE);
        }

        if (PreferencesUtils.getTaskNum(getActivity()) != 0) {
            tvTaskNum.setVisibility(View.VISIBLE);
        }

        if (PreferencesUtils.getQuestionNum(getActivity()) != 0) {
            tvAnswerQueNum.setVisibility(View.VISIBLE);
        }

        tvCourseNum.setText("" + PreferencesUtils.getCourseNum(getActivity()));
        tvTaskNum.setText("" + PreferencesUtils.getTaskNum(getActivity()));
        tvAnswerQueNum.setText("" + PreferencesUtils.getQuestionNum(getActivity()));
    }

    /**
     * Runs on every view creation, so the homework jump flag starts at 0 (the course page) until
     * the task tile sets it to 1.
     */
    public void initJumpToTeachFragmentFlag() {
        app.setJumpToHomeworkFlag(0);
    }

}
