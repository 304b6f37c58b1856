package com.mitenia.sesame.composition.penBusiness;

import android.os.Handler;

import com.afpensdk.structure.AFDot;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.penBusiness.data.Page;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The pen's server calls: checking a pen, recognising handwriting, evaluating a written character,
 * looking up words and the items printed on a note book's page.
 */
public class PenHttp {
    private static final String PEN_URL = "https://app.penbook.example/v2/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Whether the server knows the pen as one of the app's: {"eid":0} if so. */
    public static void verifyPen(String mac, ItgCallback callback) {
        SessionRequest.builder(1, PEN_URL + "pen", "mac", mac).send(callback);
    }

    /** Sends the pages' strokes to be read as text; false when there is nothing written. */
    public static boolean handWritingRecognize(List<Page> pages, Callback callback) throws JSONException {
        JSONArray content = new JSONArray();
        for (Page page : pages) {
            List<AFDot> dots = page.getDots();
            if (dots.isEmpty()) {
                continue;
            }
            content.put(new JSONObject().put("page", page.page).put("dots", toJson(dots)));
        }
        if (content.length() == 0) {
            return false;
        }
        CLIENT.newCall(new Request.Builder().url(session("hwr").build())
                .post(RequestBody.create(MediaType.get("application/json"), content.toString())).build()).enqueue(callback);
        return true;
    }

    /**
     * Evaluates the character word written as dots: the answer ({"char", "strokes", "radical"}) goes
     * to handler as ok's obj, a failure as fail's obj.
     */
    public static void evaluate(String word, List<AFDot> dots, Handler handler, int ok, int fail) throws JSONException {
        SessionRequest.builder(2, PEN_URL + "hwreval", "word", word)
                .addContent(toJson(dots).toString(), "application/json")
                .send(answer(handler, ok, fail));
    }

    private static JSONArray toJson(List<AFDot> dots) throws JSONException {
        JSONArray dotArray = new JSONArray();
        for (AFDot dot : dots) {
            dotArray.put(new JSONObject().put("type", dot.type).put("X", dot.X).put("Y", dot.Y));
        }
        return dotArray;
    }

    /** {"exist":bool, "entitytype":String} for a word of the course ("chinese" or "english"). */
    public static void searchWords(String word, String course, ItgCallback callback) {
        SessionRequest.builder(1, PEN_URL + "words", "word", word, "course", course).send(callback);
    }

    /** {"pbid":int, "content":"[{index, word}...]"}: what the note book (type) holds on the page. */
    public static void queryNoteItem(String type, int page, Callback callback) {
        HttpUrl url = session("noteitem").addQueryParameter("type", type)
                .addQueryParameter("page", String.valueOf(page)).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * The pen books kept at url (.../v2/penbook or .../zuowen2/penbook): key "pbid" asks for one book
     * (its reply as it is), key "type" for the list of that type (a JSON array). The reply goes to
     * handler as ok's obj; a failure as fail's obj (its message, or null when there is no book).
     */
    public static void queryBooks(String url, String key, String value, Handler handler, int ok, int fail) {
        SessionRequest.builder(1, url, key, value).send(answer(handler, ok, fail));
    }

    /** The reply goes to handler as ok's obj; a failure as fail's obj (its message, or null when there is no data). */
    private static WrapItgCallback answer(Handler handler, int ok, int fail) {
        return new WrapItgCallback() {
            @Override
            public void onWrapResponse(String json) {
                DispatchUtil.sendMessage(ok, json, handler);
            }

            @Override
            public void onWrapFailure(String msg, int code) {
                DispatchUtil.sendMessage(fail, code == CODE_EMPTY ? null : msg, handler);
            }
        };
    }

    private static HttpUrl.Builder session(String path) {
        return HttpUrl.get(PEN_URL + path).newBuilder()
                .addQueryParameter("uid", String.valueOf(Pref.getUid()))
                .addQueryParameter("skey", Pref.getSkey());
    }
}
