/*
 * Dialog showing a title and an image, with a confirm view that dismisses it. Before showing, the
 * caller sets a fallback resource id and a remote image path with setImgId, and the title with
 * setTitle. onCreateView reads these, starts the Glide load, and then clears resId and title, so
 * showing the same instance again needs them set again. The inflated view is cached in the
 * instance and reused across creations.
 */
package com.mitenia.sesame.composition.myBusiness.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ax.yqview.StrokeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.PxUtis;

public class MyDesFragmentDialog extends DialogFragment implements View.OnClickListener {


    private View view;
    private TextView mIvConfirm;
    private int resId;
    private StrokeTextView mTvTitle;
    private String title;
    private String httpPic;
    private ImageView mIvImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparent_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On first creation the layout is inflated and bound. Later, the cached view is still
        // attached to the previous container, and Android throws if a view with a parent is added
        // again, so it is detached first.
        if (view == null) {
            view = inflater.inflate(R.layout.my_des_dialog, container, false);
            mIvConfirm = view.findViewById(R.id.ivConfirm);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mIvImg = view.findViewById(R.id.ivImg);
            mIvConfirm.setOnClickListener(this);
        } else {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        // resId is reset to 0 a few lines below, before the asynchronous load can fail, so the
        // failure callback needs its own copy.
        final int fallbackResId = resId;
        // Using the session key as the cache signature ties the cached image to that key, so the
        // same URL is fetched again once the key changes.
        Glide.with(view.getContext()).load(httpPic).signature(new ObjectKey(Pref.getSkey())).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The bitmap is already drawn at the target size, so CENTER shows it unscaled and
                // crops it if the view is smaller.
                mIvImg.setScaleType(ImageView.ScaleType.CENTER);
                // scale the image to a fixed 260dp width, keeping its aspect ratio
                int width = PxUtis.dipTopx(mIvImg.getContext(), 260);
                // Height keeps the source aspect ratio. For example, a 400x300 image with 260dp
                // equal to 520px gives (300/400)*520 = 390px.
                int height = (int) ((resource.getIntrinsicHeight()*1.0f /resource.getIntrinsicWidth())*width);
                // ARGB_8888 is used for any non-opaque drawable, because RGB_565 has no alpha
                // channel.
                Bitmap bitmap = Bitmap.createBitmap(width, height , resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                resource.setBounds(0, 0, width, height);
                resource.draw(canvas);
                mIvImg.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // fallbackResId is the fallback image passed to setImgId.
                mIvImg.setImageResource(fallbackResId);
            }
        });
        // Clearing these after use means a later creation without new setImgId or setTitle calls
        // shows an empty title and falls back to resource 0.
        resId = 0;
        mTvTitle.setText(title);
        title = "";

        return view;
    }

    public MyDesFragmentDialog setImgId(int resId,String httpPath) {
        this.resId = resId;
        this.httpPic = httpPath;
        return this;
    }

    public MyDesFragmentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
