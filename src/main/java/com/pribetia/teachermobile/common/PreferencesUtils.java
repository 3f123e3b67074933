/*
 * Persists login, server address, update, profile, counter and setting values in one private
 * SharedPreferences file through typed setter/getter pairs. Every public accessor funnels into
 * private put/get helpers that look the file up by name and save edits with apply(), so a read
 * right after a write sees the new value while the disk write finishes in the background. Most
 * accessors take a Context; the search history pair instead uses the static mContext, which
 * setContext must fill first. Each key keeps one value type, and reading it through a getter of
 * another type throws ClassCastException.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取工具：所有值存在同一个文件里，每对 getX/setX 共用键 "X"
 * （登录标志例外，存在 int 键 "Flag" 下，退出登录时 putInt(ctx, "Flag", 0) 会把它清掉）。
 */
public class PreferencesUtils {

    /**
     * File name shared by every accessor; renaming it would make existing installs start from an
     * empty file, with every getter falling back to its default.
     */
    private static final String PREFERENCE_NAME = "teacher_mobile_preferences";

    /**
     * Login keys: Account and Password hold Strings read back as "" when absent, Flag an int
     * defaulting to 0, IsAreaAccount a boolean defaulting to false.
     */
    private static final String KEY_ACCOUNT = "Account";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_LOGIN_FLAG = "Flag";
    private static final String KEY_IS_AREA_ACCOUNT = "IsAreaAccount";

    /**
     * Server keys are all Strings; the first three have getters that take the caller's default,
     * while DocPlayer, ConfigUrl and PlatformCode are only written here. ResShareLevel is an int
     * that reads back as 0 when unset.
     */
    private static final String KEY_SERVER_URL_BASE = "ServerUrlBase";
    private static final String KEY_SERVER_URL_UPLOADED = "ServerUrlUploaded";
    private static final String KEY_SERVER_URL_VIDEO_AND_IMG = "ServerUrlVideoAndImg";
    private static final String KEY_SERVER_URL_DOC_PLAYER = "ServerUrlDocPlayer";
    private static final String KEY_SERVER_CONFIG_URL = "ServerConfigUrl";
    private static final String KEY_PLATFORM_CODE = "PlatformCode";
    private static final String KEY_RES_SHARE_LEVEL = "ResShareLevel";

    /**
     * Update keys: the four paths are Strings and WebZipVersionCode is an int, all read with a
     * default supplied by the caller, so each caller decides what an unset value looks like.
     */
    private static final String KEY_JSON_PATH = "JsonPath";
    private static final String KEY_APK_PATH = "ApkPath";
    private static final String KEY_WEB_VERSION_PATH_4T = "WebVersionPath4t";
    private static final String KEY_WEB_ZIP_PATH_4T = "WebZipPath4t";
    private static final String KEY_WEB_ZIP_VERSION_CODE = "WebZipVersionCode";

    /**
     * Profile keys are all Strings; those with getters return "" when unset, and SubjectCode and
     * GradeCode are only written here.
     */
    private static final String KEY_ORG_CODE = "OrgCode";
    private static final String KEY_ORG_NAME = "OrgName";
    private static final String KEY_TEACHER_NAME = "TeacherName";
    private static final String KEY_AVATARS_IMG = "AvatarsImg";
    private static final String KEY_SUBJECT_CODE = "SubjectCode";
    private static final String KEY_SUBJECT_NAME = "SubjectName";
    private static final String KEY_GRADE_CODE = "GradeCode";
    private static final String KEY_GRADE_NAME = "GradeName";
    private static final String KEY_TEACHING_CLASS_NAME = "TeachingClassName";
    private static final String KEY_SECTION_CODE = "SectionCode";
    private static final String KEY_SECTION_NAME = "SectionName";
    private static final String KEY_CURRENT_STUDY_YEAR_CODE = "CurrentStudyYearCode";
    private static final String KEY_CURRENT_TERM_CODE = "CurrentTermCode";

    /**
     * Point and PointRank are stored as Strings, not numbers; the three counts are ints that read
     * back as 0 when unset.
     */
    private static final String KEY_POINT = "Point";
    private static final String KEY_POINT_RANK = "PointRank";
    private static final String KEY_COURSE_NUM = "CourseNum";
    private static final String KEY_TASK_NUM = "TaskNum";
    private static final String KEY_QUESTION_NUM = "QuestionNum";

    /**
     * UploadUrl is a String read with the caller's default, the two flags are booleans defaulting
     * to false, and the search history is JSON text handled by the list methods at the end.
     */
    private static final String KEY_UPLOAD_URL = "UploadUrl";
    private static final String KEY_ALLOW_4G_DOWNLOAD = "Allow4GDownload";
    private static final String KEY_RELEVANT_VIEW_FLAG = "RelevantViewFlag";
    private static final String KEY_SEARCH_HISTORY_LIST = "SearchHistoryList";

    /**
     * 由 Application 在 onCreate 中设置，供拿不到 Context 的地方使用
     */
    public static Context mContext;

    /**
     * Fills the context used by getSearchHistoryList and putSearchHistoryList; until this runs,
     * those two pass null to getSp and fail with NullPointerException.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Looks the file up on each call; the platform caches SharedPreferences instances by name
     * within the process, so every lookup returns the same object and its in-memory values.
     * MODE_PRIVATE limits access to this app.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk asynchronously, so it does not
     * block and reports no write failure. A null value removes the key, after which getString
     * returns the default.
     */
    private static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * Unlike the other helpers this one is public, so callers can write any int key directly;
     * writing an int over a key stored as another type changes its type, and that key's own typed
     * getter then throws ClassCastException.
     */
    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    /*========== 登录 ==========*/

    public static void setAccount(Context context, String account) {
        putString(context, KEY_ACCOUNT, account);
    }

    /**
     * Returns "" rather than null before the first setAccount, and also after setAccount(null)
     * removes the key, so callers need no null check.
     */
    public static String getAccount(Context context) {
        return getString(context, KEY_ACCOUNT, "");
    }

    public static void setPassword(Context context, String password) {
        putString(context, KEY_PASSWORD, password);
    }

    public static String getPassword(Context context) {
        return getString(context, KEY_PASSWORD, "");
    }

    /**
     * 自动登录标志，1 为已保存登录
     */
    public static void setLoginFlag(Context context, int flag) {
        putInt(context, KEY_LOGIN_FLAG, flag);
    }

    public static int getLoginFlag(Context context) {
        // A fresh install reads 0, the same value a cleared flag holds.
        return getInt(context, KEY_LOGIN_FLAG, 0);
    }

    /**
     * 是否为区域账号（登录时的 isDomain）
     */
    public static void setIsAreaAccount(Context context, boolean isAreaAccount) {
        putBoolean(context, KEY_IS_AREA_ACCOUNT, isAreaAccount);
    }

    public static boolean getIsAreaAccount(Context context) {
        return getBoolean(context, KEY_IS_AREA_ACCOUNT, false);
    }

    /*========== 平台及地址 ==========*/

    public static void setServerUrlBase(Context context, String url) {
        putString(context, KEY_SERVER_URL_BASE, url);
    }

    public static String getServerUrlBase(Context context, String defValue) {
        // The fallback comes from each call site, used until an address has been saved.
        return getString(context, KEY_SERVER_URL_BASE, defValue);
    }

    public static void setServerUrlUploaded(Context context, String url) {
        putString(context, KEY_SERVER_URL_UPLOADED, url);
    }

    public static String getServerUrlUploaded(Context context, String defValue) {
        return getString(context, KEY_SERVER_URL_UPLOADED, defValue);
    }

    public static void setServerUrlVideoAndImg(Context context, String url) {
        putString(context, KEY_SERVER_URL_VIDEO_AND_IMG, url);
    }

    public static String getServerUrlVideoAndImg(Context context, String defValue) {
        return getString(context, KEY_SERVER_URL_VIDEO_AND_IMG, defValue);
    }

    public static void setServerUrlDocPlayer(Context context, String url) {
        putString(context, KEY_SERVER_URL_DOC_PLAYER, url);
    }

    public static void setServerConfigUrl(Context context, String url) {
        putString(context, KEY_SERVER_CONFIG_URL, url);
    }

    public static void setPlatformCode(Context context, String platformCode) {
        putString(context, KEY_PLATFORM_CODE, platformCode);
    }

    /**
     * 资源共享级别（平台的 deployLevel）
     */
    public static void setResShareLevel(Context context, int level) {
        putInt(context, KEY_RES_SHARE_LEVEL, level);
    }

    public static int getResShareLevel(Context context) {
        return getInt(context, KEY_RES_SHARE_LEVEL, 0);
    }

    /*========== 更新 ==========*/

    public static void setJsonPath(Context context, String path) {
        putString(context, KEY_JSON_PATH, path);
    }

    public static String getJsonPath(Context context, String defValue) {
        return getString(context, KEY_JSON_PATH, defValue);
    }

    public static void setApkPath(Context context, String path) {
        putString(context, KEY_APK_PATH, path);
    }

    public static String getApkPath(Context context, String defValue) {
        return getString(context, KEY_APK_PATH, defValue);
    }

    public static void setWebVersionPath4t(Context context, String path) {
        putString(context, KEY_WEB_VERSION_PATH_4T, path);
    }

    public static String getWebVersionPath4t(Context context, String defValue) {
        return getString(context, KEY_WEB_VERSION_PATH_4T, defValue);
    }

    public static void setWebZipPath4t(Context context, String path) {
        putString(context, KEY_WEB_ZIP_PATH_4T, path);
    }

    public static String getWebZipPath4t(Context context, String defValue) {
        return getString(context, KEY_WEB_ZIP_PATH_4T, defValue);
    }

    public static void setWebZipVersionCode(Context context, int versionCode) {
        putInt(context, KEY_WEB_ZIP_VERSION_CODE, versionCode);
    }

    public static int getWebZipVersionCode(Context context, int defValue) {
        // Returns defValue until a version is saved; for example getWebZipVersionCode(ctx, 0) on a
        // fresh install returns 0.
        return getInt(context, KEY_WEB_ZIP_VERSION_CODE, defValue);
    }

    /*========== 用户信息 ==========*/

    public static void setOrgCode(Context context, String orgCode) {
        putString(context, KEY_ORG_CODE, orgCode);
    }

    public static String getOrgCode(Context context) {
        return getString(context, KEY_ORG_CODE, "");
    }

    public static void setOrgName(Context context, String orgName) {
        putString(context, KEY_ORG_NAME, orgName);
    }

    public static String getOrgName(Context context) {
        return getString(context, KEY_ORG_NAME, "");
    }

    public static void setTeacherName(Context context, String teacherName) {
        putString(context, KEY_TEACHER_NAME, teacherName);
    }

    public static String getTeacherName(Context context) {
        return getString(context, KEY_TEACHER_NAME, "");
    }

    public static void setAvatarsImg(Context context, String avatarsImg) {
        putString(context, KEY_AVATARS_IMG, avatarsImg);
    }

    public static String getAvatarsImg(Context context) {
        return getString(context, KEY_AVATARS_IMG, "");
    }

    public static void setSubjectCode(Context context, String subjectCode) {
        putString(context, KEY_SUBJECT_CODE, subjectCode);
    }

    public static void setSubjectName(Context context, String subjectName) {
        putString(context, KEY_SUBJECT_NAME, subjectName);
    }

    public static String getSubjectName(Context context) {
        return getString(context, KEY_SUBJECT_NAME, "");
    }

    public static void setGradeCode(Context context, String gradeCode) {
        putString(context, KEY_GRADE_CODE, gradeCode);
    }

    public static void setGradeName(Context context, String gradeName) {
        putString(context, KEY_GRADE_NAME, gradeName);
    }

    public static String getGradeName(Context context) {
        return getString(context, KEY_GRADE_NAME, "");
    }

    public static void setTeachingClassName(Context context, String teachingClassName) {
        putString(context, KEY_TEACHING_CLASS_NAME, teachingClassName);
    }

    public static String getTeachingClassName(Context context) {
        return getString(context, KEY_TEACHING_CLASS_NAME, "");
    }

    /**
     * 学段，传 null 即清除
     */
    public static void setSectionCode(Context context, String sectionCode) {
        putString(context, KEY_SECTION_CODE, sectionCode);
    }

    public static String getSectionCode(Context context) {
        // Returns "" both when never set and after setSectionCode(null) has removed the key.
        return getString(context, KEY_SECTION_CODE, "");
    }

    public static void setSectionName(Context context, String sectionName) {
        putString(context, KEY_SECTION_NAME, sectionName);
    }

    public static String getSectionName(Context context) {
        return getString(context, KEY_SECTION_NAME, "");
    }

    public static void setCurrentStudyYearCode(Context context, String code) {
        putString(context, KEY_CURRENT_STUDY_YEAR_CODE, code);
    }

    public static String getCurrentStudyYearCode(Context context) {
        return getString(context, KEY_CURRENT_STUDY_YEAR_CODE, "");
    }

    public static void setCurrentTermCode(Context context, String code) {
        putString(context, KEY_CURRENT_TERM_CODE, code);
    }

    public static String getCurrentTermCode(Context context) {
        return getString(context, KEY_CURRENT_TERM_CODE, "");
    }

    /*========== 积分 ==========*/

    public static void setPoint(Context context, String point) {
        putString(context, KEY_POINT, point);
    }

    public static String getPoint(Context context) {
        // Stored and returned as text; "" when unset.
        return getString(context, KEY_POINT, "");
    }

    public static void setPointRank(Context context, String pointRank) {
        putString(context, KEY_POINT_RANK, pointRank);
    }

    public static String getPointRank(Context context) {
        return getString(context, KEY_POINT_RANK, "");
    }

    /*========== 首页待办数量 ==========*/

    public static void setCourseNum(Context context, int num) {
        putInt(context, KEY_COURSE_NUM, num);
    }

    public static int getCourseNum(Context context) {
        return getInt(context, KEY_COURSE_NUM, 0);
    }

    public static void setTaskNum(Context context, int num) {
        putInt(context, KEY_TASK_NUM, num);
    }

    public static int getTaskNum(Context context) {
        return getInt(context, KEY_TASK_NUM, 0);
    }

    public static void setQuestionNum(Context context, int num) {
        putInt(context, KEY_QUESTION_NUM, num);
    }

    public static int getQuestionNum(Context context) {
        return getInt(context, KEY_QUESTION_NUM, 0);
    }

    /*========== 其他 ==========*/

    /**
     * 课堂助手（局域网）上传地址
     */
    public static void setUploadUrl(Context context, String url) {
        putString(context, KEY_UPLOAD_URL, url);
    }

    public static String getUploadUrl(Context context, String defValue) {
        return getString(context, KEY_UPLOAD_URL, defValue);
    }

    public static void setAllow4GDownload(Context context, boolean allow) {
        putBoolean(context, KEY_ALLOW_4G_DOWNLOAD, allow);
    }

    public static boolean getAllow4GDownload(Context context) {
        return getBoolean(context, KEY_ALLOW_4G_DOWNLOAD, false);
    }

    /**
     * 详情页的相关资源引导是否已经显示过
     */
    public static void setRelevantViewFlag(Context context, boolean flag) {
        putBoolean(context, KEY_RELEVANT_VIEW_FLAG, flag);
    }

    public static boolean getRelevantViewFlag(Context context) {
        return getBoolean(context, KEY_RELEVANT_VIEW_FLAG, false);
    }

    /**
     * 资源搜索历史，按添加顺序（最新在末尾），以 JSON 数组保存
     */
    public static List<String> getSearchHistoryList() {
        // A null default makes a missing key distinguishable from stored text, so Gson runs only
        // when something was saved.
        String json = getString(mContext, KEY_SEARCH_HISTORY_LIST, null);
        List<String> list = null;
        if (json != null) {
            // The anonymous TypeToken subclass keeps the ArrayList<String> element type at runtime
            // for Gson. Malformed text makes fromJson throw JsonSyntaxException instead of
            // reaching the fallback.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        // fromJson returns null for the text "null", which is what putSearchHistoryList(null)
        // stores, so that case and a missing key both yield a new empty list. The list is a new
        // object on each call; changes to it persist only after it is passed back to
        // putSearchHistoryList.
        return list != null ? list : new ArrayList<String>();
    }

    public static void putSearchHistoryList(List<String> historyList) {
        // Replaces the whole stored history with the serialized list, e.g. a list of "math" and
        // "poem" is stored as ["math","poem"]. Order is kept as given, so ordering, deduplication
        // and any size limit are up to the caller.
        putString(mContext, KEY_SEARCH_HISTORY_LIST, new Gson().toJson(historyList));
    }
}
