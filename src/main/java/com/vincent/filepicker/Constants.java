/*
 * Groups compile-time constants: preference key strings, a request timeout in milliseconds,
 * integer codes for resource page types, the name of a JSON asset file and intent-extra keys.
 */
package com.vincent.filepicker;

public class Constants {

    /**
     * Key under which the upload server setting is stored in preferences; the value is the key
     * name, not an address.
     */
    public static final String PREF_KEY_UPLOAD_SERVER = "pref_key_upload_server";
    public static final String SEARCH_PLATFORM_URL_BASE = "http://search-platform.example:9998";


    // 上传服务器base
    public static final String PREF_KEY_SERVER_URL_BASE = "Pref_Key_Server_Url_Base";

    // 配置文件路径
    public static final String PREF_KEY_SERVER_CONFIG_URL = "Pref_Key_Server_Config_Url";
    // 配置文件保存路径
    public static final String PREF_KEY_JSON_PATH = "Pref_Key_Json_Path";
    // apk路径
    public static final String PREF_KEY_APK_PATH = "Pref_Key_Apk_Path";

    // 平台编号
    public static final String PREF_KEY_PLATFORM_CODE = "Pref_Key_Platform_Code";

    // 已上传文件查看
    public static final String PREF_KEY_SERVER_URL_UPLOADED = "Pref_Key_Server_Url_Uploaded";
    // 播放器
    public static final String PREF_KEY_SERVER_URL_VIDEO_PLAYER_AND_IMG = "Pref_Key_Video_Player_And_Img";
    public static final String PREF_KEY_SERVER_URL_DOC_PLAYER = "Pref_Key_Doc_Player";


    //共享等相关
    public static final String RES_SHARE_LEVEL       = "res_share_level";

    //网络请求超时时间
    public static final int NETWORK_TIMEOUT_MS = 20 * 1000;

    //资源页面类型
    public static final int RES_PAGE_TYPE_INFO = 0;//资源详情
    /**
     * Page type codes are plain ints starting at 0, so a receiver can switch on them directly.
     */
    public static final int RES_PAGE_TYPE_COMMENT = 1;//资源评论
    public static final int RES_PAGE_TYPE_SELECT_NUMBER = 2;//选择试题数量


    /**
     * A bare file name with no directory part, looked up relative to the app's assets.
     */
    public static final String ASSETS_JSON_CONFIG_PATH = "server_config_bzt.json";


    /**
     * Keys for intent extras; sender and receiver must use the same string.
     */
    public static final String EXTRAS_KEY_URL = "url";
    public static final String EXTRAS_TEST_INFO = "test_info";
}
