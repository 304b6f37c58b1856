package com.mitenia.sesame.composition.common.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Turns the server's marked-up texts into what the screens show.
 */
public class ParseUtil {

    /**
     * The text with its marked parts (HTML emphasis: b, strong, em, i, u) in the colour; the rest
     * plain. Line breaks are kept.
     */
    public static CharSequence getStyle(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String html = text.replace("\r\n", "\n").replace("\n", "<br>");
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (Object span : builder.getSpans(0, builder.length(), Object.class)) {
            if (span instanceof StyleSpan || span instanceof UnderlineSpan) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                builder.removeSpan(span);
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * A small HTML page for a WebView: the text in paragraphs, then the picture, if any, as wide as
     * the page allows.
     */
    public static String getHtml(String text, String pic) {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<style>body{margin:8px;font-size:16px;line-height:1.6;color:#333333;}img{max-width:100%;}</style>")
                .append("</head><body>");
        if (!TextUtils.isEmpty(text)) {
            for (String line : text.replace("\r\n", "\n").split("\n")) {
                html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
            }
        }
        if (!TextUtils.isEmpty(pic)) {
            html.append("<img src=\"").append(TextUtils.htmlEncode(pic)).append("\"/>");
        }
        return html.append("</body></html>").toString();
    }
}
