/*
 * Shared compile-time values: server and resource addresses, an asset file name, Intent extra
 * keys, SharedPreferences keys, page-type codes and a network timeout. Code elsewhere reads the
 * same key string for writing and for reading a preference, so a renamed value stops old stored
 * data from being found.
 */
package com.pribetia.teachermobile.common;

/**
 * common Constants
 */
public class Constants {

    /*查询平台生成地址*/
    public static final String SEARCH_PLATFORM_URL_BASE = "http://search.example:9998";

    /*json配置文件位置*/
    public static final String ASSETS_JSON_CONFIG_PATH = "server_config_bzt.json";

    /**
     * Name of the local version file, and the remote zip and version addresses it pairs with; the
     * remote version JSON is meant to be compared against the stored version code before the zip
     * is fetched again.
     */
    public static final String WWW_ZIP_VERSION_FILE_NAME = "version.json";
    public static final String WWW_ZIP_FILE_REMOTE_PATH = "http://service.example:9999/www/android/aphone_teacher/teacher.zip";
    public static final String WWW_ZIP_VERSION_FILE_REMOTE_PATH = "http://service.example:9999/www/android/aphone_teacher/teacher.json";

    /*bundle extras*/
    public static final String EXTRAS_KEY_URL = "url";
    public static final String EXTRAS_TEST_INFO = "test_info";

    /*preferences key*/
    public static final String PREF_KEY_SERVER_CONFIG_URL = "Pref_Key_Server_Config_Url";
    public static final String PREF_KEY_SERVER_URL_BASE = "Pref_Key_Server_Url_Base";
    public static final String PREF_KEY_SERVER_URL_VIDEO_PLAYER_AND_IMG = "Pref_Key_Video_Player_And_Img";
    public static final String PREF_KEY_SERVER_URL_DOC_PLAYER = "Pref_Key_Doc_Player";
    public static final String PREF_KEY_SERVER_URL_UPLOADED = "Pref_Key_Server_Url_Uploaded";
    public static final String PREF_KEY_UPLOAD_SERVER = "pref_key_upload_server"; //上传资源默认服务
    public static final String PREF_KEY_PLATFORM_CODE = "Pref_Key_Platform_Code";
    public static final String PREF_KEY_JSON_PATH = "Pref_Key_Json_Path";
    public static final String PREF_KEY_APK_PATH = "Pref_Key_Apk_Path";

    /**
     * Key for the user's choice of whether downloads may run over a mobile data connection.
     */
    public static final String PREF_KEY_ALLOW_4G_DOWNLOAD = "pref_key_allow_4g_download";

    /**
     * Key for the version code of the web zip that is currently unpacked.
     */
    public static final String PREF_KEY_WEB_ZIP_VERSION_CODE = "pref_key_web_zip_version_code";

    /**
     * Keys for the local paths of the web version file and of the web zip.
     */
    public static final String PREF_KEY_WEB_VERSION_PATH = "Pref_Key_Web_Version_Path";
    public static final String PREF_KEY_WEB_ZIP_PATH = "Pref_Key_Web_Zip_Path";

    /**
     * Page-type selectors; only their being distinct matters to a switch on them, so new types
     * need new unused values.
     */
    public static final int RES_PAGE_TYPE_INFO = 0;
    public static final int RES_PAGE_TYPE_COMMENT = 1;
    public static final int RES_PAGE_TYPE_SELECT_NUMBER = 2;

    /**
     * Timeout in milliseconds, 20000 being 20 seconds.
     */
    public static final int NETWORK_TIMEOUT_MS = 20000;

    /*分享资料范围*/
    public static final String RES_SHARE_LEVEL="res_share_level";
}
