/*
 * Renders a submission detail as Task rows with two layouts. A question header is rendered as HTML
 * in a WebView, built by ParseUtil.getHtml from its content and pic. An answer header shows plain
 * content text. Type-2 rows show the answer text, switch to the teacher prompt when Pref's role is
 * teacher, and pass taps on commonDetail to the child-click listener for every role.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.Task;
import com.mitenia.sesame.composition.common.util.ParseUtil;
import com.mitenia.sesame.composition.common.util.Pref;

public class StudentCommitTongbuDetailAdapter extends BaseMultiItemQuickAdapter<Task, BaseViewHolder> {

    public StudentCommitTongbuDetailAdapter() {
        super(null);
        addItemType(1, R.layout.student_commit_tongbu_detail_item1);
        addItemType(2, R.layout.student_commit_tongbu_detail_item2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Task item) {
        switch (item.type) {
            case 1:
                if (item.titleType == Task.TitleType.QUESTION) {
                    helper.setBackgroundRes(R.id.rect, R.drawable.red_rect_shape);
                    // For a question, the pic and content views are removed and only the WebView
                    // stays, since getHtml receives both the content and the pic.
                    helper.setGone(R.id.lineStroke,true)
                            .setGone(R.id.label,true)
                            .setGone(R.id.pic,false)
                            .setGone(R.id.content,false)
                            .setGone(R.id.webview,true);
                    WebView webView = helper.getView(R.id.webview);
                    // content must be non-null because toString is called on it; with a null base
                    // URL, WebView loads the page against about:blank, so relative paths in the
                    // HTML do not resolve.
                    webView.loadDataWithBaseURL(null, ParseUtil.getHtml(item.content.toString(),item.pic), "text/html", "UTF-8", null);

                }else if(item.titleType == Task.TitleType.ANSWER){
                    helper.setBackgroundRes(R.id.rect, R.drawable.green_rect_shape);
                    // The answer branch reverses the question's visibility: content is shown, and
                    // the WebView and pic are removed.
                    helper.setGone(R.id.lineStroke,false)
                            .setGone(R.id.label,false)
                            .setGone(R.id.pic,false)
                            .setGone(R.id.content,true)
                            .setGone(R.id.webview,false);
                    helper.setText(R.id.content,item.content);
                }
                // title is set after either branch, and also for any other titleType value.
                helper.setText(R.id.title, item.title);
                break;
            case 2:
                if(Pref.getRole().equals("teacher")){
                    helper.setText(R.id.trip,"他的答案：");
                }
                helper.addOnClickListener(R.id.commonDetail);
                helper.setText(R.id.answerContent, item.content);
                break;
            default:
                break;
        }
    }


}
