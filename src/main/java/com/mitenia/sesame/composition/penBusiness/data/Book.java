/*
 * Stores a user's notebooks and their handwritten pages as JSON text files under the app's
 * external "composition_book" folder. The notebook list, holding names and creation times, goes
 * into one file per user id. Each notebook's pages and pen dots go into a separate file named by
 * the caller. saveCache and loadCache work as a pair: loading rebuilds AFDot objects from exactly
 * the fields that saving writes. Empty file contents read back as empty lists.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import android.content.Context;
import android.text.TextUtils;

import com.afpensdk.structure.AFDot;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.log.DLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book {
    public String name;
    public boolean selected;
    /**
     * Creation time in epoch milliseconds. The one-argument constructor sets it to now; otherwise
     * the caller supplies it.
     */
    public long time;

    public Book(String name) {
        this.name = name;
        time = System.currentTimeMillis();
    }

    public Book(String name, long time) {
        this.name = name;
        this.time = time;
    }


    /**
     * A null list writes nothing. An empty list writes an empty JSON array.
     */
    public static void saveLocalList(Context context, List<Book> books) throws JSONException {
        if (books != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < books.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("name", books.get(i).name);
                obj.put("time", books.get(i).time);
                array.put(obj);
            }
            // 用户uid_book.json
            String res = array.toString();
            // The file name includes Pref.getUid(), so each user id has its own list, and
            // getLocalList must build this same path to read it.
            String path = context.getExternalFilesDir("composition_book") + "/" + Pref.getUid() + "_book.json";
            FileUtil.saveStringToFile(res, path);
        }

    }

    public static List<Book> getLocalList(Context context) throws JSONException {
        List<Book> books = new ArrayList<>();
        // 用户uid_book.json
        String path = context.getExternalFilesDir("composition_book") + "/" + Pref.getUid() + "_book.json";
        String str = FileUtil.readString(path);
        if (TextUtils.isEmpty(str)) return books;
        JSONArray all = new JSONArray(str);
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            // A missing name becomes "" and a missing time becomes 0.
            Book book = new Book(item.optString("name"));
            book.time = item.optLong("time");
            books.add(book);
        }
        return books;
    }

    public static void deleteCache(Book bookNeed, Context context) {
        // Removes the file named by the book's time plus ".txt". File.delete returns false rather
        // than throwing when there is nothing to remove.
        String book_path = context.getExternalFilesDir("composition_book") + "/" + bookNeed.time + ".txt";
        File file = new File(book_path);
        file.delete();
    }

    public static void saveCache(String name, List<Page> pages, Context context) {
        try {
            JSONArray pageArr = new JSONArray();
            for (int i = 0; i < pages.size(); i++) {
                Page page = pages.get(i);
                JSONObject pageJson = new JSONObject();
                // index is written out, but loadCache relies on array order instead of reading it
                // back.
                pageJson.put("index", i);
                pageJson.put("page", page.page);
                JSONArray dots = new JSONArray();
                // Book number, width and height are taken from the first dot only, so every dot of
                // a page is stored as sharing them. A page with no dots stores an empty dots array
                // and no book fields.
                if (page.getDots() != null && page.getDots().size() > 0) {
                    pageJson.put("book_no", page.getDots().get(0).book_no);
                    pageJson.put("book_width", page.getDots().get(0).book_width);
                    pageJson.put("book_height", page.getDots().get(0).book_height);
                    // Each dot keeps only its type, X and Y; the page and book fields are restored
                    // from the page object on load.
                    for (AFDot dot : page.getDots()) {
                        JSONObject dotJson = new JSONObject();
                        dotJson.put("type", dot.type);
                        dotJson.put("X", dot.X);
                        dotJson.put("Y", dot.Y);
                        dots.put(dotJson);
                    }
                }
                pageJson.put("dots", dots);
                pageArr.put(pageJson);
            }
            DLog.e(pageArr.toString());
            if (!TextUtils.isEmpty(pageArr.toString()))
                FileUtil.saveStringToExternalFile(pageArr.toString(), name + ".txt", "composition_book", context);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public static List<Page> loadCache(String name, Context context) throws JSONException {
        List<Page> pages = new ArrayList<>();
        String book_path = context.getExternalFilesDir("composition_book") + "/" + name + ".txt";
        String str = FileUtil.readString(book_path);
        if (TextUtils.isEmpty(str)) return pages;
        JSONArray all = new JSONArray(str);
        for (int i = 0; i < all.length(); i++) {
            JSONObject pageJson = all.optJSONObject(i);
            Page page = new Page(pageJson.optInt("page"));
            // If the dots key is missing, setDots is never called, so Page.getDots falls back to
            // the page's PathBuilder. An empty array sets an empty list instead.
            JSONArray dots = pageJson.optJSONArray("dots");
            List<AFDot> afDots = new ArrayList<>();
            if (dots != null) {
                for (int j = 0; j < dots.length(); j++) {
                    AFDot afDot = new AFDot();
                    // An element that is not a JSON object throws JSONException, which propagates
                    // to the caller.
                    JSONObject dot = dots.getJSONObject(j);
                    // Page and book fields are copied onto every dot, matching how saveCache
                    // stored them once per page. Missing values become 0.
                    afDot.page = pageJson.optInt("page");
                    afDot.type = dot.optInt("type");
                    afDot.X = dot.optInt("X");
                    afDot.Y = dot.optInt("Y");
                    afDot.book_no = pageJson.optInt("book_no");
                    afDot.book_width = pageJson.optInt("book_width");
                    afDot.book_height = pageJson.optInt("book_height");
                    afDots.add(afDot);
                }
                page.setDots(afDots);
            }
            pages.add(page);
        }
        return pages;
    }
}
