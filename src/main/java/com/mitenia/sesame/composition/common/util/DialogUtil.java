package com.mitenia.sesame.composition.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.view.DialogExperienceLessonTipView;
import com.mitenia.sesame.composition.common.view.DialogGiftPackageView;
import com.mitenia.sesame.composition.common.view.DialogGuideView;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.common.view.LoadingDialog;
import com.mitenia.sesame.composition.common.view.ModifyStarView;
import com.mitenia.sesame.composition.common.view.PenSimpleView;
import com.mitenia.sesame.composition.common.view.PopCaseSelectView;

/**
 * Builds the app's dialogs and popups. A dialog comes as {YqCommonDialog, its content view}, a
 * popup as {PopupWindow, its content view}; the caller sets them up and shows them.
 */
public class DialogUtil {

    /**
     * The general dialog: its DialogView takes a type, a content and the listener.
     */
    public static Object[] getDialog(Context context) {
        return dialog(context, new DialogView(context));
    }

    public static LoadingDialog getLoadingDialog(Activity activity) {
        return new LoadingDialog(activity);
    }

    /**
     * The write guide (DialogGuideView).
     */
    public static Object[] getGuideDialog(Activity activity) {
        return dialog(activity, new DialogGuideView(activity));
    }

    /**
     * The newcomer's trial lesson: pick a sample composition (DialogExperienceLessonTipView).
     */
    public static Object[] getExperienceLessonDialog(Activity activity) {
        return dialog(activity, new DialogExperienceLessonTipView(activity));
    }

    /**
     * The newcomer's gift (DialogGiftPackageView).
     */
    public static Object[] getGiftPackageDialog(Activity activity) {
        return dialog(activity, new DialogGiftPackageView(activity));
    }

    /**
     * A teacher changes the stars of an answer (ModifyStarView).
     */
    public static Object[] getModifyStarDialog(Activity activity) {
        return dialog(activity, new ModifyStarView(activity));
    }

    /**
     * A confirm dialog in the pen screens' style (PenSimpleView) with the title and content.
     */
    public static Object[] getSimplePenDialog(Context context, String title, String content) {
        PenSimpleView view = new PenSimpleView(context);
        view.setTitle(title);
        view.setContent(content);
        return dialog(context, view);
    }

    /**
     * The share popup at the bottom: tvShareWeiXin, tvShareFriends, tvShareQQ, ivCancel.
     */
    public static Object[] getSharePop(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null, false);
        return new Object[]{popup(view, ViewGroup.LayoutParams.MATCH_PARENT), view};
    }

    /**
     * The identity picker at the bottom: tvTeacher/ivTeacher, tvStudent/ivStudent, tvConfirm.
     */
    public static Object[] getSwitchRolePop(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_switch_role, null, false);
        return new Object[]{popup(view, ViewGroup.LayoutParams.MATCH_PARENT), view};
    }

    /**
     * The star picker shown under an answer: start1.
     */
    public static Object[] getSetStartPop(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_set_start, null, false);
        return new Object[]{popup(view, ViewGroup.LayoutParams.WRAP_CONTENT), view};
    }

    /**
     * The part picker of the writing screen (PopCaseSelectView).
     */
    public static Object[] getCaseSelectPop(Activity activity) {
        PopCaseSelectView view = new PopCaseSelectView(activity);
        return new Object[]{popup(view, ViewGroup.LayoutParams.MATCH_PARENT), view};
    }

    private static Object[] dialog(Context context, View view) {
        YqCommonDialog dialog = new YqCommonDialog(context, R.style.transparent_dialog);
        dialog.setContentView(view);
        return new Object[]{dialog, view};
    }

    private static PopupWindow popup(View view, int width) {
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
