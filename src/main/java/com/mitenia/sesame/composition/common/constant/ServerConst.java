/*
 * Collects server locations: URL prefixes for images, video and audio, addresses for update
 * checks, logging and share pages, web page URLs, and host and port pairs for the TCP gateway and
 * the ASR service. All are compile-time constants, so callers get the values inlined at build
 * time.
 */
package com.mitenia.sesame.composition.common.constant;

public class ServerConst {

    public ServerConst() {
    }

    /**
     * These four prefixes end with '/', so a file name is appended with no extra separator.
     */
    public static final String IMV_URL_V_PREFIX = "http://res.vendor.example/pic/zuowen_pic/";
    public static final String IMV_URL_H_PREFIX = "http://res.vendor.example/pic/zuowen_picwidth/";
    public static final String VIDEO_URL_PREFIX = "http://res.vendor.example/";
    public static final String OGG_URL_PREFIX = "http://tts.vendor.example/ogg/boy/";
    public static final String CHECK_APP_UPDATE = "http://robot.vendor.example:8030/ver/listyqapp";


    //日志上报地址
    public static final String POST_LOG_URL = "http://tickmq.vendor.example:9800/zuowen?";


    public static final String SHARE_URL_PREFIX="http://share.vendor.example/sharepage/#/";


    public static final String SHARE_URL_PREFIX_TEST="http://share.vendor.example/sharepage1/#/";


    public static final String SHARE_URL_PREFIX_LOCAL="http://192.168.0.150:3000/#/";


    public static final String COMPOSITION_GROUP_URL="http://app.writingapp.example/zuowen/zuowengroup";


    public static final String CLASSROOM_URL="http://app.writingapp.example/zuowen/classroom";


    public static final String CLASS_COMPOSITION_URL="http://app.writingapp.example/zuowen/classzuowen";


    /**
     * Built from SHARE_URL_PREFIX plus 'exercise?uid='. Both parts are constants, so the result is
     * one too; callers append the uid value at the end.
     */
    public static final  String SHARE_COMPOSITION_URL=SHARE_URL_PREFIX+"exercise?uid=";




    //TCP连接地址；
    public static final String TCP_IP = "gate.writingapp.example";


    /**
     * A Java short holds up to 32767. Both 5002 and ASR_PORT 8003 fit, but a larger port would
     * need a wider type or masking with 0xFFFF when read.
     */
    public static final short TCP_PORT = 5002;



    public static final String ASR_DOMAIN = "asr.vendor.example";
    public static final short ASR_PORT = 8003;



    public static final String SMART_PEN_DETAIL_URL="http://www.writingapp.example/mob/zhinengbi.html";



    public static final String  EXERCISE_COMMENT_URL="http://app.writingapp.example/zuowen/comment";



    public static final String  EXERCISE_URL="http://app.writingapp.example/zuowen/roomexercise";


    public static final String  SYNC_EXERCISE_URL="http://app.writingapp.example/zuowen/tongbulianxi";



    public static final String  COMPOSITION_CORRECT_URL="http://app.writingapp.example/zuowen/pg";



    public static final String  VIEW_COMPOSITION_CORRECT_URL="http://www.grading.example/zwpg/zwpg.html";




    public static final String  PEN_COURSE_URL="http://app.writingapp.example/zuowen/ncourse";



}
