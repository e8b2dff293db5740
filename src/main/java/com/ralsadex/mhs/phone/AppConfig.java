/*
 * Collects build-wide constants: build-type and metadata key names, and the package names of two
 * app variants. It also holds network timeouts and retry counts, paging, image and layout sizes,
 * status codes, and server URLs that are assembled at compile time from scheme, host and port
 * pieces. Nested classes group mode codes, tab and page indexes, brand strings and medicine-upload
 * settings. The three pending fields are the only non-final ones: any class can reassign them, and
 * their values last only for the life of the process. Changing a final constant needs every class
 * that reads it rebuilt, because Java inlines such values.
 */
package com.ralsadex.mhs.phone;

/**
 * Application configuration values.
 */
public class AppConfig {
    
    // common constant values
    public static final String RELEASE_BUILD_TYPE = "RELEASE";
    public static final String DEBUG_BUILD_TYPE = "DEBUG";
    public static final String EMPTY_STRING = "";
    
    /**
     * 定义key值
     */
    public static final String DEVELOP_VERSION_KEY = "DEVELOP_VERSION";
    public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";
    
    /**
     * app所对应的包名:（方便代码区别版本）
     */
    public static final String DIABETES_APP_PACKAGE = "com.ralsadex.mhs.phone.diabetes.app";
    /**
     * LoginChecker compares the running package name with these two values, ignoring case, to
     * choose its broadcast login path.
     */
    public static final String CHRONIC_APP_PACKAGE = "com.ralsadex.mhs.phone.chronic.intl";
    
    // web access constant values
    public static final int RETRY_COUNT = 3;

    /**
     * 5 * 1000 is folded to 5000 at compile time, and READ_TIMEOUT_MS has the same value.
     */
    public static final int CONNECT_TIMEOUT_MS = 5 * 1000;

    public static final int READ_TIMEOUT_MS = 5 * 1000;
    
    // paging constant values
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_START = 1;
    
    public static final int IMAGE_MAX_WIDTH = 150;
    public static final int IMAGE_MAX_HEIGHT = 640;
    
    public static final int AVATAR_SIZE_PX = 120;
    
    public static final int SESSION_TIMEOUT_MIN = 30;

    public static final int LIST_ITEM_HEIGHT = 250;

    public static final int GRID_COLUMNS = 3;
    public static final int IMAGE_THUMB_SIZE = 250;

    public static final int NOTIFY_LIMIT = 10;
    
    public static final int ICON_SIZE = 120;
    public static final int ICON_SIZE_LARGE = 120;
    
    public static final int BANNER_HEIGHT = 250;

    public static final int MAX_SEARCH_RESULTS = 10;
    
    /**
     * This aliases IMAGE_THUMB_SIZE, so it is 250 and follows any change to the thumbnail size.
     */
    public static final int PHOTO_PREVIEW_SIZE = IMAGE_THUMB_SIZE;
    public static final int MAX_SELECT_COUNT = 10;
    
    public static final int DEFAULT_ON = 1;
    
    public static final int MAX_PHOTO_COUNT = 8;
    
    // code type
    public static final int CODE_NONE = 0;
    /**
     * These status codes are plain ints 0, 1 and 2, and nothing here ties them to a type.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILURE = 2;
    
    public static final String DEVICE_CONFIG_FILE = "device_config_file";
    public static final String USED_DEVICE_LIST_KEY = "key_used_device_list";
    
    // user and device related
    public static final String EMPTY_TOKEN = "";
    public static final String ANONYMOUS_USER = "anonymous";
    public static final String EMPTY_ID = "";
    public static final String EMPTY_SECRET = "";
    public static final String EMPTY_NAME = "";

    /**
     * Common mode value.
     */
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    
    public static class ModeConstants {
        public static final int MODE_NONE = 0;

        public static final int MODE_SINGLE = 1;

        /**
         * MODE_MULTI resolves through MODE_SECOND to 2, MODE_ALL resolves through MODE_THIRD to 3,
         * and MODE_DEFAULT_VALUE resolves through MODE_MULTI to 2. Editing MODE_SECOND therefore
         * moves both MODE_MULTI and the default.
         */
        public static final int MODE_MULTI = MODE_SECOND;

        public static final int MODE_ALL = MODE_THIRD;
        
        public static final int MODE_DEFAULT_VALUE = MODE_MULTI;
        
        /**
         * 定义状态:开启和关闭
         */
        public static final int MODE_OFF = 0;
        /**
         * MODE_OFF and MODE_ON share the values 0 and 1 with MODE_NONE and MODE_SINGLE, so an int
         * alone cannot show which set it came from.
         */
        public static final int MODE_ON = 1;
        
    }
    
    // URL related
    
    public static String pendingUserName = "";
    /**
     * These three non-final fields are shared in-memory state: every class sees the same value,
     * and an assignment anywhere replaces it for all. A new process starts them again at their
     * initial values.
     */
    public static String pendingUserPassword = "";
    public static String pendingDeviceToken = "";

    /**
     * Root url : scheme://server.address:80 (https means server.addres:443)
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX_ALT = "http://";
    
    /**
     * The base URLs below write :80 and :443 as literals rather than using these constants.
     * Changing HTTP_PORT or HTTPS_PORT leaves every URL unchanged.
     */
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    /**
     * api 服务器地址
     */
    public static final String API_HOST = "api.healthapp.example";
    /**
     * 文件服务器地址
     */
    public static final String FILE_HOST = "file.healthapp.example";
    /**
     * 论坛的域名
     */
    public static final String FORUM_HOST = "health.forum.healthapp.example"
            + ":80";
    public static final String SMS_HOST = "app.cloopen.com";
    
    // url "https://api.healthapp.example:443"
    public static final String API_HTTPS_BASE = HTTPS_PREFIX
            + API_HOST + ":443";

    public static final String API_HTTP_BASE = HTTP_PREFIX + API_HOST
            + ":80";

    // basic API for v1 "http://api.healthapp.example:80/1"
    public static final String API_HTTP_V1 = API_HTTP_BASE + "/1";

    // basic API for v2 "http://api.healthapp.example:80/2"
    public static final String API_HTTP_V2 = API_HTTP_BASE + "/2";

    // basic API for v3 "http://api.healthapp.example:80/3"
    public static final String API_HTTP_V3 = API_HTTP_BASE + "/3";

    // basic API for https v1 "https://api.healthapp.example:443/1"
    public static final String API_HTTPS_V1 = API_HTTPS_BASE + "/1";

    public static final String API_HTTPS_V2 = API_HTTPS_BASE+ "/2";

    public static final String ACCESS_TOKEN_KEY = "access_token";

    // oAuth basic URL
    public static final String OAUTH_TOKEN_URL = "" + API_HTTPS_BASE
            + "/oauth/token?client_id=app&client_secret=YOUR_CLIENT_SECRET&grant_type=password&username=test&password=test";

    public static final String APP_INDICATE_KEY = "appIndicate";

    // 文件处理 前缀
    public static final String FILE_BASE_URL = HTTP_PREFIX + FILE_HOST;
    
    public static class AppBrand
    {
        public static final String BRAND_NAME = "HEALTHAPP";
        
        public static final String BRAND_SUFFIX = "";
    }
    
    /**
     * Each constant equals its own trailing digit, so INDEX_3 is 3 and SUB_INDEX_8 is 8.
     */
    public static class IndexConstants
    {
        /**
         * Tab TAG.
         */
        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;
        public static final int INDEX_3 = 3;
        public static final int INDEX_4 = 4;
        public static final int INDEX_5 = 5;

        public static final int SUB_INDEX_0 = 0;
        public static final int SUB_INDEX_1 = 1;
        public static final int SUB_INDEX_2 = 2;
        public static final int SUB_INDEX_3 = 3;
        public static final int SUB_INDEX_4 = 4;
        public static final int SUB_INDEX_5 = 5;
        public static final int SUB_INDEX_6 = 6;
        public static final int SUB_INDEX_7 = 7;
        public static final int SUB_INDEX_8 = 8;

        public static final int TAB_INDEX_0 = 0;
        public static final int TAB_INDEX_1 = 1;

        public static final int PAGE_INDEX_0 = 0;
        public static final int PAGE_INDEX_1 = 1;
    }

    /**
     * The zip path is a fixed absolute literal, so it does not follow the external-storage
     * directory the device reports.
     */
    public static class TakeMedicineConfig
    {
        /** 用药打包图片的地址路径 */
        public static final String UPLOAD_ZIP_PATH = "/sdcard/MHSPhone/take_medicine/upload_take_medicine.zip";

        public static class TakeMedicineStatus
        {
            /** 压缩图片空闲状态 */
            public static final int UPLOAD_STATE_IDLE = 0;

            /** 压缩图片处理中 */
            public static final int UPLOAD_STATE_RUNNING = 1;

            /** 压缩图片完成 */
            public static final int UPLOAD_STATE_DONE = 2;
        }
    }

}
