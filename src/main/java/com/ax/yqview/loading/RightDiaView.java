/*
 * Draws a white circle with a check mark inside a square view, either animated frame by frame or
 * in one pass. In animated mode onDraw calls drawDynamic, which each frame advances progress and
 * the two leg offsets by speed and then calls invalidate to ask for the next frame. When the check
 * is complete, drawDynamic either resets through reDraw to play again or stops, and the listener
 * is told once. In static mode every onDraw paints the finished shape and notifies the listener.
 * Calling setDrawDynamic(false) before setRepeatTime makes that later call do nothing.
 */
package com.ax.yqview.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RightDiaView extends View {
    private final String TAG;
    /**
     * Counts finish events in dynamic mode; the event fires only while this is 0, so at most once.
     */
    private int count;
    private boolean drawEveryTime;
    /**
     * The line1 and line2 fields are offsets from (startX, center): line1 is the end of the short
     * leg and line2 the end of the long leg.
     */
    private int line1_x;
    private int line1_y;
    private int line2_x;
    private int line2_y;
    private FinishDrawListener listener;
    private Context mContext;
    private float mPadding;
    private Paint mPaint;
    private int mWidth;
    private RectF rectF;
    /**
     * Step added each frame to progress and to each leg offset, so larger values finish in fewer
     * frames.
     */
    private int speed;
    /**
     * Percentage of the circle already drawn in dynamic mode, counting up from 0 toward 100.
     */
    int progress;
    /**
     * Repeats still to play: the animation runs times + 1 times before it stops.
     */
    private int times;

    public RightDiaView(Context context) {
        this(context, null);
    }

    public RightDiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightDiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = getClass().getSimpleName();
        this.mWidth = 0;
        this.mPadding = 0.0f;
        this.times = 0;
        this.drawEveryTime = true;
        this.speed = 1;
        this.progress = 0;
        this.count = 0;
        init(context);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // If only one side is AT_MOST, the other side's size is used. If both are, the size falls
        // back to 80dp. Otherwise the larger size wins, and the view is always square.
        if (widthMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.AT_MOST) {
            if (widthMode == View.MeasureSpec.AT_MOST && heightMode != View.MeasureSpec.AT_MOST) {
                this.mWidth = heightSize;
            } else if (widthMode != View.MeasureSpec.AT_MOST) {
                this.mWidth = widthSize;
            } else {
                this.mWidth = SizeUtils.dip2px(this.mContext, 80.0f);
            }
        } else {
            this.mWidth = widthSize < heightSize ? heightSize : widthSize;
        }
        setMeasuredDimension(this.mWidth, this.mWidth);
        // The 8 px inset keeps the 8 px stroke of the arc inside the square bounds.
        this.mPadding = 8.0f;
        this.rectF = new RectF(this.mPadding, this.mPadding, this.mWidth - this.mPadding, this.mWidth - this.mPadding);
    }

    private void init(Context context) {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setStrokeWidth(8.0f);
        this.mContext = context;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        if (this.drawEveryTime) {
            drawDynamic(canvas);
            return;
        }
        drawStatic(canvas);
        // Static mode notifies the listener on every draw, not just the first.
        if (this.listener != null) {
            this.listener.dispatchFinishEvent(this);
        }
    }

    // The circle grows first; once complete, the two strokes of the check mark are drawn step by step.
    private void drawDynamic(Canvas canvas) {
        if (this.progress < 100) {
            this.progress += this.speed;
        }
        // The sweep uses integer math starting at 235 degrees, so progress 50 gives a 180 degree
        // arc.
        canvas.drawArc(this.rectF, 235.0f, (this.progress * 360) / 100, false, this.mPaint);
        int width = this.mWidth;
        int center = width / 2;
        // For a 200 px view this gives center 100, startX 60, checkWidth 92 and shortLeg 30.
        int startX = center - (width / 5);
        int checkWidth = (width / 2) - 8;
        if (this.progress == 100) {
            int shortLeg = checkWidth / 3;
            // The short leg grows diagonally down and right by speed each frame until it reaches
            // shortLeg.
            if (this.line1_x < shortLeg) {
                this.line1_x += this.speed;
                this.line1_y += this.speed;
            }
            canvas.drawLine(startX, center, startX + this.line1_x, center + this.line1_y, this.mPaint);
            // Runs once: line2 starts at the short leg's end, and the extra step on line1 (30 to
            // 31 with speed 1) makes line1_x differ from shortLeg, which the finish check below
            // needs.
            if (this.line1_x >= shortLeg && this.line2_x == 0 && this.line2_y == 0) {
                this.line2_x = this.line1_x;
                this.line2_y = this.line1_y;
                this.line1_x += this.speed;
                this.line1_y += this.speed;
            }
            if (this.line1_x >= shortLeg) {
                // The long leg rises up and right until its x passes checkWidth, stopping at 93
                // for a 200 px view.
                if (this.line2_x <= checkWidth && this.line2_y <= center - shortLeg) {
                    this.line2_x += this.speed;
                    this.line2_y -= this.speed;
                }
            }
            canvas.drawLine((startX + this.line1_x) - 1, center + this.line1_y, startX + this.line2_x, center + this.line2_y, this.mPaint);
        }
        // The listener fires only when no repeats remain; with times set to 2, the check is drawn
        // three times and the event comes on the last pass.
        if (this.line2_x > checkWidth && this.progress >= 100 && this.line1_x != checkWidth / 3) {
            if (this.count == 0 && this.times == 0) {
                if (this.listener != null) {
                    this.listener.dispatchFinishEvent(this);
                    this.count++;
                }
            }
            this.times--;
            // Returning here skips invalidate, which ends the frame loop.
            if (this.times < 0) {
                return;
            }
            reDraw();
            invalidate();
        }
        // Asks for the next frame, which keeps the animation running.
        invalidate();
    }

    private void drawStatic(Canvas canvas) {
        // Draws the full circle and both legs at full length; for a 200 px view the check runs
        // from (60,100) to (90,130) to (152,70).
        canvas.drawArc(this.rectF, 0.0f, 360.0f, false, this.mPaint);
        int width = this.mWidth;
        int center = width / 2;
        int checkWidth = (width / 2) - 8;
        int startX = center - (width / 5);
        int shortLeg = checkWidth / 3;
        int cornerY = center + shortLeg;
        canvas.drawLine(startX, center, startX + shortLeg, cornerY, this.mPaint);
        canvas.drawLine((startX + shortLeg) - 1, cornerY, startX + checkWidth, center - shortLeg, this.mPaint);
    }

    private void reDraw() {
        this.line1_x = 0;
        this.line2_x = 0;
        this.line1_y = 0;
        this.line2_y = 0;
        this.progress = 0;
    }

    protected void setRepeatTime(int time) {
        // Ignored if dynamic mode is off at the time of the call.
        if (this.drawEveryTime) {
            this.times = time;
        }
    }

    protected void setDrawDynamic(boolean drawEveryTime) {
        this.drawEveryTime = drawEveryTime;
    }

    protected void setSpeed(int speed) {
        if (speed > 0 || speed < 3) {
            this.speed = speed;
            return;
        }
        throw new IllegalArgumentException("how can u set this speed??  " + speed + "  do not use reflect to use this method!u can see the LoadingDialog class for how toset the speed");
    }

    protected void setDrawColor(int drawColor) {
        this.mPaint.setColor(drawColor);
    }

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.listener = listener;
    }
}
