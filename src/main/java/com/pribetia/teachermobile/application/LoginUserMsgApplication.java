/*
 * Application object that holds process-wide state for the teacher app and is reached through the
 * static getInstance. onCreate opens the offline homework database session and initialises xUtils,
 * the upload service, preferences, the local web page prefix, the offline video thread map and
 * HermesEventBus, so the static accessors only work after it has run. Login, class and paging
 * values live in untyped string-keyed maps and are read back with toString or hashCode.
 * initWsClient keeps one WebSocket client, whose callbacks are turned into WsEvent posts on
 * EventBus. Volley requests share one queue that is created lazily.
 */
package com.pribetia.teachermobile.application;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pribetia.teachermobile.apprtc.ScreenCaptureProxy;
import com.pribetia.teachermobile.bean.DaoMaster;
import com.pribetia.teachermobile.bean.DaoSession;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.DownloadThread;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.websocket.MobileWebSocketClient;
import com.vincent.filepicker.upload.WsEvent;

import de.tavendo.autobahn.WebSocket;

import java.util.HashMap;
import java.util.Map;

import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.okhttp.OkHttpStack;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.x;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LoginUserMsgApplication extends Application {
    private static final String TAG = "SipTeacher";
    /**
     * Set only in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static LoginUserMsgApplication instance;
    /**
     * Raw map that mixes String values (user, org, times) with Integer values (flags, ids, page),
     * all under fixed string keys.
     */
    private HashMap mhashMap = new HashMap();
    /**
     * Holds only the "teachingClassName" entry; the class code is stored in mhashMap instead.
     */
    private HashMap classListMap = new HashMap();
    // 课程名
    private HashMap subjectNameMap = new HashMap();
    private RequestQueue mRequestQueue;
    public static String LOCAL_WEB_PAGE_PREFIX = "";
    public static boolean isRtcScreenPlay = false;
    public static ScreenCaptureProxy screenCaptureProxy = null;

    private boolean isImgAvailable = true;
    // 头像是否有修改
    private boolean isHeadImgChange = false;
    // 课件资源类型（习题、随堂测试）
    public String resTypeL1;
    // 课件资源id
    public String resCode;
    // 选择资源后，点击是否去布置作业
    private boolean isLoadOtherRes;
    /**
     * At most one client is referenced at a time; initWsClient replaces it and closeWsClient
     * clears it.
     */
    private MobileWebSocketClient wsClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run later in onCreate can already call getInstance.
        instance = this;
        //初始化数据库
        setupDatabase();
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        initUploadService();
        PreferencesUtils.setContext(this);
        // Builds a file URL from the app's internal files directory followed by "/www/teacher".
        LOCAL_WEB_PAGE_PREFIX = "file://" + this.getFilesDir() + "/www/teacher";
        // Must be created here, because putOfflineVideoMap and getOfflineVideoMap use the static
        // map without a null check.
        map = new HashMap<>();
        HermesEventBus.getDefault().init(this);
    }

    public void initWsClient(Activity activity) {
        // Disconnects any earlier client first, so two connections never post events at once.
        closeWsClient();
        String wsUrl = PreferencesUtils.getUploadUrl(this, "");
        String serverIp = "";
        if (!wsUrl.isEmpty()) {
            serverIp = wsUrl.split("//")[1].split(":")[0];
        }
        wsClient = new MobileWebSocketClient(activity, serverIp, new TestWsClientCallback());
        wsClient.connect();
    }

    public void closeWsClient() {
        // The null check lets this be called when no client exists, and clearing the field makes
        // repeated calls do nothing.
        if (wsClient != null) {
            wsClient.disconnect();
            wsClient = null;
        }
    }

    /**
     * Turns socket events into WsEvent posts on the default EventBus under the names
     * "connect_open", "get_msg" and "connect_close", so screens only subscribe to events.
     */
    private class TestWsClientCallback implements MobileWebSocketClient.MobileWebSocketCallback {
        @Override
        public void onOpen() {
            EventBus.getDefault().post(new WsEvent("connect_open"));
        }

        @Override
        public void onMessage(String body) {
            try {
                // The body must be a JSON object with an "action" field, and only that action
                // string is forwarded. A parse error or a missing field is logged, and the message
                // is dropped.
                JSONObject resp = new JSONObject(body);
                String action = resp.getString("action");
                WsEvent event = new WsEvent("get_msg");
                event.setData(action);
                EventBus.getDefault().post(event);
            } catch(Exception e) {
                Log.e(TAG, "收到WS消息异常：" + e.getMessage(), e);
            }
        }

        @Override
        public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
            EventBus.getDefault().post(new WsEvent("connect_close"));
        }
    }

    private void initUploadService() {
        // Sets the upload library's namespace and makes it send through OkHttp instead of its
        // default stack.
        UploadService.NAMESPACE = "com.pribetia.teachermobile";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        UploadService.HTTP_STACK = new OkHttpStack(mOkHttpClient);
    }

    public static LoginUserMsgApplication getInstance() {
        return instance;
    }

    public String getOrgCode() {
        // Like the other String getters, this throws NullPointerException if the matching setter
        // was never called, because get returns null.
        return mhashMap.get("orgCode").toString();
    }

    public String getOrgName() {
        return mhashMap.get("orgName").toString();
    }

    public String getUsernam() {
        return mhashMap.get("userName").toString();
    }

    public String getUserCode() {
        return mhashMap.get("userCode").toString();
    }

    public String getUserRole() {
        return mhashMap.get("userRole").toString();
    }

    public String getAvatarsImg() {
        return mhashMap.get("avatarsImg").toString();
    }

    public String getLoginAccount() {
        return mhashMap.get("loginAccount").toString();
    }

    public String getTeachingClassName() {
        return classListMap.get("teachingClassName").toString();
    }

    public String getSubjectName() {
        return subjectNameMap.get("name").toString();
    }


    public int getJumpToHomeworkFlag() {
        // The value is stored as an Integer, and Integer.hashCode equals the int itself, so a
        // stored 3 comes back as 3.
        return mhashMap.get("jumpToHomeworkFlag").hashCode();
    }

    public int getId() {
        // Returns the int given to setId through Integer.hashCode; it throws if setId was never
        // called.
        return mhashMap.get("id").hashCode();
    }

    public int getLessonId() {
        // Returns the int given to setLessonId in the same way.
        return mhashMap.get("lessonId").hashCode();
    }

    public String getTeachingClassCode() {
        // Reads from mhashMap, not from classListMap where the class name is kept.
        return mhashMap.get("teachingClassCode").toString();
    }


    public void setOrgCode(String ordCode) {
        mhashMap.put("orgCode", ordCode);
    }


    public void setOrgName(String ordName) {
        mhashMap.put("orgName", ordName);
    }

    public void setUserName(String userName) {
        mhashMap.put("userName", userName);
    }


    public void setUserCode(String userCode) {
        mhashMap.put("userCode", userCode);
    }

    public void setUserRole(String userRole) {
        mhashMap.put("userRole", userRole);
    }

    public void setAvatarsImg(String avatarsImg) {
        mhashMap.put("avatarsImg", avatarsImg);
    }

    public void setLoginAccount(String loginAccount) {
        mhashMap.put("loginAccount", loginAccount);
    }

    public void setTeachingClassName(String teachingClassName) {
        classListMap.put("teachingClassName", teachingClassName);
    }

    public void setSubjectName(String subjectName) {
        subjectNameMap.put("name", subjectName);
    }

    public void setJumpToHomeworkFlag(int jumpToHomeworkFlag) {
        mhashMap.put("jumpToHomeworkFlag", jumpToHomeworkFlag);
    }


    public void setId(int id) {
        mhashMap.put("id", id);
    }

    public void setLessonId(int lessonId) {
        mhashMap.put("lessonId", lessonId);
    }

    public void setTeachingClassCode(String teachingClassCode) {
        mhashMap.put("teachingClassCode", teachingClassCode);
    }

    /**
     * 未布置页面退出时间(去布置作业时间)
     */

    public void setUnPublishPageTime(String unPublishPageTime) {
        mhashMap.put("unPublishPageTime", unPublishPageTime);
    }

    public String getUnPublishPageTime() {
        return mhashMap.get("unPublishPageTime").toString();
    }

    /**
     * 全部作业页面退出时间(去批改作业时间)
     */
    public void setAllHomeworkPageTime(String AllHomeworkPageTime) {
        mhashMap.put("allHomeworkPageTime", AllHomeworkPageTime);
    }

    public String getAllHomeworkPageTime() {
        return mhashMap.get("allHomeworkPageTime").toString();
    }

    /**
     * 待提醒页面退出时间
     */
    public void setNeedReadPageTime(String needReadPageTime) {
        mhashMap.put("needReadPageTime", needReadPageTime);
    }

    public String getNeedReadPageTimePageTime() {
        // Reads the "needReadPageTime" key written by setNeedReadPageTime.
        return mhashMap.get("needReadPageTime").toString();
    }

    /**
     * 未布置页面退出时的页数
     */
    public void setUnPublishPageNo(int page) {
        // Stored under the generic key "page", which any other code using that key would
        // overwrite.
        mhashMap.put("page", page);
    }

    public int getUnPublishPageNo() {
        // Returns the stored page as an int through Integer.hashCode; it throws if no page was
        // set.
        return mhashMap.get("page").hashCode();
    }


    /**
     * Created on first use with the application context, so the queue is not tied to any activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "SipTeacher", the same as TAG, so untagged requests
        // share one tag for Volley's cancelAll.
        req.setTag(TextUtils.isEmpty(tag) ? "SipTeacher" : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }


    public void setImgIsAvailable(boolean b) {
        isImgAvailable = b;
    }

    public boolean getImgIsAvailable() {
        return isImgAvailable;
    }

    public void setIsHeadImgChanged(boolean flag) {
        isHeadImgChange = flag;
    }

    public boolean getIsHeadImgChanged() {
        return isHeadImgChange;
    }

    public String getResTypeL1() {
        return resTypeL1;
    }

    public void setResTypeL1(String resTypeL1) {
        this.resTypeL1 = resTypeL1;
    }


    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public boolean isLoadOtherRes() {
        return isLoadOtherRes;
    }

    public void setLoadOtherRes(boolean loadOtherRes) {
        isLoadOtherRes = loadOtherRes;
    }


    /**
     * Static and filled by setupDatabase during onCreate; getDaoInstant returns null before then.
     */
    private static DaoSession daosession;

    public static final String OFFLINE_HOMEWORK_DB_NAME = "offlineHomework.db";

    /**
     * Opens the writable database on the main thread at startup and keeps a single greenDAO
     * session for the whole process.
     */
    private void setupDatabase() {
        //创建数据库offlineHomework.db
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, OFFLINE_HOMEWORK_DB_NAME, null);
        // 获取可写数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        // 获取数据库对象
        DaoMaster daoMaster = new DaoMaster(db);
        // 获取Dao对象管理者
        daosession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        return daosession;
    }


    /**
     * Download threads keyed by a caller-chosen string; putting the same key again replaces the
     * earlier thread in the map.
     */
    private static Map<String, DownloadThread> map;

    public static void putOfflineVideoMap(String key, DownloadThread t) {
        map.put(key, t);
    }

    /**
     * Returns null when no thread was stored under the key.
     */
    public static DownloadThread getOfflineVideoMap(String key) {
        return map.get(key);
    }


}
