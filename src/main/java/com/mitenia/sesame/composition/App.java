/*
 * Sets up app-wide services when the process starts and turns dots from a smart pen into screen
 * launches. onCreate stores the singleton, starts the TCP service and network library, sets up the
 * crash log, resolves the speech host on a worker thread, subscribes to EventBus events and
 * registers itself as PenClientCtrl's global dot listener. onReceiverDot routes each dot by its
 * book number: some books open a fixed activity, while the pinyin and English books map the dot to
 * an area through NotebookSeparator and server queries before opening a notes page or a word card.
 * Every launch goes through startCustomAct, whose timestamp gates new launches for two seconds,
 * and dots that arrive inside that window are kept for getCachedSamePageDots. Network callbacks
 * hand their launches to mHandler instead of starting activities themselves.
 */
package com.mitenia.sesame.composition;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.afpensdk.structure.AFDot;
import com.afpensdk.structure.DotType;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.ItgLog;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.common.tcp.CloseClassroomEvent;
import com.mitenia.sesame.composition.common.tcp.CommonNotificationEvent;
import com.mitenia.sesame.composition.common.tcp.KickoutEvent;
import com.mitenia.sesame.composition.common.tcp.TcpLoginEvent;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.DeviceUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.Util;
import com.mitenia.sesame.composition.common.util.crash.CrashHandler;
import com.mitenia.sesame.composition.common.util.life.LifecycleCallbackImp;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.faceBusiness.activity.KitoutActivity;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.activity.CompositionBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.DictationBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.NoteBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.NotesDetailActivity;
import com.mitenia.sesame.composition.penBusiness.utils.NotebookSeparator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application implements PenClientCtrl.OnReceiverDotListener {
    /**
     * Set in onCreate, so getAppContext returns null if it is called before the application object
     * is created.
     */
    private static App app;
    /**
     * Written by the worker thread started in onCreate; getAsrIp returns null until that lookup
     * finishes, and stays null if the lookup fails.
     */
    private static String sAsrIp;
    /**
     * Dots received less than 2000 ms after the last launch. startCustomAct clears the list on
     * each launch, and getCachedSamePageDots clears it when the book, the page or the time window
     * changes.
     */
    private List<AFDot> mDots = new ArrayList<>();
    /**
     * Time of the last launch in epoch milliseconds. It starts at 0, so the first dot always
     * passes the two-second gate.
     */
    private long mLastEmitTime;

    private static int sTest = 0;

    /**
     * Builds a JSON record of the device model, OS release, device id, app version, install
     * channel and local time, then posts it. The first-open flag is cleared only in onResponse, so
     * a failed send leaves the flag set and onCreate sends the record again on the next start.
     */
    public static void postFirstOpen() {
        JSONObject log = new JSONObject();
        try {
            log.put("device", Build.MODEL);
            log.put("os", "android_" + Build.VERSION.RELEASE);
            log.put("imei", DeviceUtil.getDeviceId(getAppContext()));
            log.put("cver", Util.getVersion());
            log.put("channel", WalleChannelReader.getChannel(getAppContext()));
            log.put("log_type", "first_open");
            // The pattern gives local time to the millisecond in the default locale. A new
            // formatter is created on each call.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            log.put("log_time", simpleDateFormat.format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ItgNetSend.itg().builder(2)
                .url("http://tickmq.vendor.example:9800/zuowen?")
                .addContent(log.toString(), "application/json; charset=utf-8")
                .send(new ItgCallback() {
                    @Override
                    public void onFailure(String refuseErrMsg) {
                        DLog.e("failed:" + refuseErrMsg);
                    }

                    @Override
                    public void onResponse(String responseBodyJson, int code) {
                        DLog.e("ok: " + responseBodyJson);
                        Pref.setFirstOpen(false);
                    }
                });
    }

    /**
     * Carries launches requested from network callback threads. MSG_SHOW_WORD wraps a Bundle into
     * a WebActivity intent, and MSG_SHOW_PAGE starts a prepared intent. Both pass through the
     * two-second gate in startCustomAct without the transship extra.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_WORD) {
                Intent intent = new Intent(App.getAppContext(), WebActivity.class);
                intent.putExtra("intent_extra_bundle", (Bundle) msg.obj);
                startCustomAct(intent, false);
            } else if (msg.what == MSG_SHOW_PAGE) {
                startCustomAct((Intent) msg.obj, false);
            }
        }
    };
    private static final int MSG_SHOW_WORD = 34;
    private static final int MSG_SHOW_PAGE = 35;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The colours are applied to the layout each time a header is created for it.
                layout.setPrimaryColorsId(R.color.refresh_bg, R.color.refresh_word_color);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DLog.e("onCreate start");
        // This must come first, because postFirstOpen and the event handlers call getAppContext.
        app = this;
        TcpServiceManager.instance().initialize(this);
        TcpServiceManager.instance().bindTcpService();
        registerActivityLifecycleCallbacks(new LifecycleCallbackImp());
        ItgNetSend.itg().itgSet().app(this)
                .url("http://www.baidu.com");
        ItgLog.closeLog();
        // The crash log goes to a fixed path under the external storage root.
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/sesame/crash/composition_crash.txt";
        CrashHandler.instance().init(fileName, this);
        // Android rejects network access on the main thread, and a DNS lookup is network access,
        // so it runs here. An unknown host only prints the error and leaves sAsrIp null.
        new Thread() {
            @Override
            public void run() {
                try {
                    sAsrIp = InetAddress.getByName("asr.vendor.example").getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // After this call the four @Subscribe methods below receive their events on the main
        // thread.
        EventBus.getDefault().register(this);
        // Every pen dot from PenClientCtrl now reaches onReceiverDot below.
        PenClientCtrl.getInstance(this).setOnGlobalReceiverDotListener(this);
        if (Pref.isFirstOpen()) {
            postFirstOpen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallback(TcpLoginEvent event) {
        // The session key and uid stored here are later placed in the word-card URLs built in
        // onReceiverDot.
        Pref.setSkey(event.skey);
        Pref.setUid(event.uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickoutEvent(KickoutEvent event) {
        TcpServiceManager.instance().logout();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        App.getAppContext().startActivity(new Intent(App.getAppContext(), KitoutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonNotificationEvent(CommonNotificationEvent event) {
        // Only type 0 is cached; MainActivity.onStart later shows the cached event and clears it.
        // Other types are ignored here.
        if (event.type == 0) {
            CommonNotificationEvent.cacheEvent(event);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeClassroomEvent(CloseClassroomEvent event) {

    }

    @Override
    public void onTerminate() {
        // Drops the pen connection when the application terminates.
        PenClientCtrl.getInstance(this).disconnect();
        super.onTerminate();
    }

    public static String getAsrIp() {
        return sAsrIp;
    }

    public static App getAppContext() {
        return app;
    }

    @Override
    public void onReceiverDot(AFDot afDot) {

        // Gate example: with the last launch at 10000 ms and this dot at 11500 ms, the difference
        // is 1500 < 2000, so the dot is only cached and no lookup or launch happens.
        if (System.currentTimeMillis() - mLastEmitTime < 2000) {
            mDots.add(afDot);
            return;
        }

        String courseType;
        if (afDot.book_no == 1003 || afDot.book_no == 1005) {//拼音本或者英文本
            // A negative index or area id means the dot lies outside any known area; the notebook
            // list for that course opens instead.
            final int index = NotebookSeparator.calcNoteIndex(afDot.book_no, afDot.X, afDot.Y);
            final int id = NotebookSeparator.calcAreaId(afDot.book_no, index, afDot.X, afDot.Y);
            courseType = afDot.book_no == 1003 ? "chinese" : "english";
            if ((index < 0) || (id < 0)) {
                Intent intent = new Intent(this, NoteBookActivity.class).putExtra("course_type", courseType);
                startCustomAct(intent, true);
                return;
            }
            // A pen-down dot inside a valid area starts no query; the lookup runs on the later
            // dots of the stroke.
            if (afDot.type == DotType.PEN_ACTION_DOWN.getValue()) {
                return;
            }
            final String course = courseType;
            // Asks for the page record of "note_chinese" or "note_english". The callback runs on
            // an OkHttp worker thread, so launches from it go through mHandler.
            PenHttp.queryNoteItem("note_" + courseType, afDot.page, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String jsonStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // Area id 1 opens the detail page for the whole note, using the record's
                        // pbid. Any other id looks up the word stored at this note index.
                        if (id == 1) {
                            Intent intent = new Intent(App.getAppContext(), NotesDetailActivity.class);
                            intent.putExtra("course_type", course);
                            intent.putExtra("pbid", jsonObject.getInt("pbid"));
                            intent.putExtra("page", afDot.page);
                            intent.putExtra("noteindex", index);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mHandler.obtainMessage(MSG_SHOW_PAGE, intent).sendToTarget();
                        } else {
                            String contentStr = jsonObject.getString("content");
                            // The "content" field is a string that itself holds a JSON array, and
                            // each element carries an "index" and a "word".
                            JSONArray contentObj = new JSONArray(contentStr);
                            int j;
                            for (j = 0; j < contentObj.length(); j++) {
                                JSONObject wordItem = contentObj.optJSONObject(j);
                                if (index == wordItem.getInt("index")) {
                                    String word = wordItem.getString("word");
                                    // Looks up the word's meaning. If "exist" is false, a toast is
                                    // shown and nothing opens.
                                    PenHttp.searchWords(word, course, new ItgCallback() {
                                        @Override
                                        public void onFailure(String refuseErrMsg) {

                                        }

                                        @Override
                                        public void onResponse(String responseBodyJson, int code) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseBodyJson);
                                                if (!jsonObject.optBoolean("exist")) {
                                                    CToast.showCustomToast(getApplicationContext(), "未找到释义，请确认字词拼写是否有误，或是否为常用字词");
                                                    return;
                                                }

                                                String url = null;
                                                // The Chinese card URL carries the uid, the skey,
                                                // the encoded word and the entity type. The English
                                                // one carries only the uid and the word. Uri.encode
                                                // escapes the user-derived parts.
                                                if ("chinese".equals(course)) {
                                                    String type = jsonObject.optString("entitytype");
                                                    url = "https://robot.vendor.example/hanyu_sp/?tid=" + Pref.getUid() + "&skey=" + Pref.getSkey() + "&entityname=" + Uri.encode(word) + "&entitytype=" + Uri.encode(type) + "&propname=含义";
                                                } else {
                                                    url = "http://robot.vendor.example/yingyu_sp/?tid=" + Pref.getUid() + "&entityname=" + Uri.encode(word);
                                                }
                                                Bundle bundle = new Bundle();
                                                bundle.putString("web_url", url);
                                                if ("chinese".equals(course)) {
                                                    bundle.putString("web_title", "字词卡片");
                                                } else {
                                                    bundle.putString("web_title", "单词卡片");
                                                }
                                                mHandler.obtainMessage(MSG_SHOW_WORD, bundle).sendToTarget();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // Breaking here leaves j below the array length, which skips
                                    // the "no record" toast below.
                                    break;
                                }
                            }
                            // j equals the length only when no element matched, for example when
                            // the array is empty.
                            if (j == contentObj.length()) {
                                // The toast is posted through mHandler so it is not shown from the
                                // OkHttp worker thread.
                                mHandler.post(() -> CToast.showCustomToast(getApplicationContext(), "无字词记录"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (afDot.book_no == 1001) {//作文纸
            // The composition, Chinese dictation and English dictation books open their activities
            // directly with the transship extra. Any other book number is ignored.
            Intent intent = new Intent(this, CompositionBookActivity.class);
            startCustomAct(intent, true);
        } else if (afDot.book_no == 1002) {//语文听写
            Intent intent = new Intent(this, DictationBookActivity.class).putExtra("course_type", "chinese");
            startCustomAct(intent, true);
        } else if (afDot.book_no == 1004) {//英语默写
            Intent intent = new Intent(this, DictationBookActivity.class).putExtra("course_type", "english");
            startCustomAct(intent, true);
        }
    }

    /**
     * Launches only when more than 2000 ms have passed since the last launch; otherwise the intent
     * is silently dropped. Example: a page message posted 1500 ms after a launch never opens. The
     * timestamp is updated before starting, NEW_TASK is needed for an application-context start,
     * and clearing mDots restarts the dot cache.
     */
    private void startCustomAct(Intent intent, boolean transship) {
        if (System.currentTimeMillis() - mLastEmitTime > 2000) {
            mLastEmitTime = System.currentTimeMillis();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (transship) {
                intent.putExtra("transship", true);
            }
            startActivity(intent);
            mDots.clear();
        }
    }

    /**
     * Returns mDots itself, not a copy. The cache is emptied first if its first dot is from
     * another book or page, or the two-second window has passed. Example: cached dots of book 1001
     * page 3, queried with a page-4 dot, give an empty list.
     */
    public List<AFDot> getCachedSamePageDots(AFDot afDot) {
        if (mDots.size() > 0) {
            AFDot firstDot = mDots.get(0);
            if ((firstDot.book_no != afDot.book_no) || (firstDot.page != afDot.page) || (System.currentTimeMillis() - mLastEmitTime > 2000)) {
                mDots.clear();
            }
        }
        return mDots;
    }

    /**
     * Static value with a plain getter and setter; nothing in this file reads it.
     */
    public static int getTest() {
        return sTest;
    }

    public static void setTest(int test) {
        sTest = test;
    }
}
