/*
 * Holds app-wide constants: intent and bundle extra keys, broadcast actions, JSON file names, int
 * result codes for TCP requests, status and rating values, and numeric flags. Every member is a
 * public static final primitive or String literal, so the compiler inlines each value into its
 * callers, and a change only reaches callers that are rebuilt. The public constructor makes an
 * instance with no state; callers use the fields through the class.
 */
package com.mitenia.sesame.composition.common.constant;

public class ConditionConstant {
    public ConditionConstant() {
    }


    /**结束的广播**/
    public static final String BROAD_INTENT_FILTER_FINISH="finish_self_activity";

    /**登陆手机号**/
    public static final String INTENT_LOGIN_PHONE="intent_login_phone";

    /**intent扩展 id**/
    public static final String INTENT_EXTRA_LEVEL_ID="extra_level_id";

    /**
     * Extras are stored by plain string key in an Intent or Bundle, so two constants with the same
     * text would overwrite each other's value.
     */
    public static final String INTENT_EXTRA_TASK_ID="intent_extra_task_id";

    /**题目**/
    public static final String INTENT_EXTRA_COMPOSITION_TITLE="extra_composition_title";

    /**类型**/
    public static final String INTENT_COMPOSITION_TYPE="composition_type";

    /**整个界面bean**/
    public static final String INTENT_EXTRA_BUNDLE="intent_extra_bundle";

    public static final String INTENT_EXTRA_SUBCATE="extra_subcate";

    /**关卡名称**/
    public static final String INTENT_EXTRA_LEVEL_NAME="extra_level_name";

    public static final String INTENT_EXTRA_DISPLAY_TITLE="intent_extra_display_title";


    public static final String INTENT_POSITION="position";

    /**
     * Plain int 3, kept apart from the string keys around it.
     */
    public static final int CHANGE_WRITE_TAB =3;



    //作文书库
    public static final String BOOK_KIND="book_kind";
    /**
     * Values stored under BOOK_KIND; each is a lowercase word matched as an exact string.
     */
    public static final String COMPOSITION_BOOK="composition";
    public  static final String DICTATION_BOOK="dictation";
    public  static final String NOTE_BOOK="note";
    public  static final String HWR_BOOK="handwriting";






    /**作文课程类型**/
    public static final String COURSE_TYPE="course_type";
    /**
     * Values for COURSE_TYPE; matching is exact and case-sensitive.
     */
    public static final String COURSE_CN="chinese";
    public static final String COURSE_EN="english";



    /** 当前及格题目的状态**/
    public static final String FILE_NAME_CURRENT_TASK_INFO="current_task_info.json";

    /**作文保存路径**/
    public static final String FILE_NAME_WRITE_CONTENT="write_content.json";

    /**作文计划路径**/
    public static final String FILE_NAME_PLAN_DATA="write_plan.json";

    /**
     * Like the other FILE_NAME_ constants, this is a bare .json file name with no directory, so
     * the caller decides which folder it goes in.
     */
    public static final String FILE_NAME_LEVEL_DEFAULT_OUTLINE="level_default_outline.json";

    public static final String FILE_NAME_LEVEL_DEFAULT_CONTENT="level_default_content.json";


    public static final String FILE_NAME_QUIT_COMPOSITION="quit_composition.json";



    //最大允许评价的字数
    public static final int MAX_HWR_WORD_NUM=50;

    public static final int FLAG_USER_COMPOSITION= 2;

    /**
     * Holds two full-width ideographic spaces, while EDIT_TWO_WORD_BLACK holds eight ASCII spaces.
     * The strings differ in length (2 vs 8 chars), so neither matches the other in equals or
     * replace calls.
     */
    public static final String SHOWN_TWO_WORD_BLACK="　　";

    public static final String CLEARN_BLACK="";

    public static final String EDIT_TWO_WORD_BLACK="        ";


    /**
     * Receivers only get this action if their filter names this exact text, spelled as written.
     */
    public static final String TCP_SERVICE_INTERUPT_BROADCAST_ACTION = "compostion_tcp_service_interupt";



    /**
     * Codes below are plain ints. Success codes mostly count up from 10003 and several failure
     * codes are negative, but some failure codes are positive too, so compare against the named
     * constant, not the sign.
     */
    public static final int MSG_TCP_FAIE = -10000;
    //验证码验证成功：
    public static final int MSG_TCP_REGISTER_CODE_SUCCESS = 10004;
    //注册成功：
    public static final int MSG_TCP_REGISTER_SUCCESS = 10003;

    //验证码验证失败：
    public static final int MSG_TCP_REGISTER_CODE_FAIL = -10001;


    public static final int MSG_TCP_TAB2_SUCCESS = 10005;


    public static final int MSG_TCP_LEVEL_SUCCESS = 10006;


    public static final int MSG_TCP_LEVEL_FAIL = -10003;

    public static final int MSG_TCP_TASK_ID_SUCCESS = 10007;


    //教学视频的接口；
    public static final int MSG_TCP_TEACH_VIDEO_SUCCESS = 10008;

    public static final int MSG_TCP_GET_COMPOSITION_CONTENT_SUCCESS = 10009;


    public static final int MSG_TCP_GET_COMPOSITION_CONTENT_FILE  = 10010;


    /**表示通用的指标**/
    public static final int MSG_TCP_GENERAL_SUCCESS=10011;


    public static final int MSG_TCP_DELETE_TASK_SUCCESS=10012;


    public static final int MSG_TCP_UPDATE_COMPOSITION_TITLE_SUCCESS=10013;


    public static final int MSG_TCP_UPDATE_GUIDE_VOICE_SUCCESS=10014;



    /**提交成功**/
    public static final int MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS=10015;



    public static final int MSG_TCP_TASK_INFO_SUCCESS=10016;



    public static final int MSG_TCP_PART_COMMENT_INFO_SUCCESS=10017;



    public static final int MSG_TCP_UPDATE_COMPOSITION_STATUS_SUCCESS=10018;

    public static final int MSG_TCP_GET_LESSON_TASK_SUCCESS=10019;

    public static final int MSG_TCP_GET_PRODUCT_LIST_SUCCESS=10020;


    public static final int MSG_TCP_CREATE_PRODUCT_ORDER_SUCCESS=10021;


    public static final int MSG_TCP_CREATE_PRODUCT_ORDER_FAIL=-10002;



    public static final int MSG_TCP_COMPOSITION_PARTS_SUCCESS=10022;



    public static final int MSG_TCP_COMPOSITION_PLAN_SUCCESS=10023;

    public static final int MSG_TCP_COMPOSITION_PLAN_FAIL=-10004;



    public static final int MSG_TCP_PAY_ORDER_SUCCESS=10024;



    /**
     * 新手礼包
     **/
    public static final int MSG_TCP_GET_NEWCOMER_LESSON_SUCCESS = 10025;
    public static final int MSG_TCP_GET_ACCOUNT_INFO_SUCCESS = 10026;
    public static final int MSG_TCP_GET_BANNER_SUCCESS = 10027;
    public static final int MSG_TCP_GET_NEW_LESSON_STAR_SUCCESS = 10028;
    public static final int MSG_TCP_GET_SYSTEM_INFO_SUCCESS = 10029;

    public static final int MSG_TCP_GET_EXECLLENT_COMPOSITION_HOME=10030;


    public static final int MSG_TCP_GET_EXECLLENT_COMPOSITION_HOME_FAIL = 10031;


    public static final int MSG_TCP_GET_EXECLLENT_COMPOSITION_CATE=10032;


    public static final int MSG_TCP_GET_EXECLLENT_COMPOSITION_CATE_FAIL = 10033;


    public static final int MSG_TCP_GET_EXECLLENT_COMPOSITION_CATE_NULL_DATA = 100333;

    /**搜索热词**/
    public static final int MSG_TCP_GET_SEARCH_HOT=10034;

    public static final int MSG_TCP_GET_SEARCH_KEY_NULL_DATA = 10036;


    public static final int  MSG_TCP_GET_SEARCH_KEY = 10035;

    public static final int  MSG_TCP_GET_SEARCH_KEY_FAILE = -10035;


    public static final int  MSG_TCP_GET_TOPIC_HOME = 10037;

    public static final int  MSG_TCP_GET_TOPIC_HOME_NULL_DATA = 10038;


    public static final int  MSG_TCP_GET_TOPIC_FOR_KEY= 10039;

    public static final int  MSG_TCP_GET_TOPIC_FOR_KEY_NULL_DATA= 10040;


    public static final int  MSG_TCP_MATERIAL_DETAIL_CONTENT= 10041;

    public static final int  MSG_TCP_EVERY_SELECT= 10042;

    public static final int  MSG_TCP_EVERY_SELECT_FAIL= 10043;

    public static final int  MSG_TCP_AYNALYS_UPDATE= 10042;

    public static final int  MSG_TCP_AYNALYS_COMMENT= 10043;

    public static final int  MSG_TCP_SENTENCT_TYPE= 10044;

    public static final int  MSG_TCP_SENTENCE_VIDEO= 10045;

    public static final int  MSG_TCP_SENTENCE_CASE= 10046;

    public static final int  MSG_TCP_SENTENCE_CASE_FAIL= 10047;

    public static final int  MSG_TCP_MODIFY_PWD= 10044;

    public static final int  MSG_TCP_COLLECT_COMPOSITION= 10044;

    public static final int  MSG_TCP_COLLECT_COMPOSITION_FAIL= 10045;

    public static final int  MSG_TCP_PRAISE_COMPOSITION= 10046;

    public static final int  MSG_TCP_PRAISE_COMPOSITION_FAIL= 10047;

    public static final int  MSG_TCP_GET_TOPIC_FOR_KEY_FAIL= 10051;

    public static final int  MSG_TCP_COMMIT_SENTENCE= 10048;
    public static final int  MSG_TCP_COMMIT_SENTENCE_FAIL= 10049;


    public static final int  MSG_TCP_COLLECT_LIST= 10048;
    public static final int  MSG_TCP_COLLECT_LIST_FAIL= 10049;

    public static final int  MSG_TCP_COPY_TASK_SUCCESS= 10050;

    public static final int  MSG_TCP_SET_ACCOUNT_SUCCESS= 10051;

    public static final int  MSG_TCP_OCR_PART_SUCCESS= 10052;


    public static final int  MSG_WRITE_HEPLE_SEARCH_RESULT_SUCESS= 10053;

    public static final int  MSG_WRITE_HEPLE_SEARCH_RESULT_FAILE= 10054;

    public static final int  MSG_WRITE_HEPLE_SEARCH_KEY_SUCESS= 10055;

    public static final int  MSG_TCP_GET_CUSTOM_PROFILE_OK= 10056;

    public static final int  MSG_TCP_GET_CUSTOM_PROFILE_FAIL= 10057;

    public static final int  MSG_TCP_UPDATE_CUSTOM_PROFILE_OK= 10058;

    public static final int  MSG_TCP_UPDATE_CUSTOM_PROFILE_FAIL= 10059;


    public static final int  MSG_TCP_GET_COMPOSTIN_TASK= 10060;

    public static final int  MSG_TCP_GET_COMPOSITION_LEVEL_TASK= 10061;

    public static final int  MSG_TCP_DAILY_LESSON= 10062;


    /**
     * Another bare .json file name, without the FILE_NAME_ prefix the others use.
     */
    public static final String COMPOSITION_PARAGRAPH_RESULT_PATH="composition_paragraph_result.json";


    public static final String COMPOSITION_GROUP = "composition_group";




    /**
     * Action in reverse-domain form, unlike the bare-word action strings elsewhere here.
     */
    public static final String APK_INSTALL_BROAD = "com.mitenia.install.broadcast";



    // 动态申请读取手机设备权限的, 请求码随便传个整数：
    public static final int PERMISSION_REQUEST_CODE_READ_PHONE_STATE = 10001;






    public static final String STUDENT = "student";
    public static final String TEACHER = "teacher";
    /**
     * Lowercase stage words compared as exact strings.
     */
    public static final String STATE_COMMENT = "comment";
    public static final String STATE_GUIDE = "guide";
    public static final String STATE_WRITE = "write";
    public static final String TRY_COMPOSITION="try_composition";

    /**
     * Bare .json file names, like the FILE_NAME_ group above.
     */
    public static final String FILE_NAME_HANDWRITING="handwriting.json";
    public static final String FILE_NAME_COMMENT_IFNO="comment_info_list.json";


    // 加载失败的提示；
    public static final String STR_CONSTANT_JSON_FAIL="数据解析失败";



    /**
     * 当前任务的状态
     */
    /*历程完成*/
    public static final String TASK_STATUS_END="end";
    /*进行中*/
    public static final String TASK_STATUS_ONGOING="writing";
    /*批改中*/
    public static final String TASK_STATUS_CORRECTING="pging";
    /*请求批改*/
    public static final String TASK_STATUS_REQ_CORRECT="pgreq";
    /*作废*/
    public static final String TASK_STATUS_CANCEL="cancel";
    /*完成批改*/
    public static final String TASK_STATUS_FINISH_CORRECT="pgend";


    public static final String INTENT_SHOW_MODIFY_TIP="show_modify_tip";



    public static final String INTENT_FILENAME="intent_filename";
    /**
     * Key 'gunid' has no intent_ prefix, unlike its neighbours, so searching for intent_ keys will
     * not find it.
     */
    public static final String INTENT_GUNID_ID="gunid";
    public static final String INTENT_WEB_TYPE="intent_web_type";

    public static final String INTENT_PART_ID_ARRAY="part_id_array";

    public static final String INTENT_PART_NAME_ARRAY="part_name_array";

    public static final String INTENT_MATERIAL_DOC_ID_DETAIL_ACTIVITY="to_material_detail_activity_docid";


    /*是否正在打分，以及状态*/
    public static final String INTENT_TASK_STATUS="task_status";


    /*从哪里进入该页面*/
    public static final String INTENT_FROM="intent_from";


    public static final String INTENT_PART_POSITON="part_position";

    public static final String INTENT_PART_NAME="part_name";


    /*免费课时使用期限*/
    public static final String INTENT_LESSON_FREE="lesson_free";


    public static final String INTENT_COMPLETE_COMPOSITION="complete_composition";


    //键盘显示
    public static final int KEYBOARD_SHOW=1<<12;

    //键盘隐藏
    public static final int KEYBOARD_HIDE=1<<12 | 1;

    //手写
    public static final String SOURCE_HW="hw";

    //扫描
    public static final String SOURCE_OCR="ocr";


    //评级 好
    public static final String LEVEL1="好";
    //评级 中
    public static final String LEVEL2="中";
    //评级 部分满足
    public static final String LEVEL3="部分满足";
    //评级 无
    public static final String LEVEL4="无";
    //评级 不确定
    public static final String LEVEL5="不确定";
    //评级 不显示
    public static final String LEVEL6="不显示";



    /**
     * The three Chinese labels read fail, good and excellent. EXAMPLE_LEVEL_NONE is the ASCII word
     * none, so it cannot be told apart from them by script alone; comparisons are exact string
     * matches.
     */
    public static final String EXAMPLE_LEVEL_BAD="不及格";

    public static final String EXAMPLE_LEVEL_GOOD="良好";

    public static final String EXAMPLE_LEVEL_EXCELLENT="优秀";

    public static final String EXAMPLE_LEVEL_NONE="none";









    public static final int MAX_PART_MODIFY_NUM=3;


    /**游客的方式登录**/
    public static final String LOGIN_MODE_GUEST="guest";



    /**
     * Login-mode values that sit alongside LOGIN_MODE_GUEST; matched as exact strings.
     */
    public static final String LOGIN_MODE_WEIXIN="weixin";

    public static final String LOGIN_MODE_NORMAL="normal";


    /**
     * Keys for web page extras (URL, title, type); each value must be read back with the same
     * constant it was written under.
     */
    public static final String WEB_PARAM_URL="web_url";

    public static final String WEB_PARAM_TITLE="web_title";

    public static final String WEB_PARAM_TYPE="web_type";



    public static final String WEB_SOFTWARE="web_software";




    /**
     * Action strings are bare words; a receiver filter must use the same text to get them.
     */
    public static final String ACTION_FINISH_TASK="action_finish_task";

    public static final String BROAD_INTENT_FINISH_ASSIGN_EXEC="finish_assign_execise";


    /*字数统计*/
    public static final String WORD_NUM="word_num";

    public static final int FLAG_CASE_COMPOSITION=1;

    public static final String FLAG_SENTENCE="sentence";



    /**
     * Distinct ints 2 and 1, so a caller holding either value can tell them apart.
     */
    public static final int SHOW_GIFT_PACKAGE=2;

    public static final int DOWNLOAD_APL=1;



    public static final String PHOTO_PATH="photo_path";


    public static final String INTENT_VIDEO_URL = "intent_video_url";


    public static final String INTENT_SOURCE="intent_source";


    /**
     * FRAGMENT_OPEN_BG 2 and FRAGMENT_CLOSE_BG 1 differ, so the two states are told apart by
     * value.
     */
    public static final int FRAGMENT_OPEN_BG=2;

    public static final int FRAGMENT_CLOSE_BG=1;

    /**
     * Bare key 'type'. INTENT_WEB_TYPE and WEB_PARAM_TYPE use different strings, so an extra
     * written under one is not found under another.
     */
    public static final String INTENG_TYPE="type";


    public static final String INTENT_EXTRA_SENDVALUE="intent_extra_sendvalue";




}
