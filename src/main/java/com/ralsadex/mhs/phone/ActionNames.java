/*
 * Holds the string names used to address Intents and broadcasts, plus the extra keys and small
 * value codes sent with them, grouped into nested classes by feature. Action names come in two
 * forms. Full names such as the hospital list action are used as they stand. Dot-led suffixes such
 * as the login action become full names only after qualifyAction prepends the running package
 * name. Every field is a compile-time constant, so Java copies the value into each class that
 * reads it, and a change here needs those classes rebuilt. qualifyAction is the only method and
 * needs no setup.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

/**
 * Global action names in this app.
 */
public class ActionNames {
    /**
     * Full action names like this one already start with a package prefix. Passing one to
     * qualifyAction would prepend a package a second time and give a name nothing matches.
     */
    public static final String ACTION_SECTION_LIST = "com.ralsadex.mhs.phone.action.section.LIST";

    public static final String ACTION_HOSPITAL_LIST = "com.ralsadex.mhs.phone.action.hospital.LIST";

    public static final String ACTION_DOCTOR_APPRAISE_SPEC = "com.ralsadex.mhs.phone.action.doctor.APPRAISE_SPEC_DOC";

    public static final String ACTION_FORUM_TOPIC_DETAIL = "com.ralsadex.mhs.phone.action.forum.TOPIC_DETAIL";

    public static final String ACTION_SELECT_CITY = "com.ralsadex.mhs.phone.action.main.SELECT_CITY";

    /**
     * 前面不用使用qualifyAction
     */
    public static final String ACTION_UPLOAD_TO_SERVER = "com.ralsadex.mhs.phone.healthapps.ACTION_UPLOAD_TO_SERVER";

    /**
     * This is the suffix form. qualifyAction turns it into a full name: under package
     * com.ralsadex.mhs.phone it yields com.ralsadex.mhs.phone.action.doctor.SEARCH.
     */
    public static final String ACTION_DOCTOR_SEARCH_SUFFIX = ".action.doctor.SEARCH";

    public static final String ACTION_DIABETES_LAUNCH = "com.ralsadex.mhs.phone.action.DIABETES_LAUNCH";

    public static final String ACTION_NEWS_DETAIL = "com.ralsadex.mhs.phone.action.news.DETAIL";

    public static final String ACTION_CONVERSATION_HISTORY = "com.ralsadex.mhs.phone.chat.conversation.action.HISTORY";

    public static final String ACTION_CHAT_DETAIL = "com.ralsadex.mhs.phone.chat.initiator.action.CHAT_DETAIL";

    /**
     * These IM suffixes must match exactly between sender and receiver, and both sides must
     * qualify them with the same package name.
     */
    public static final String ACTION_IM_NEWS_RECEIVE_SUFFIX = ".chat.initiator.action.IM_NEWS_RECIVE";

    public static final String ACTION_IM_NEWS_RECEIVE_CIRCLE = ".chat.initiator.action.IM_NEWS_RECIVE_CIRCLE";

    public static final String ACTION_IM_NEWS_GROUP_RECEIVE_CIRCLE = ".chat.initiator.action.IM_NEWS_GROUP_RECIVE_CIRCLE";

    public static final String ACTION_IM_CLEAR_NEWS_NOTIFICATION = ".chat.initiator.action.IM_CLEAR_NEWS_NOTIFI";

    /**
     * Video call actions are suffixes too, so they follow the package name the app runs under.
     */
    public static final String ACTION_VIDEO_INCALL = ".chat.action.VIDEO_INCALL";

    public static final String ACTION_VIDEO_OUTCALL = ".chat.action.VIDEO_OUTCALL";

    /* Miscellaneous feature */
    public static final int LONG_DELAY_MS = 1000;

    /**
     * These int timing and count values sit among the action names but are not actions.
     * qualifyAction takes a String, so they cannot be qualified.
     */
    public static final int RETRY_DELAY_MS = 500;

    public static final int SHORT_DELAY_MS = 100;

    public static final int MAX_RETRY_COUNT = 10;

    public static final String ACTION_NO_SDCARD = "com.ralsadex.mhs.phone.ACTION_BROADCAST_NO_SDCARD";

    /**
     * This name belongs to the com.android.camera namespace rather than this app's, so
     * qualifyAction must not be applied to it.
     */
    public static final String ACTION_IMAGE_CROP = "com.android.camera.action.CROP";

    public static final String ACTION_PHOTO_VIEWER = ".ACTION_PHOTO_VIEWER";

    /**
     * Both reminder notification actions are suffixes under a .remind segment and need
     * qualifyAction before use.
     */
    public static final String ACTION_NOTIFICATION_DISMISS = ".remind.ACTION_NOTIFICATION_DISMISS";

    public static final String ACTION_NOTIFICATION_PENDING = ".remind.ACTION_NOTIFICATION_PENDING";

    /**
     * upload data changed.
     */
    public static final String ACTION_UPLOAD_DATA_CHANGED = ".ACTION_UPLOAD_DATA_CHANGED";

    public static final String ACTION_ALARM = ".push.ACTION_ALARM";

    /**
     * 更新每日健康咨询时间,基础信息
     */
    public static final String ACTION_DAILY_HEALTH_ALARM = ".update.DAILYHEALTH_ACTION_ALARM";

    /**
     * 广播：用户自定义登陆状态变化
     */
    public static final String ACTION_LOGIN_STATUS_CHANGED = ".ACTION_LOGIN_STATUS_CHANGED";

    /**
     * This is a suffix, unlike the full-name ACTION_USER_UNLOCK below. Each constant has to be
     * checked for a leading dot before deciding whether to qualify it.
     */
    public static final String ACTION_LOGIN_USER_CHANGED = ".ACTION_LOGIN_USER_CHANGED";

    public static final String ACTION_VOIP_LOGIN_RETRY = ".ACTION_LOGIN_VOIP_LOGIN_RETRY";

    /**
     * 用户解锁时发送广播
     */
    public static final String ACTION_USER_UNLOCK = "com.ralsadex.mhs.phone.ACTION_USER_UNLOCK";

    /**
     * LoginChecker.requireLogin qualifies this suffix and starts an activity with the result in
     * one of its branches.
     */
    public static final String ACTION_USER_LOGIN = ".action.user.LOGIN";

    public static final String ACTION_USER_REGISTER = ".action.user.REGISTER";

    /**
     * NicknameDialogListener qualifies this suffix with its own context before starting the
     * nickname page.
     */
    public static final String ACTION_USER_NICKNAME = ".action.user.NICKNAME";

    /**
     * Feedback data changed action.
     */
    public static final String ACTION_FEEDBACK_DATA_CHANGED = ".ACTION_FEEDBACK_DATA_CHANGED";

    /**
     * Full names under the healthapps namespace are complete already and are used without
     * qualifyAction.
     */
    public static final String ACTION_LONG_REST_TIMES_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_LONG_REST_TIMES_CHANGED";

    public static final String ACTION_DATE_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_DATE_CHANGED";

    public static final String ACTION_USER_ORDER_LIST = ".action.user.ORDERLIST";

    public static final String EMPTY_ACTION = "";

    public static final String ACTION_DRUG_VENDOR_LIST = "com.ralsadex.mhs.phone.fdr.DrugVendorList";

    public static final String ACTION_DOCTOR_LIST = "com.ralsadex.mhs.phone.action.doctor.LIST";
    
    public static final String ACTION_DOCTOR_SERVER_PKS_LIST = "com.ralsadex.mhs.phone.action.doctor.SERVER_PKS_LIST";
    
    public static final String ACTION_DOCTOR_HOMEPAGE = "com.ralsadex.mhs.phone.action.doctor.HOMEPAGEV2";

    /**
     * Both purchase actions are suffixes, so the same constant resolves to a different full name
     * in each app package.
     */
    public static final String ACTION_DOCTOR_PURCHASE = ".action.doctor.PURCHASE";

    public static final String ACTION_DOCTOR_PURCHASE_FAMILY = ".action.doctor.PURCHASE_FAMILY";

    // / ============================= ACTION methods ============================= /// 

    /**
     * Qualify action by add package name as action prefix.
     * 
     * @param context Context instance
     * @param action real action name
     * @return new qualified action name.
     */
    public static String qualifyAction(Context context, String action) {
        // The package name and the suffix are joined without a separator, so each suffix must
        // bring its own dot. Under com.ralsadex.mhs.phone, ".action.user.LOGIN" gives
        // com.ralsadex.mhs.phone.action.user.LOGIN, but "action.user.LOGIN" would give
        // com.ralsadex.mhs.phoneaction.user.LOGIN.
        if (context != null) {
            return context.getPackageName() + action;
        }
        // With a null context the input comes back unchanged, so a suffix stays a bare dot-led
        // string that differs from any qualified name.
        return action;
    }

    /**
     * This class mixes full names with one suffix, EMR_RECORD_DETAIL_ACTION. Only that one needs
     * qualifyAction.
     */
    public static class EmrActions {
        /**
         * This aliases EMPTY_ACTION, so the two always compare equal.
         */
        public static final String EMPTY_MEMBER_ACTION = EMPTY_ACTION;

        public static final String EMR_MEMBER_SELECT_ACTION = "com.ralsadex.mhs.phone.action.emr.MEMBER_SELECT";

        public static final String EMR_MEMBER_SELECT_V2_ACTION = "com.ralsadex.mhs.phone.action.emr.MEMBER_SELECT_V2";

        public static final String EMR_NEW_MEMBER_ACTION = "com.ralsadex.mhs.phone.action.emr.NEW_MEMBER";

        public static final String EMR_RECORD_DETAIL_ACTION = ".action.emr.RECORD_DETAIL";

        /**
         * Extra keys for the EMR actions, reached as EmrActions.EmrExtras.
         */
        public static class EmrExtras {

            public static final String EXTRA_MEMBER_ID = "memberId";

            public static final String EXTRA_MEMBER_NAME = "memberName";

            public static final String EXTRA_NEED_UPDATED = "needupdated";

            public static final String EXTRA_CHKUP_RESULTS = "chkupResults";

            public static final String EXTRA_CHKUP_PERSON = "chkupPerson";

            public static final String EXTRA_HEAD_PORTRAIT = "headportrait";

            public static final String EXTRA_AUTHE = "authe";

            public static final String EXTRA_AGE = "age";

            public static final String EMPTY_EXTRA = "";

        }

        /**
         * This key is declared in EmrActions itself, not in EmrExtras, so callers reach it as
         * EmrActions.EXTRA_DISEASE_COURSE_ID.
         */
        public static final String EXTRA_DISEASE_COURSE_ID = "diseaseCourseId";

    }

    /**
     * Holds a full-name action and, nested in BodyExamExtras, the keys sent with it.
     */
    public static class BodyExamActions {
        public static final String NEW_BODY_EXAM_ACTION = "com.ralsadex.mhs.phone.action.NEW_BODY_EXAM";

        public static class BodyExamExtras {

            public static final String EXTRA_SEX = "extra_sex";

            public static final String EXTRA_SHOW_USER_INFO = "extra_show_user_info";

            public static final String EXTRA_AGE_VALUE = "extra_age";

            public static final String EXTRA_RETURN_DATA = "returnData";
        }
    }

    /**
     * Extra keys and call-source values shared across features. Several values repeat, so two
     * constant names can address the same Bundle entry.
     */
    public static class CommonExtras {
        public static final String EXTRA_EXTRAS = "extras";

        public static final String EXTRA_DATAS = "datas";

        public static final String EXTRA_CALL_FROM = "callFrom";

        public static final String EMPTY_CALL_SOURCE = "";

        public static final String CALL_FROM_CHKUP = "chkup";

        public static final String CALL_FROM_CONSULTATION = "consulation";

        public static final String CALL_FROM_DOCTOR_HOME = "doctor_home";

        public static final String EMPTY_CALL_SOURCE_2 = "";

        public static final String EXTRA_IDS = "ids";

        public static final String EXTRA_USER_ID = "user_id";

        public static final String EXTRA_NAME = "name";

        public static final String EXTRA_TITLE = "title";

        public static final String EMPTY_EXTRA_2 = "";

        /**
         * This holds the same string as EmrActions.EmrExtras.EXTRA_AGE, so both names read and
         * write one Bundle entry.
         */
        public static final String EXTRA_AGE_KEY = "age";

        public static final String EXTRA_STRING = "string";

        public static final String EXTRA_PID = "pid";

        public static final String EXTRA_PNAME = "pname";

        public static final String EMPTY_EXTRA_3 = "";

        /**
         * This has the same value as EXTRA_IDS. Writing with one and reading with the other
         * reaches the same Bundle entry.
         */
        public static final String EXTRA_IDS_ALT = "ids";

        public static final String EXTRA_STATUS_KEY = "status";

    }

    /**
     * Extra keys for chat screens, plus int codes for a state extra and for chat modes 0, 1 and 2.
     */
    public static class ChatExtras {

        public static final String EXTRA_STATE = "state";

        public static final int STATE_IN_PROGRESS = 1; //进行中

        public static final int STATE_DONE = 2; //完成
        
        public static final String EXTRA_IS_EXPERT = "isexpert";

        public static final String EXTRA_APPLICANT_ID = "applicantid";
        
        public static final String EXTRA_GOAL_ID = "goalid";
        
        public static final String EXTRA_GOAL_NAME = "goalname";
        
        
        /**
         * This has the same value as EXTRA_APPLICANT_ID, so the two names are interchangeable as
         * Bundle keys.
         */
        public static final String EXTRA_APPLICANT_ID_ALT = "applicantid";
        
        public static final String EXTRA_CONVERSATION = "conversation";

        public static final String EXTRA_CONSULTATION_ID = "consu_id";

        public static final String EXTRA_IS_HISTORY = "ishistory";
        
        public static final String EXTRA_PANEL = "panel";

        public static final String EXTRA_UPDATE_STATUS = "updateStatus";
        
        public static final String EXTRA_GROUP_ID = "groupId";
        
        public static final String EXTRA_IM_CHAT_MESSAGE_DETAIL = "IMChatMessageDetail";

        public static final int CHAT_MODE_NONE = 0;

        public static final int CHAT_MODE_ONE = 1;
        
        public static final int CHAT_MODE_TWO = 2;
    }

    /**
     * Keys sent to and returned from the photo picker and viewer.
     */
    public static class PhotoPickerExtras {
        public static final String EXTRA_PATHS = "paths";

        public static final String EXTRA_PITEMS = "pitems";

        public static final String EXTRA_ALLOW_DELETE = "allow_delete";

        public static final String EXTRA_INIT_INDEX = "init_index";

        public static final String EXTRA_DELETED_PATHS = "deleted_paths";
    }

    /**
     * The key "order" here also equals ClinicActions.EXTRA_ORDER and the key LoginChecker writes
     * into its login broadcast.
     */
    public static class OrderExtras {
        public static final String EXTRA_ORDER_KEY = "order";
    }

    /**
     * Every action here is a full name under the healthapps namespace and must not be passed to
     * qualifyAction.
     */
    public static class HealthActions {

        public static final String HEALTH_SLEEP_DATA_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_SLEEP_DATA_CHANGED";

        public static final String HEALTH_STEP_DATA_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_STEP_DATA_CHANGED";

        public static final String HEALTH_WALK_CONFIG_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_WALK_CONFIG_CHANGED";

        public static final String HEALTH_MEDICINE_REMIND_DATA_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED";

        public static final String HEALTH_MEDICINE_DATA_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED";

        /**
         * These two keys carry the full healthapps prefix, unlike most keys here.
         * EXTRA_DATA_LIST_KEY and EXTRA_DATA_LIST further down are different strings and name
         * different Bundle entries.
         */
        public static final String EXTRA_STATUS = "com.ralsadex.mhs.phone.healthapps.EXTAR_STATUE";

        public static final String EXTRA_DATA_LIST_KEY = "com.ralsadex.mhs.phone.healthapps.EXTAR_DATA_LIST";

        /**
         * These two int codes take the values 0 and 1.
         */
        public static final int REMIND_STATUS_OFF = 0;

        public static final int REMIND_STATUS_ON = 1;

        public static final String HEALTH_DRINKING_DATA_CHANGED = "com.ralsadex.mhs.phone.healthapps.ACTION_DRINKING_DATA_CHANGED";

        public static final String HEALTH_MEDICINE_REMIND = "com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND";

        public static final String HEALTH_DRINKING_REMIND = "com.ralsadex.mhs.phone.healthapps.ACTION_DRINKING_REMIND";

        public static final String HEALTH_LONG_REST_REMIND = "com.ralsadex.mhs.phone.healthapps.ACTION_LONG_REST_REMIND";

        /**
         * 用于唤醒系统
         */
        public static final String HEALTH_WAKEUP_SYSTEM = "com.ralsadex.mhs.phone.healthapps.ACTION_WAKEUP_SYSTEM";

        public static final String EXTRA_WHICH_PAGE = "extra_which_page";

        public static final String EXTRA_WALK = "extra_walk";

        public static final String EXTRA_WHICH_FRAGMENT = "extra_which_fragment";

        public static final String EXTRA_DATA = "extra_data";

        public static final String EXTRA_DATA_LIST = "extra_data_list";

        public static final String EXTRA_KEYWORDS = "keywords";

        public static final String EXTRA_PAGE_NUM = "extra_page_num";
        
        public static final String EXTRA_PAGE_SIZE = "pageSize";

    }

    /**
     * Both actions here are full names in a namespace different from the rest of this class, so
     * they are used exactly as written.
     */
    public static class ClinicActions {
        public static final String CLINIC_RED_POINT_ACTION = "com.ralsadex.fortunedrpro.ACTION_UPDATE_CLINIC_RED_POINT";

        public static final String CLINIC_RED_POINT_CIRCLE_ACTION = "com.ralsadex.fortunedrpro.ACTION_UPDATE_CLINIC_RED_POINT_CIRCLE";

        public static final String EXTRA_DOCTOR = "doctor";

        public static final String EXTRA_STYPE = "stype";

        public static final String EXTRA_ORDER = "order";

        /**
         * This is the string "data", while HealthActions.EXTRA_DATA is "extra_data". Both
         * constants are called EXTRA_DATA, so always refer to them through their class name.
         */
        public static final String EXTRA_DATA = "data";

        public static final String EXTRA_DOCTOR_TYPE = "dcotor_type";
    }

}
