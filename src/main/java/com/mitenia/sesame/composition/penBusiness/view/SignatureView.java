/*
 * Draws pen strokes from a PathBuilder over a page background bitmap, with mDrawMode choosing both
 * the background placement and how stroke coordinates map to view pixels. onDraw paints the
 * background first, then transforms the canvas, then walks the cached paths in order with a
 * running dot count that decides which paths are highlighted. Decoded backgrounds are shared by
 * all instances through a static map keyed by resource id.
 */
package com.mitenia.sesame.composition.penBusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.data.CachePath;

import java.util.WeakHashMap;

public class SignatureView extends View {

    private Paint mPaint = new Paint();
    private Paint mHilightPaint = new Paint();
    /**
     * An entry can disappear once its weakly held Integer key is collected, and canvasBg then
     * decodes the resource again.
     */
    private static WeakHashMap<Integer, Bitmap> sBgBitmapWeakRef = new WeakHashMap<>();
    private Bitmap mBgBitmap = null;

    /**
     * Page size in dot units. onMeasure uses the ratio for height, and canvasBg uses it to map the
     * grid bounds below into view pixels.
     */
    private static final int BOOK_WIDTH = 3596;
    private static final int BOOK_HEIGHT = 4961;

    private final int OFFSET_X_START = 175;
    private final int OFFSET_X_END = 3478;
    private final int OFFSET_Y_START = 213;
    private final int OFFSET_Y_END = 4851;

    private PathBuilder mPathBuilder;
    private int mWidth;
    private int mHeight;
    float mRadio = 1f;

    /**
     * 0 fixes the height to the page ratio, 2 to 5 select stroke placements in onDraw, and only 0,
     * 1 and 2 draw a background.
     */
    private int mDrawMode;
    private DisplayMetrics mDisplayMetrics;
    private int mBgResourceId = R.mipmap.composition_book5;
    private boolean mBgFullSize;    //背景图需要全部显示

    /**
     * Inclusive dot-index range to highlight; it is inactive unless mEnd is positive and mStart is
     * below mEnd.
     */
    private int mStart, mEnd;

    Matrix mMatrix = new Matrix();
    Matrix mMatrix2 = new Matrix();

    private float mScaleForDot = 1f;
    private int mDotWidthBarrier;
    private int mDotHeightBarrier;
    private int mDotBiasX;
    private int mDotBiasY;

    public PathBuilder getPathBuilder() {
        return mPathBuilder;
    }

    public void setPathBuilder(PathBuilder pathBuilder) {
        mPathBuilder = pathBuilder;
        requestLayout();
    }

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // Only constructors reaching this one read drawMode from XML, so the three-argument
        // constructor alone leaves mode 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignatureView);
        mDrawMode = typedArray.getInt(R.styleable.SignatureView_drawMode, 0);
        typedArray.recycle();
        mDisplayMetrics = getResources().getDisplayMetrics();
    }

    public SignatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);
        mPaint.setDither(true);

        mHilightPaint.setAntiAlias(true);
        mHilightPaint.setColor(Color.BLUE);
        mHilightPaint.setStyle(Paint.Style.STROKE);
        mHilightPaint.setStrokeJoin(Paint.Join.ROUND);
        mHilightPaint.setStrokeCap(Paint.Cap.ROUND);
        mHilightPaint.setStrokeWidth(8);
        mHilightPaint.setDither(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width 1080 gives height 4961*1080/3596 = 1489 after integer division; other modes keep
        // the size the parent offered.
        if (mDrawMode == 0) {
            // 标准本按照等比例缩放
            height = BOOK_HEIGHT * width / BOOK_WIDTH;
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPathBuilder != null) {
            // The background is drawn before any canvas transform below, so it is never shifted or
            // scaled with the strokes.
            canvasBg(canvas);

            int counter = 0;
            // 是否需要绘制高亮
            boolean isNeedHilight = true;

            if (mDrawMode == 2) {
                // 放大一格点阵
                PathBuilder.Point pt = mPathBuilder.getFirstPoint();
                // Shifts the strokes so the first point lands on the grid start (175, 213), with
                // the offset scaled by the path builder's factor.
                int dstX = OFFSET_X_START;
                int dstY = OFFSET_Y_START;
                float deltaX = (dstX - pt.x) * mPathBuilder.getScaleFactor();
                float deltaY = (dstY - pt.y) * mPathBuilder.getScaleFactor();
                canvas.translate(deltaX, deltaY);
            } else if (mDrawMode == 3) {
                // 矫正本进行缩放绘制
                if (mDotWidthBarrier != 0 && mDotHeightBarrier != 0) {
                    // Fits the barrier box, enlarged by mScaleForDot, to the view on each axis
                    // separately; the result is then divided by the path builder's scale factor.
                    float scaleX = getWidth() * 1.0f / (mDotWidthBarrier * mScaleForDot);
                    float scaleY = getHeight() * 1.0f / (mDotHeightBarrier * mScaleForDot);
                    mMatrix.setScale(scaleX / mPathBuilder.getScaleFactor(), scaleY / mPathBuilder.getScaleFactor());

                    // 相对开始位置进行位移
                    float deltaX = (getWidth() - mDotWidthBarrier * scaleX) / 2 - (mDotBiasX + Pref.getPenBiasX(Pref.getPenName())) * scaleX;
                    float deltaY = (getHeight() - mDotHeightBarrier * scaleY) / 2 - (mDotBiasY + Pref.getPenBiasY(Pref.getPenName())) * scaleY;
                    mMatrix.postTranslate(deltaX, deltaY);
                }
                // mMatrix is shared with the default branch and set again on every draw, so a
                // resize, setDotDisplay, new path builder or mode change takes effect.
                canvas.concat(mMatrix);
                isNeedHilight = false;
            } else if (mDrawMode == 4) {
                // 矫正本进行缩放绘制
                if (mDotWidthBarrier != 0 && mDotHeightBarrier != 0) {
                    float scaleX = getWidth() * 1.0f / (mDotWidthBarrier * mScaleForDot);
                    float scaleY = getHeight() * 1.0f / (mDotHeightBarrier * mScaleForDot);

                    // The smaller axis scale keeps the box's aspect: a 600x800 view with a 300x200
                    // box gives scales 2 and 4, so 2, leaving a 200-pixel vertical centering
                    // margin.
                    float scale = scaleX < scaleY ? scaleX : scaleY;

                    mMatrix2.setScale(scale / mPathBuilder.getScaleFactor(), scale / mPathBuilder.getScaleFactor());

                    // 相对开始位置进行位移
                    float deltaX = (getWidth() - mDotWidthBarrier * scale) / 2 - (mPathBuilder.getDotLeft() - mDotBiasX) * scale;
                    float deltaY = (getHeight() - mDotHeightBarrier * scale) / 2 - (mPathBuilder.getDotTop() - mDotBiasY) * scale;
                    mMatrix2.postTranslate(deltaX, deltaY);
                }
                canvas.concat(mMatrix2);
            } else if (mDrawMode == 5) {
                // 精准定位，按实际图片坐标进行绘制
                float deltaX = ((getWidth() - (mPathBuilder.getDotRight() - mPathBuilder.getDotLeft()) * mPathBuilder.getScaleFactor()) / 2) - (mPathBuilder.getDotLeft() * mPathBuilder.getScaleFactor());
                float deltaY = ((getHeight() - (mPathBuilder.getDotBottom() - mPathBuilder.getDotTop()) * mPathBuilder.getScaleFactor()) / 2) - (mPathBuilder.getDotTop() * mPathBuilder.getScaleFactor());
                canvas.translate(deltaX, deltaY);
            } else {
                // 矩阵变换
                if (mPathBuilder.getWidth() != 0 && mPathBuilder.getHeight() != 0) {
                    mMatrix.setScale(getWidth() * 1.0f / mPathBuilder.getWidth(), getHeight() * 1.0f / mPathBuilder.getHeight());
                }
                canvas.concat(mMatrix);
            }

            // 开始绘制
            for (CachePath cache : mPathBuilder.getCachePath()) {
                // counter is this path's first dot index. With range 10 to 20, a 5-dot path
                // starting at 12 ends at 16 and is inside, a 20-dot path starting at 5 covers the
                // whole range, and a 5-dot path starting at 18 ends at 22 and is not highlighted.
                if (isNeedHilight && mEnd > 0 && mStart < mEnd
                        && (mStart <= counter && counter - 1 + cache.dots.size() <= mEnd
                        || counter <= mStart && mEnd <= counter + cache.dots.size())) {
                    canvas.drawPath(cache.path, mHilightPaint);
                } else {
                    canvas.drawPath(cache.path, mPaint);
                }
                counter += cache.dots.size();
            }
        } else {
            canvasBg(canvas);
        }
    }

    private void canvasBg(Canvas canvas) {
        // The cached bitmap keeps the scale chosen by whichever view decoded it first; other views
        // with the same resource id reuse it at that size.
        if (sBgBitmapWeakRef.get(mBgResourceId) == null) {
            mBgBitmap = BitmapFactory.decodeResource(getResources(), mBgResourceId);

            // 压缩当前的背景图片
            Matrix bitmapMatrix = new Matrix();
            int bitmapWidth = mBgBitmap.getWidth();
            int bitmapHeight = mBgBitmap.getHeight();
            // Rescaling happens only when neither dimension already matches the view, and both
            // axes use the width ratio so the image keeps its aspect.
            if (bitmapWidth != this.getWidth() && bitmapHeight != this.getHeight()) {
                float scale = this.getWidth() * 1f / bitmapWidth;
                bitmapMatrix.setScale(scale, scale);
                mBgBitmap = Bitmap.createBitmap(mBgBitmap, 0, 0, bitmapWidth, bitmapHeight, bitmapMatrix, true);
            }
            sBgBitmapWeakRef.put(mBgResourceId, mBgBitmap);
        } else {
            mBgBitmap = sBgBitmapWeakRef.get(mBgResourceId);
        }

        // 根据模板的尺寸来获得点阵实际显示的范围。
        Rect dstRect;
        if (mBgFullSize) {
            // 背景全屏显示
            dstRect = new Rect(0, 0, getWidth(), getHeight());
        } else {
            // Maps the grid bounds from dot units to pixels: at width 1080, left becomes
            // 175*1080/3596 = 52 and right 3478*1080/3596 = 1044 after truncation.
            float scaleX = getWidth() * 1.0f / BOOK_WIDTH;
            float scaleY = getHeight() * 1.0f / BOOK_HEIGHT;

            // 约束范围
            int l, t, r, b;
            l = (int) (OFFSET_X_START * scaleX);
            t = (int) (OFFSET_Y_START * scaleY);
            r = (int) (OFFSET_X_END * scaleX);
            b = (int) (OFFSET_Y_END * scaleY);
            dstRect = new Rect(l, t, r, b);
        }
        // Modes 0 and 2 stretch the whole bitmap into dstRect, mode 1 takes only a view-sized
        // region from its top-left corner, and other modes draw no background.
        if (mDrawMode == 0) {
            canvas.drawBitmap(mBgBitmap, null, dstRect, null);  // 使用缩放后的图片
        } else if (mDrawMode == 1) {
            canvas.drawBitmap(mBgBitmap, new Rect(0, 0, this.getWidth(), this.getHeight()), dstRect, null);
        } else if (mDrawMode == 2) {
            canvas.drawBitmap(mBgBitmap, null, dstRect, null);
        }
    }

    public int getBgResourceId() {
        return mBgResourceId;
    }

    /**
     * Takes effect at the next background draw, since nothing here requests a redraw.
     */
    public void setBgResourceId(int mBgResourceId, boolean bgFullSize) {
        this.mBgResourceId = mBgResourceId;
        this.mBgFullSize = bgFullSize;
    }

    public void configPaint(int color, int weight) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(weight);
    }

    public void configHilightPaint(int color, int weight) {
        mHilightPaint.setColor(color);
        mHilightPaint.setStrokeWidth(weight);
    }

    /**
     * Indices count dots across all cached paths in order, and nothing here requests a redraw.
     */
    public void setHilightRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public void setDrawMode(int mDrawMode) {
        this.mDrawMode = mDrawMode;
    }

    /**
     * Barriers and biases are in dot units; zero barriers leave modes 3 and 4 drawing with their
     * previous matrix.
     */
    public void setDotDisplay(float mScaleForDot, int dotWidthBarrier, int dotHeightBarrier, int dotBiasX, int dotBiasY) {
        this.mScaleForDot = mScaleForDot;
        this.mDotWidthBarrier = dotWidthBarrier;
        this.mDotHeightBarrier = dotHeightBarrier;
        this.mDotBiasX = dotBiasX;
        this.mDotBiasY = dotBiasY;
    }
}
