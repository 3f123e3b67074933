/*
 * Hosts a five-tab bottom navigation screen. Each tab's fragment is added lazily into its own
 * container, and selecting a tab toggles both the container views and fragment visibility. Tab
 * clicks go through MainPresenter, which receives this activity as its view. The activity also
 * listens on the default EventBus for APK update prompts, screen-casting start and stop requests,
 * socket messages and network changes. Casting builds a ScreenCaptureProxy through ApprtcInvoker
 * and routes its connection callbacks through mRtcHandler, where they become RtcEvent posts and
 * updates to static fields of LoginUserMsgApplication. Network events pause or resume offline
 * video downloads by network type.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.apprtc.ScreenCaptureProxy;
import com.pribetia.teachermobile.apprtc.util.ApprtcInvoker;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.eventbus.ApkUpdateFinishEvent;
import com.pribetia.teachermobile.bean.eventbus.ApkUpdateStartEvent;
import com.pribetia.teachermobile.bean.evententity.RtcEvent;
import com.pribetia.teachermobile.common.EventBusClass;
import com.pribetia.teachermobile.common.NetWorkChangeBroadcastReceiver;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.UpdateUtils;
import com.pribetia.teachermobile.presenter.MainPresenter;
import com.pribetia.teachermobile.view.fragment.IndexFragment;
import com.pribetia.teachermobile.view.fragment.ResourceFragment;
import com.pribetia.teachermobile.view.fragment.StatisticsFragment;
import com.pribetia.teachermobile.view.fragment.TeachFragment;
import com.pribetia.teachermobile.view.fragment.UserFragment;
import com.pribetia.teachermobile.view.interface4view.IMainView;
import com.vincent.filepicker.upload.WsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements IMainView, View.OnClickListener {

    private static final String TAG = "MainActivity";
    //    tab总容器
    ViewGroup mBottomTab;

    //    每个tab布局的是否显示
    ViewGroup mContentIndex;
    /**
     * Each content container is visible only for the selected tab: resetBottomTab sets all five to
     * GONE, and setBottomTabSelect makes one VISIBLE again.
     */
    ViewGroup mContentTeach;
    ViewGroup mContentResource;
    ViewGroup mContentCount;
    ViewGroup mContentUser;

    //    tab按钮
    LinearLayout mTabIndex;
    /**
     * Tab buttons are found inside mBottomTab and all report to onClick, whose view-id switch
     * decides which index goes to the presenter.
     */
    LinearLayout mTabTeach;
    LinearLayout mTabResource;
    LinearLayout mTabCount;
    LinearLayout mTabUser;

    //    tab图标
    ImageView mIvIndex;
    ImageView mIvTeach;
    ImageView mIvResource;
    ImageView mIvCount;
    ImageView mIvUser;

    //    tab文本
    TextView mTvIndex;
    TextView mTvTeach;
    TextView mTvResource;
    TextView mTvCount;
    TextView mTvUser;

    //首页数字是否更新的标记
    public boolean isRefreshIndexNum = false;

    //    五个fragment
    IndexFragment mFragmentIndex;
    /**
     * Each fragment stays null until its tab is first passed to setSelect, which creates and adds
     * it; hideAllFragment skips the ones still null.
     */
    TeachFragment mFragmentTeach;
    ResourceFragment mFragmentResource;
    StatisticsFragment mFragmentCount;
    UserFragment mFragmentUser;

    //更新工具类
    UpdateUtils updateUtils;

    /**
     * Receives tab indices from onClick and is built with this activity as its IMainView.
     */
    private MainPresenter mMainPresenter;

    /**
     * Static, so the double-Back flag is shared by every instance of this activity; it stays true
     * for two seconds after a first Back press.
     */
    private static Boolean isExit = false;

    /**
     * Listeners fed every touch event by dispatchTouchEvent, in registration order; a listener
     * added twice is called twice, and unRegisterMyTouchListener removes one occurrence.
     */
    private ArrayList<MainFragmentTouchEventListener> myTouchListeners = new ArrayList<MainActivity.MainFragmentTouchEventListener>();
    private LoginUserMsgApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registering first means sticky subscribers such as handleEvent get the last posted
        // sticky EventBusClass during this call, before the views are looked up.
        EventBus.getDefault().register(this);
        //实现更新相关的逻辑
        updateUtils = new UpdateUtils(getApplicationContext());
        // The JSON and APK paths are read from PreferencesUtils, each with the empty-string
        // fallback passed here.
        updateUtils.checkApkVersion(PreferencesUtils.getJsonPath(LoginUserMsgApplication.getInstance(), ""), PreferencesUtils.getApkPath(LoginUserMsgApplication.getInstance(), ""));
        mMainPresenter = new MainPresenter(this);
        // Views must be found before initListener attaches click handlers and before setSelect
        // adds the first fragment into fl_index.
        initView();
        initListener();
        // Only the index fragment is added here; tab highlighting belongs to setBottomTabSelect,
        // which this call does not go through.
        setSelect(0, 0);
    }

    /**
     * Stays null until the user accepts the upgrade, which is why onFinishUpdate checks it before
     * dismissing.
     */
    private MaterialDialog downloadPD;

    /*启动下载	*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUpdate(ApkUpdateStartEvent updateStartEvent) {
        // Asks before downloading; the negative button has no callback, so declining only closes
        // the prompt.
        new MaterialDialog.Builder(this)
                .title("提示").content("发现新版本，是否现在升级？").positiveText("是").negativeText("否")
                .positiveColor(getResources().getColor(R.color.col_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Not cancelable, so the indeterminate progress stays up until
                        // onFinishUpdate dismisses it.
                        downloadPD = new MaterialDialog.Builder(MainActivity.this)
                                .progress(true, 0).content("正在下载更新包，请稍候").cancelable(false).show();
                        updateUtils.downloadApk();
                    }
                })
                .show();
    }

    /*下载完成	*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishUpdate(ApkUpdateFinishEvent updateFinishEvent) {
        // If no download dialog was ever opened, or it is already closed, the finish event changes
        // nothing.
        if (downloadPD != null && downloadPD.isShowing()) {
            downloadPD.dismiss();
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // All five tabs share this activity as their listener; onClick tells them apart by view
        // id.
        mTabIndex.setOnClickListener(this);
        mTabTeach.setOnClickListener(this);
        mTabResource.setOnClickListener(this);
        mTabCount.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
    }

    /**
     * 初始化views
     */
    private void initView() {
        // Tab buttons, icons and labels are searched only inside the bottom bar, while the five
        // content containers are looked up in the whole layout.
        mBottomTab = (ViewGroup) findViewById(R.id.il_main_bottom);

        mContentIndex = (ViewGroup) findViewById(R.id.fl_index);
        mContentTeach = (ViewGroup) findViewById(R.id.fl_teach);
        mContentResource = (ViewGroup) findViewById(R.id.fl_resource);
        mContentCount = (ViewGroup) findViewById(R.id.fl_count);
        mContentUser = (ViewGroup) findViewById(R.id.fl_user);

        mTabIndex = (LinearLayout) mBottomTab.findViewById(R.id.ll_index);
        mTabTeach = (LinearLayout) mBottomTab.findViewById(R.id.ll_teach);
        mTabResource = (LinearLayout) mBottomTab.findViewById(R.id.ll_resource);
        mTabCount = (LinearLayout) mBottomTab.findViewById(R.id.ll_count);
        mTabUser = (LinearLayout) mBottomTab.findViewById(R.id.ll_user);

        mIvIndex = (ImageView) mBottomTab.findViewById(R.id.iv_index);
        mIvTeach = (ImageView) mBottomTab.findViewById(R.id.iv_teach);
        mIvResource = (ImageView) mBottomTab.findViewById(R.id.iv_resource);
        mIvCount = (ImageView) mBottomTab.findViewById(R.id.iv_count);
        mIvUser = (ImageView) mBottomTab.findViewById(R.id.iv_user);

        mTvIndex = (TextView) mBottomTab.findViewById(R.id.tv_index);
        mTvTeach = (TextView) mBottomTab.findViewById(R.id.tv_teach);
        mTvResource = (TextView) mBottomTab.findViewById(R.id.tv_resource);
        mTvCount = (TextView) mBottomTab.findViewById(R.id.tv_count);
        mTvUser = (TextView) mBottomTab.findViewById(R.id.tv_user);
    }

    /**
     * 重置所有文本的颜色和按钮选中状态和icon
     */
    @Override
    public void resetBottomTab() {
        //隐藏所有fragment
        hideAllFragment();

        //将按钮重置为默认色
        mTabIndex.setBackgroundColor(getResources().getColor(R.color.col_blue));
        // Along with the icon and text resets below, this returns every tab to its idle look;
        // hideAllFragment, called just before, has already committed a transaction hiding every
        // fragment created so far.
        mTabTeach.setBackgroundColor(getResources().getColor(R.color.col_blue));
        mTabResource.setBackgroundColor(getResources().getColor(R.color.col_blue));
        mTabCount.setBackgroundColor(getResources().getColor(R.color.col_blue));
        mTabUser.setBackgroundColor(getResources().getColor(R.color.col_blue));

        //将按钮文本图标重置为默认状态
        mIvIndex.setImageResource(R.drawable.icon_index);
        mIvTeach.setImageResource(R.drawable.icon_teach);
        mIvResource.setImageResource(R.drawable.resource);
        mIvCount.setImageResource(R.drawable.icon_count);
        mIvUser.setImageResource(R.drawable.icon_gerren);

        //将文字重置为默认色
        mTvIndex.setTextColor(getResources().getColor(R.color.col_lightblue));
        mTvTeach.setTextColor(getResources().getColor(R.color.col_lightblue));
        mTvResource.setTextColor(getResources().getColor(R.color.col_lightblue));
        mTvCount.setTextColor(getResources().getColor(R.color.col_lightblue));
        mTvUser.setTextColor(getResources().getColor(R.color.col_lightblue));

        //隐藏所有fragment
        mContentIndex.setVisibility(View.GONE);
        // All containers go GONE here; only the one chosen in setBottomTabSelect is made VISIBLE
        // afterwards.
        mContentTeach.setVisibility(View.GONE);
        mContentResource.setVisibility(View.GONE);
        mContentCount.setVisibility(View.GONE);
        mContentUser.setVisibility(View.GONE);
    }

    /**
     * 根据选择的按钮将其设置为高亮，包括按钮颜色、图标颜色和文字颜色
     *
     * @param index
     */
    @Override
    public void setBottomTabSelect(int index) {
        //将不同的按钮根据点击代码更改颜色、文字颜色和icon
        switch (index) {
            // Each case highlights one tab and reveals its container. An index outside 0 to 4
            // matches no case, so nothing is highlighted, but setSelect is still called with it
            // and commits an empty transaction.
            case 0:
                mTabIndex.setBackgroundColor(getResources().getColor(R.color.col_bottom_select));
                mIvIndex.setImageResource(R.drawable.icon_index_hover);
                mTvIndex.setTextColor(getResources().getColor(R.color.col_white));

                //显示对应页面
                mContentIndex.setVisibility(View.VISIBLE);
                break;

            case 1:
                mTabTeach.setBackgroundColor(getResources().getColor(R.color.col_bottom_select));
                mIvTeach.setImageResource(R.drawable.icon_teach_hover);
                mTvTeach.setTextColor(getResources().getColor(R.color.col_white));

                //显示对应页面
                mContentTeach.setVisibility(View.VISIBLE);
                break;

            case 2:
                mTabResource.setBackgroundColor(getResources().getColor(R.color.col_bottom_select));
                mIvResource.setImageResource(R.drawable.resource_hover);
                mTvResource.setTextColor(getResources().getColor(R.color.col_white));

                //显示对应页面
                mContentResource.setVisibility(View.VISIBLE);
                break;

            case 3:
                mTabCount.setBackgroundColor(getResources().getColor(R.color.col_bottom_select));
                mIvCount.setImageResource(R.drawable.icon_count_hover);
                mTvCount.setTextColor(getResources().getColor(R.color.col_white));

                //显示对应页面
                mContentCount.setVisibility(View.VISIBLE);
                break;

            case 4:
                mTabUser.setBackgroundColor(getResources().getColor(R.color.col_bottom_select));
                mIvUser.setImageResource(R.drawable.icon_gerren_hover);
                mTvUser.setTextColor(getResources().getColor(R.color.col_white));

                //显示对应页面
                mContentUser.setVisibility(View.VISIBLE);
                break;
        }
        //显示fragment
        setSelect(index, 0);
    }

    /**
     * 按钮点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps view ids to indices (index 0, teach 1, resource 2, count 3, user 4) and hands them
        // to the presenter; clicks on views with other ids do nothing.
        switch (v.getId()) {
            case R.id.ll_index:

                mMainPresenter.switchTab(0);
                break;
            case R.id.ll_teach:

                mMainPresenter.switchTab(1);
                break;
            case R.id.ll_resource:

                mMainPresenter.switchTab(2);
                break;
            case R.id.ll_count:

                mMainPresenter.switchTab(3);
                break;
            case R.id.ll_user:

                mMainPresenter.switchTab(4);
                break;
        }
    }

    /**
     * 隐藏所有的fragment
     */
    public void hideAllFragment() {
        // Hides every fragment created so far in one transaction. commit schedules it
        // asynchronously as a transaction separate from the one setSelect opens.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mFragmentIndex != null) {
            ft.hide(mFragmentIndex);
        }

        if (mFragmentTeach != null) {
            ft.hide(mFragmentTeach);
        }

        if (mFragmentResource != null) {
            ft.hide(mFragmentResource);
        }

        if (mFragmentCount != null) {
            ft.hide(mFragmentCount);
        }

        if (mFragmentUser != null) {
            ft.hide(mFragmentUser);
        }

        ft.commit();
    }

    /**
     * 根据选择的tab展示或者隐藏fragment
     *
     * @param i
     */
    public void setSelect(int i, int tag) {
        // The first call for a tab creates its fragment and adds it to that tab's container, which
        // also shows it; later calls only show the existing instance. For example, a first
        // setSelect(2, 0) adds a new ResourceFragment to fl_resource, and a second one takes the
        // else branch.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        switch (i) {
            case 0:
                //显示index页面
                if (mFragmentIndex == null) {
                    mFragmentIndex = new IndexFragment();
                    ft.add(R.id.fl_index, mFragmentIndex);
                } else {
                    ft.show(mFragmentIndex);
                }
                break;
            case 1:
                //显示teach页面
                if (mFragmentTeach == null) {
                    mFragmentTeach = new TeachFragment();
                    ft.add(R.id.fl_teach, mFragmentTeach);
                } else {
                    ft.show(mFragmentTeach);
                }

                break;
            case 2:
                //显示resource页面
                if (mFragmentResource == null) {
                    mFragmentResource = new ResourceFragment();
                    ft.add(R.id.fl_resource, mFragmentResource);
                } else {
                    ft.show(mFragmentResource);
                }

                break;
            case 3:
                //显示count页面
                if (mFragmentCount == null) {
                    mFragmentCount = new StatisticsFragment();
                    ft.add(R.id.fl_count, mFragmentCount);
                } else {
                    ft.show(mFragmentCount);
                }

                break;
            case 4:
                //显示user页面
                if (mFragmentUser == null) {
                    mFragmentUser = new UserFragment();
                    ft.add(R.id.fl_user, mFragmentUser);
                } else {
                    ft.show(mFragmentUser);
                }

                break;
        }
        ft.commit();
    }

    /**
     * Each registered listener sees the event before normal dispatch. Listeners return nothing and
     * super is always called, so they cannot stop the event from reaching the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MainFragmentTouchEventListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    ;

    /**
     * The list keeps the listener until unRegisterMyTouchListener is called with the same
     * instance.
     */
    public void registerMyTouchListener(MainFragmentTouchEventListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MainFragmentTouchEventListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * Back starts the double-press exit. false is returned for every key, Back included, so no key
     * event is reported as consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }

        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // A first press sets the flag, shows a toast and schedules a Timer task that clears the
        // flag after 2000 ms. A press while the flag is still set finishes the activity and ends
        // the process with System.exit(0). For example, presses at 0 s and 1.5 s exit; presses at
        // 0 s and 2.5 s only show the toast twice.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出标记

        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 配置
     */
    public TeachConfig teachConfig;

    /**
     * Holder set from outside; within this class only the getter reads it.
     */
    public void setTeachConfig(TeachConfig teachConfig) {
        this.teachConfig = teachConfig;
    }

    public TeachConfig getTeachConfig() {
        return teachConfig;
    }

    /**
     * Accessors for the public isRefreshIndexNum flag, which this class changes only through the
     * setter.
     */
    public boolean isRefreshIndexNum() {
        return isRefreshIndexNum;
    }

    public void setIsRefreshIndexNum(boolean refreshIndexNum) {
        isRefreshIndexNum = refreshIndexNum;
    }

    /**
     * Implemented by code that registers through registerMyTouchListener to receive raw touch
     * events from dispatchTouchEvent.
     */
    public interface MainFragmentTouchEventListener {
        public void onTouchEvent(MotionEvent event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping all pending messages stops a delayed restart queued by doStartRtcScreenCapture
        // from running doStartRtc after the activity is destroyed.
        mRtcHandler.removeCallbacksAndMessages(null);
        // Releases an existing capture and clears the application's static casting fields.
        if (screenCaptureProxy != null) {
            doStopRtcScreenCapture();
        }
    }

    /**************
     * RTC START **************
     */
    private static final int MSG_WHAT_DELAY_START_RTC = 70001;
    /**
     * Message codes for mRtcHandler: the delayed start carries the room URL in obj, and the other
     * three carry no payload.
     */
    private static final int MSG_WHAT_ON_RTC_CONNECTED = 70002;
    private static final int MSG_WHAT_ON_RTC_DISCONNECTED = 70003;
    private static final int MSG_WHAT_ON_RTC_ERROR = 70004;

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main
     * looper; proxy callbacks sent from other threads therefore post events and show toasts on the
     * main thread.
     */
    Handler mRtcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_DELAY_START_RTC:
                    // Only this message carries an object; obj is the roomUrl given to
                    // obtainMessage in doStartRtcScreenCapture.
                    String url = msg.obj.toString();
                    doStartRtc(url);
                    break;
                case MSG_WHAT_ON_RTC_CONNECTED:
                    RtcEvent e1 = new RtcEvent("RTC_ACTION_ON_RTC_CONNECTED");
                    EventBus.getDefault().post(e1);
                    break;
                case MSG_WHAT_ON_RTC_DISCONNECTED:
                    // Clears the application's shared casting state before announcing the
                    // disconnect to subscribers and the user.
                    LoginUserMsgApplication.isRtcScreenPlay = false;
                    LoginUserMsgApplication.screenCaptureProxy = null;
                    RtcEvent e2 = new RtcEvent("RTC_ACTION_ON_RTC_DISCONNECTED");
                    EventBus.getDefault().post(e2);
                    shortToast("投屏已断开链接");
                    break;
                case MSG_WHAT_ON_RTC_ERROR:
                    RtcEvent e3 = new RtcEvent("RTC_ACTION_ON_RTC_ERROR");
                    EventBus.getDefault().post(e3);
                    // On error, flagInitScreenCaptureProxy is also reset alongside the shared
                    // state; no toast is shown for this case.
                    flagInitScreenCaptureProxy = false;
                    LoginUserMsgApplication.isRtcScreenPlay = false;
                    LoginUserMsgApplication.screenCaptureProxy = null;
                    break;
            }
        }
    };

    /**
     * Only the START and STOP screen-play actions are acted on. The RtcEvents this class posts
     * itself (connected, disconnected, error, video stream receive) also arrive here but match
     * neither branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(RtcEvent rtcEvent) {
        Log.d(TAG, "onRtcEvent:" + rtcEvent.getAction() + ", data=" + rtcEvent.getData());
        String action = rtcEvent.getAction();
        if ("RTC_ACTION_START_SCREEN_PLAY".equals(action)) {
            doStartRtcScreenCapture(rtcEvent.getData());
        } else if ("RTC_ACTION_STOP_SCREEN_PLAY".equals(action)) {
            doStopRtcScreenCapture();
        }
    }

    /**
     * Non-null from the first doStartRtc until doStopRtcScreenCapture clears it; no other method
     * in this class sets it back to null.
     */
    private ScreenCaptureProxy screenCaptureProxy = null;
    /**
     * Result of the last proxy init; set false before a delayed restart and on an error message.
     */
    private boolean flagInitScreenCaptureProxy = false;

    /**
     * With an existing proxy, it destroys that proxy if the application reports casting active,
     * then queues a restart so doStartRtc runs 2000 ms later, and returns true at once whatever
     * that later start does. With no proxy, it starts immediately and returns init's result. For
     * example, a second start request while casting ends the current session, returns true, and
     * the new one begins about two seconds later.
     */
    public boolean doStartRtcScreenCapture(String roomUrl) {
        boolean result = false;
        if (screenCaptureProxy != null) {
            if (LoginUserMsgApplication.isRtcScreenPlay) {
                screenCaptureProxy.onDestroy();
            }
            flagInitScreenCaptureProxy = false;
            // 延迟2秒后重新启动
            Message msg = mRtcHandler.obtainMessage(MSG_WHAT_DELAY_START_RTC, roomUrl);
            mRtcHandler.sendMessageDelayed(msg, 2000);
            result = true;
        } else {
            result = this.doStartRtc(roomUrl);
        }
        return result;
    }

    /**
     * Destroys the proxy only when the application flag says casting is active, but clears the
     * field and both application fields either way; with no proxy it only logs.
     */
    private void doStopRtcScreenCapture() {
        if (screenCaptureProxy != null) {
            if (LoginUserMsgApplication.isRtcScreenPlay) {
                screenCaptureProxy.onDestroy();
            }
            screenCaptureProxy = null;
            LoginUserMsgApplication.isRtcScreenPlay = false;
            LoginUserMsgApplication.screenCaptureProxy = null;
        } else {
            Log.e(TAG, "doStopRtcScreenCapture screenCaptureProxy is null");
        }
    }

    /**
     * Forwards each connection callback to mRtcHandler as an empty message, so handleMessage does
     * the work on the handler's thread whatever thread the callback arrives on.
     */
    private class ScreenPlayProxyListener implements ApprtcInvoker.ApprtcEventListener {

        @Override
        public void onConnected() {
            mRtcHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_CONNECTED);
        }

        @Override
        public void onDisconnected() {
            mRtcHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_DISCONNECTED);
        }

        @Override
        public void onError() {
            mRtcHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_ERROR);
        }
    }

    ;

    private boolean doStartRtc(String roomUrl) {
        // The room number given to the proxy is this fixed literal; only roomUrl changes between
        // calls.
        String roomNo = "bzt124";
        ApprtcInvoker apprtcInvoker = new ApprtcInvoker(MainActivity.this, roomUrl);
        screenCaptureProxy = apprtcInvoker.createScreenCaptureProxy(roomNo,
                false, false, 0, new ScreenPlayProxyListener());
        // The proxy is published to the application before init runs, and init's boolean then
        // becomes the return value, the local flag and the application's isRtcScreenPlay.
        LoginUserMsgApplication.screenCaptureProxy = screenCaptureProxy;
        flagInitScreenCaptureProxy = screenCaptureProxy.init();
        LoginUserMsgApplication.isRtcScreenPlay = flagInitScreenCaptureProxy;
        return flagInitScreenCaptureProxy;
    }

    /**
     * Turns one socket message, msg "get_msg" with data "rtcStreamReceive", into an RtcEvent for
     * other subscribers; any other WsEvent is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsEvent wsEvent) {
        Log.e(TAG, "eventbus:event " + wsEvent.getMsg() + " = " + wsEvent.getData() + " come!");
        if ("get_msg".equals(wsEvent.getMsg()) && "rtcStreamReceive".equals(wsEvent.getData())) {
            RtcEvent e2 = new RtcEvent("RTC_ACTION_ON_RTC_VIDEO_STREAM_RECEIVE");
            EventBus.getDefault().post(e2);
        }
    }
/**************
 * RTC END **************/

    /**********************************  网络状态监听    ****************************************/
    private int currentNetworkType = 99;
    /** 切换到移动数据时暂停、用户未选择继续的下载，wifi恢复时继续 */
    private OfflineVideoDaoEntity pausedOn4G;

    /*监听网络变化	0：无网络	1：wifi	3：移动数据*/
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(EventBusClass eventClass) {
        // Sticky and POSTING: this runs on whichever thread posts the event, and registration in
        // onCreate delivers the last posted network state immediately.
        Log.v("离线下载", "当前网络" + eventClass.getMsg());
        //        如果网络没变，不作任何处理
        if (eventClass.getMsg() == currentNetworkType) {
            // An event with the same code as currentNetworkType is ignored; the starting value 99
            // lets the first event through whenever its code differs from 99.
            return;
        } else {
            // A code that matches no case leaves currentNetworkType unchanged, so the same unknown
            // code is handled again every time.
            switch (eventClass.getMsg()) {
                //            无网络
                case NetWorkChangeBroadcastReceiver.NO_WIFI_4G:
                    currentNetworkType = NetWorkChangeBroadcastReceiver.NO_WIFI_4G;
                    //                    停止下载
                    OfflineVideoDaoEntity entity = getFirstUnDownloadEntity();
                    // Only the entry currently downloading is stopped; it is set back to waiting
                    // so the Wi-Fi branch can pick it as a waiting entry.
                    if (entity != null && entity.getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                        OfflineVideoDownloadUtils.stopDownload(entity);
                        entity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE);//恢复到开始之前的状态
                        // Saving the status keeps the stored record in step with the stop, since
                        // the Wi-Fi branch selects by the stored type.
                        OfflineVideoDownloadUtils.updateDb(entity);
                    }
                    break;
                //                wifi状态
                case NetWorkChangeBroadcastReceiver.WIFI:
                    currentNetworkType = NetWorkChangeBroadcastReceiver.WIFI;
                    //                    开始/继续下载
                    List<OfflineVideoDaoEntity> list = OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList();
                    // The paused entry is re-read from storage by id so its current type is used,
                    // not the in-memory copy. The field is cleared either way, so a pause is
                    // resumed at most once.
                    OfflineVideoDaoEntity paused = pausedOn4G == null ? null : OfflineVideoDownloadUtils.getOfflineVideoDaoEntity(pausedOn4G.getId());
                    pausedOn4G = null;
                    // Example: a download paused on mobile data whose stored type is now
                    // DOWNLOAD_CANCEL_TYPE is restarted on its own. Otherwise the first entry with
                    // DOWNLOAD_WAITING_TYPE starts and the loop breaks, so each Wi-Fi event starts
                    // at most one download.
                    if (paused != null && paused.getDownType() == OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE) {
                        OfflineVideoDownloadUtils.startDownload(paused);
                    } else if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getDownType() == OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE) {
                                OfflineVideoDownloadUtils.startDownload(list.get(i));
                                break;
                            }
                        }
                    }
                    break;

                //            移动数据状态
                case NetWorkChangeBroadcastReceiver.ONLY_4G:
                    currentNetworkType = NetWorkChangeBroadcastReceiver.ONLY_4G;
                    //                    暂停下载
                    final OfflineVideoDaoEntity entity4G = getFirstUnDownloadEntity();
                    // Stops the running download and remembers it in pausedOn4G before asking the
                    // user. Continuing clears that memory and restarts it on mobile data; pausing
                    // leaves it for the Wi-Fi branch.
                    if (entity4G != null && entity4G.getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                        OfflineVideoDownloadUtils.stopDownload(entity4G);
                        pausedOn4G = entity4G;
                        new MaterialDialog.Builder(MainActivity.this)
                                .title("提示").content("当前处于移动数据状态，是否继续下载?").positiveText("继续下载").negativeText("暂停下载")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //                                        去下载视频
                                        pausedOn4G = null;
                                        OfflineVideoDownloadUtils.startDownload(entity4G);
                                        dialog.dismiss();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The pause button calls stopDownload again on the entity
                                        // stopped above and leaves pausedOn4G set.
                                        OfflineVideoDownloadUtils.stopDownload(entity4G);
                                    }
                                })
                                .show();
                    }
                    break;
            }
        }
    }

    /*获取正在下载的第一个实体类*/
    private OfflineVideoDaoEntity getFirstUnDownloadEntity() {
        // Returns the first undownloaded entry whose type is DOWNLOAD_ING_TYPE, or null when the
        // list is empty or nothing is downloading. So for a non-null result, the callers' own type
        // checks always pass.
        List<OfflineVideoDaoEntity> unDownloadOfflineVideoList = OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList();
        if (unDownloadOfflineVideoList.size() != 0) {
            for (int i = 0; i < unDownloadOfflineVideoList.size(); i++) {
                if (unDownloadOfflineVideoList.get(i).getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                    return unDownloadOfflineVideoList.get(i);
                }
            }
            return null;
        }
        return null;
    }
}
