package com.mitenia.sesame.composition.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.GuideActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.LoginActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.RegisterActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.MaterialDetailActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.SearchActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCollectActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionActivity;
import com.mitenia.sesame.composition.myBusiness.activity.PreviewPhotoActivity;
import com.mitenia.sesame.composition.myBusiness.activity.VipActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.AnalysisPhotoActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.CommentActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.VideoActivity;

/**
 * Opens the app's screens. A bundle for the screen travels as the extra "intent_extra_bundle".
 */
public class SkipUtil {
    private static final String EXTRA_BUNDLE = "intent_extra_bundle";

    public static void gotoCommonActivity(Activity activity, Class<?> cls) {
        gotoCommonActivity(activity, cls, null);
    }

    public static void gotoCommonActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
    }

    public static void gotoCommonActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    /**
     * The guide pages shown after the first login; finish: close the calling screen.
     */
    public static void gotoGuideActivity(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
        finish(activity, finish);
    }

    /**
     * The main screen, without the newcomer gift; finish: close the calling screen.
     */
    public static void gotoMainActivity(Activity activity, boolean finish) {
        gotoMainActivity(activity, finish, true);
    }

    /**
     * The main screen; skip false (the guide's "try it" button) has the home tab offer the
     * newcomer gift ("try_composition").
     */
    public static void gotoMainActivity(Activity activity, boolean finish, boolean skip) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("try_composition", !skip);
        activity.startActivity(intent(activity, MainActivity.class, bundle));
        finish(activity, finish);
    }

    /**
     * The login screen; finish: close the calling screen.
     */
    public static void gotoLoginActivity(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        finish(activity, finish);
    }

    public static void gotoRegisterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    /**
     * A web page: the bundle holds web_url and web_title; type (0 plain, 1 with the share bar,
     * 2 invite page) goes in as "intent_web_type".
     */
    public static void gotoWebActivity(Activity activity, Bundle bundle, int type) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putInt("intent_web_type", type);
        activity.startActivity(intent(activity, WebActivity.class, extras));
    }

    public static void gotoVideoActivity(Activity activity, Bundle bundle) {
        activity.startActivity(intent(activity, VideoActivity.class, bundle));
    }

    /**
     * The AI comment of a composition.
     */
    public static void gotoCommentActivity(Activity activity, Bundle bundle) {
        activity.startActivity(intent(activity, CommentActivity.class, bundle));
    }

    public static void gotoVipActivity(Activity activity, Bundle bundle) {
        activity.startActivity(intent(activity, VipActivity.class, bundle));
    }

    public static void gotoMyCompositionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCompositionActivity.class));
    }

    public static void gotoMyCollectActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectActivity.class));
    }

    public static void gotoSearchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public static void gotoMaterDetailActivity(Activity activity, Bundle bundle) {
        activity.startActivity(intent(activity, MaterialDetailActivity.class, bundle));
    }

    /**
     * A photo full screen (bundle: photo_path), growing out of the tapped view.
     */
    public static void gotoPreviewPhotoActivity(Activity activity, View view, Bundle bundle) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        activity.startActivity(intent(activity, PreviewPhotoActivity.class, bundle), options.toBundle());
    }

    /**
     * The recognised composition: fileName is the result file in the app's files, source "hw"
     * (handwriting) or "ocr" (photo); in the bundle as "intent_filename" and "intent_source".
     */
    public static void gotoAnalysisPhotoActivity(Activity activity, String fileName, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_filename", fileName);
        bundle.putString("intent_source", source);
        activity.startActivity(intent(activity, AnalysisPhotoActivity.class, bundle));
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }

    private static void finish(Activity activity, boolean finish) {
        if (finish) {
            activity.finish();
        }
    }
}
