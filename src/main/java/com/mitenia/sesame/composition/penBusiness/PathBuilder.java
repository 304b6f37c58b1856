/*
 * Turns a stream of pen dots into Android Paths, one CachePath per stroke, ending at a pen-up dot,
 * with pen coordinates multiplied by mScaleFactor to get canvas pixels. Live dots come through
 * addDot(AFDot), which filters jumps and merges clustered pen-down dots before drawing.
 * calculateAllDotPath and setDotsCollection replay stored dots without that filtering. Scaled
 * points go through the four-slot canvasCacheDots buffer to become quadratic Bézier segments. On
 * pen-up the listener receives the stroke and its averaged position, and the current stroke is
 * closed. Scaling also widens a bounding box of raw coordinates, and getBitmap redraws every
 * cached path at a requested size.
 */
package com.mitenia.sesame.composition.penBusiness;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.afpensdk.structure.AFDot;
import com.afpensdk.structure.DotType;
import com.mitenia.sesame.composition.penBusiness.data.CachePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径制造者，用于主动将已有的电子点添加至绘制区域.
 */

public class PathBuilder {
	private List<CachePath> mCache = new ArrayList<CachePath>();

	private float mScaleFactor = 0.35f;
	public List<PointF> canvasCacheDots = new ArrayList<>();
	private int index =0;

	/**
	 * Bounding box in raw dot units, starting from inverted extremes so the first scaled dot sets
	 * all four sides.
	 */
	private int mDotLeft = 90000, mDotRight = 0, mDotTop = 90000, mDotBottom = 0;

	public class Point {
		public int x, y;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	public PathBuilder() {
		super();
	}

	public PathBuilder(float scaleFactor) {
		super();
		mScaleFactor = scaleFactor;
	}

	public PathBuilder(Context context) {
		super();
		// Pen units become pixels at the screen's horizontal density; for example, an xdpi of 320
		// gives 320 / 609.6 ≈ 0.525.
		mScaleFactor = context.getResources().getDisplayMetrics().xdpi / 609.6f;
	}

	public PathBuilder(Context context, float scale) {
		super();
		mScaleFactor = context.getResources().getDisplayMetrics().xdpi * scale / 609.6f;
	}

	private void assignScale(int screenWidth, int screenHeight, float pageWidth, float pageHeight){
		float wScale =screenWidth * 1.0f / pageWidth;
		mScaleFactor = screenHeight * 1.0f / pageHeight;
		if(wScale < mScaleFactor){
			mScaleFactor = wScale;
		}
	}

	/**
	 * 设置缩放系数
	 *
	 * @param scaleFactor
	 */
	public void setScaleFactor(float scaleFactor) {
		mScaleFactor = scaleFactor;
	}

	public float getScaleFactor() {
		return mScaleFactor;
	}

	//获取缩放了的x坐标
	private float getScaleX(int x, int width) {
		// Besides scaling, records x in the horizontal bounds, so every dot that is drawn extends
		// getDotLeft/getDotRight.
		if (x < mDotLeft) {
			mDotLeft = x;
		}
		if (x > mDotRight) {
			mDotRight = x;
		}
		return x * mScaleFactor;
	}

	//获取缩放了的Y坐标
	private float getScaleY(int y, int height) {
		if (y < mDotTop) {
			mDotTop = y;
		}
		if (y > mDotBottom) {
			mDotBottom = y;
		}
		return y * mScaleFactor;
	}

	/**
	 * 创建新的笔迹.
	 *
	 * @param page
	 * @return
	 */
	public CachePath create(int page) {
		CachePath path = new CachePath();
		path.dots = new ArrayList<AFDot>();
		path.page = page;
		path.path = new Path();
		return path;
	}

	private int mRealWidth,mRealHeight,mWidth,mHeight;

	/**
	 * 添加一个点，本子尺寸变化时按缩放系数更新画布大小.
	 *
	 * @param dot
	 */
	public void addDot(AFDot dot) {
		// The canvas size is recomputed only when the book width changes. A change in height
		// alone, or a later setScaleFactor, keeps the old size.
		if(mRealWidth != dot.book_width){
			mRealWidth = dot.book_width;
			mRealHeight = dot.book_height;
			mWidth = (int) (dot.book_width * mScaleFactor);
			mHeight = (int) (dot.book_height * mScaleFactor);
		}
		addDot(dot,mWidth,mHeight,true);
	}

	private int getDistance(AFDot dot1,AFDot dot2){
		// Manhattan distance; for example, (10,20) and (13,16) give 3 + 4 = 7.
		return Math.abs(dot1.X-dot2.X)+Math.abs(dot1.Y-dot2.Y);
	}

	private int mCountDiscard;
	private float mSumX,mSumY;
	private float mNormalDistance,mNormalCount;
	private AFDot mLastDot;
	private void addDot(AFDot dot,int width,int height,boolean isSmooth){
			// With no open stroke, the dot starts a new CachePath, which is added to mCache at
			// once, and all smoothing state is reset. This first dot is never filtered.
			if(mCurCachePath == null){
				mCurCachePath = create(dot.page);
				mCache.add(mCurCachePath);
				canvasCacheDots.clear();
				index = 0;
				mCountDiscard = 0;
				mSumX = mSumY = 0;
				mNormalDistance = mNormalCount = 0;
				mLastDot = dot;
			}else if(isSmooth){
				int distance = getDistance(dot,mLastDot);
				AFDot lastCacheDot = mCurCachePath.dots.get(mCurCachePath.dots.size()-1);
				// 跳变过大的点：落笔点丢弃，其余点用上一个点代替
				if(mNormalCount > 1 && distance>=(mNormalDistance*20/mNormalCount)){
					if(dot.type == DotType.PEN_ACTION_DOWN.getValue()){
						mLastDot = dot;
						return;
					}else{
						dot.X = lastCacheDot.X;
						dot.Y = lastCacheDot.Y;
					}
				}
				// The distance measured before snapping still enters the average, and mLastDot
				// becomes the snapped dot.
				mNormalDistance += distance;
				mNormalCount++;
				mLastDot = dot;

				// Pen-down dots within 8 units of the last stored dot are summed instead of
				// stored. The next stored dot becomes their average with itself: held dots
				// (100,100) and (102,100), then (104,100), store (306/3, 300/3) = (102,100).
				if(dot.type == DotType.PEN_ACTION_DOWN.getValue()){
					if(getDistance(dot,lastCacheDot)<=8){
						mCountDiscard++;
						mSumX += dot.X;
						mSumY += dot.Y;
						return;
					}
				}
			}
			if(mCountDiscard > 0){
				dot.X = (int) (mSumX+dot.X)/(mCountDiscard+1);
				dot.Y = (int) (mSumY+dot.Y)/(mCountDiscard+1);
				mCountDiscard = 0;
				mSumX = mSumY = 0;
			}
			mCurCachePath.dots.add(dot);
			int pathN = mCurCachePath.dots.size();
			// A stroke that ends with fewer than four dots bypasses the curve buffer and is drawn
			// as a polyline through all of its dots.
			if(pathN<4 && dot.type == DotType.PEN_ACTION_UP.getValue()){
				dot = mCurCachePath.dots.get(0);
				float sx = getScaleX(dot.X,width),sy = getScaleY(dot.Y,height);
				mCurCachePath.path.moveTo(sx,sy);
				for(int i=1;i<pathN;i++){
					dot = mCurCachePath.dots.get(i);
					sx = getScaleX(dot.X,width);
					sy = getScaleY(dot.Y,height);
					mCurCachePath.path.lineTo(sx,sy);
				}
			}else if(canvasCacheDots.size() ==0){
				for (int i=0;i<4;i++){
					canvasCacheDots.add(new PointF());
				}
				canvasCacheDots.set(0,new PointF(getScaleX(dot.X,width),getScaleY(dot.Y,height)));

			}else {
				// Slots 1–3 fill in turn. At slot 3 a curve runs from slot 0, with slot 1 as
				// control, to the midpoint of slots 1 and 3. For example, (0,0) with control
				// (10,0) and slot 3 at (20,10) ends at (15,5). That midpoint becomes the next
				// start and slot 3 the next control, with index back at 1.
				index++;
				PointF newPoint = new PointF(getScaleX(dot.X,width),getScaleY(dot.Y,height));
				canvasCacheDots.set(index,newPoint);
				if (index == 3) {	// 已经记录有四个点集
					// 得到结束位置点
					float endX = (canvasCacheDots.get(1).x + canvasCacheDots.get(3).x) / 2;
					float endY = (canvasCacheDots.get(1).y + canvasCacheDots.get(3).y) / 2;
					PointF end = new PointF(endX, endY);
					canvasCacheDots.set(2, end);
					// 开始绘制
					PointF start = canvasCacheDots.get(0);
					PointF control = canvasCacheDots.get(1);
					mCurCachePath.path.moveTo(start.x, start.y);
					// 使用二次贝塞尔曲线
					mCurCachePath.path.quadTo(control.x, control.y, end.x, end.y);
					// 为绘制下一步做准备
					canvasCacheDots.set(0, canvasCacheDots.get(2));
					canvasCacheDots.set(1, canvasCacheDots.get(3));

					// 使本次move的终点成为下次操作的控制点
					index = 1;
				}
				// On pen-up with unfinished buffered points: at index 1 a straight line runs to
				// the last point. At index 2 a cubic curve, with both controls at slot 1, ends at
				// slot 2.
				if(dot.type == DotType.PEN_ACTION_UP.getValue() && index>0 && index<3) {
					if (index == 1) {
						PointF p = canvasCacheDots.get(1);
						mCurCachePath.path.lineTo(p.x, p.y);
					} else {
						PointF control = canvasCacheDots.get(index-1);
						PointF end = canvasCacheDots.get(index);
						mCurCachePath.path.cubicTo(control.x, control.y, control.x, control.y, end.x, end.y);
					}
				}
			}

			// The listener gets the average of every other stored dot (indices 0, 2, 4 …), divided
			// by that count, (n+1)>>1. For example, 5 dots average indices 0, 2 and 4, divided by
			// 3.
			if(dot.type == DotType.PEN_ACTION_UP.getValue()){
				if(mOnStrokeListener != null){
					int x=0,y=0;
					for(int i=0; i<mCurCachePath.dots.size(); i+=2){
						AFDot p = mCurCachePath.dots.get(i);
						x += p.X;
						y += p.Y;
					}
					mOnStrokeListener.OnStrokeEnd(dot.page, x/((mCurCachePath.dots.size()+1)>>1), y/((mCurCachePath.dots.size()+1)>>1),mCurCachePath);
				}
                // Clearing the current stroke makes the next dot open a new CachePath.
                mCurCachePath = null;
			}
	}
	
	private CachePath mCurCachePath;
	/**
	 * Replays stored dots with smoothing off, so every dot is kept. The canvas size comes from the
	 * first dot's book size, and strokes split only at pen-up dots.
	 */
	public void calculateAllDotPath(List<AFDot> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		AFDot dot = list.get(0);
		if(mRealWidth != dot.book_width){
			mRealWidth = dot.book_width;
			mRealHeight = dot.book_height;
			mWidth = (int) (dot.book_width * mScaleFactor);
			mHeight = (int) (dot.book_height * mScaleFactor);
		}
		for (AFDot element : list) {
			addDot(element,mWidth,mHeight,false);
		}
	}
	
	/**
	 * 获取缓存的路径集合.
	 *
	 * @return
	 */
	public List<CachePath> getCachePath() {
		return mCache;
	}

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

	public String getDotsCollection(){
		if(mCache.size() > 0){
			StringBuilder builder = new StringBuilder();
			for(CachePath cache: mCache){
				for(AFDot dot: cache.dots){
					builder.append(dot.X).append(",").append(dot.Y).append(",").append(dot.type).append("|");
				}
			}
			if(builder.length() > 0){
				// Drops the trailing "|".
				return builder.substring(0,builder.length()-1);
			}else{
				return "";
			}
		}else{
			return "";
		}
	}

	/**
	 * 格式:x,y,type|x,y,type
	 */
	public void setDotsCollection(String data) {
		// The canvas size comes from the PenClientCtrl book constants, not from dot data. Entries
		// without exactly three comma-separated fields are skipped, and parseInt throws
		// NumberFormatException on non-integer text.
		int width = mWidth = (int) (PenClientCtrl.BOOK_WIDTH * mScaleFactor);
		int height = mHeight = (int) (mScaleFactor * PenClientCtrl.BOOK_HEIGHT);
		String[] tmpArray = data.split("\\|");
		if (tmpArray == null || tmpArray.length <= 0) {
			return;
		}
		for (String str : tmpArray) {
			String[] dotPara = str.split(",");
			if (dotPara.length == 3) {
				AFDot dot = new AFDot();
				dot.X = Integer.parseInt(dotPara[0]);
				dot.Y = Integer.parseInt(dotPara[1]);
				dot.type = Integer.parseInt(dotPara[2]);
				addDot(dot,width,height,false);
			}
		}
	}

	public List<AFDot> getAllDots(){
		List<AFDot> dots = new ArrayList<>();
		for(CachePath cache: mCache){
			dots.addAll(cache.dots);
		}
		return dots;
	}

	/**
	 * 清除所有绘制好的路径.
	 */
	public void clearAllDots() {
		// Resets the bounding box to its starting extremes along with the stroke cache.
		mDotLeft = 90000;
		mDotRight = 0;
		mDotTop = 90000;
		mDotBottom = 0;
		mCache.clear();
	}

	public boolean deleteLastStroke(){
		if(mCache.size() > 0){
			// Removes only the most recent stroke; the bounding box keeps the extent it reached.
			mCache.remove(mCache.size()-1);
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 判断是否绘制过路径.
	 *
	 * @return
	 */
	public boolean hasDot() {
		return mCache.size() > 0;
	}

	public boolean hasValidStroke(){
		// Valid means more than one stroke, or a single stroke with more than five dots.
		return mCache.size()>1 || (mCache.size()>0 && mCache.get(0).dots.size()>5);
	}

	/**
	 * 生成一个bitmap，将已经绘制的路径绘制上去.
	 *
	 * @return
	 */
	public Bitmap getBitmap(int width,int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Matrix scaleMatrix = new Matrix();
		// Maps the mWidth×mHeight canvas onto the requested bitmap size.
		scaleMatrix.setScale(width*1.0f / mWidth, height*1.0f / mHeight);
		canvas.concat(scaleMatrix);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2f);
		paint.setDither(true);
		for (CachePath cache : mCache) {
			canvas.drawPath(cache.path, paint);
		}
		return bitmap;
	}

	/** 笔迹结束监听,一笔划落笔结束时触发. */
	public void setOnStrokeListener(OnStrokeListener listener) {
		mOnStrokeListener = listener;
	}
	private OnStrokeListener mOnStrokeListener;

	public interface OnStrokeListener {
		/**
		 * @param x - 笔画点的平均x坐标.
		 * @param y - 笔画点的平均y坐标.
		 * */
		void OnStrokeEnd(int page, int x, int y,CachePath data);
	}

	public PathBuilder.Point getFirstPoint(){
		int x = 0,y = 0;
		// Returns (0,0) when no stroke or dot exists.
		if(mCache.size()>0 && mCache.get(0).dots.size()>0){
			AFDot dot = mCache.get(0).dots.get(0);
			x = dot.X;
			y = dot.Y;
		}
		return new Point(x,y);
	}

	public int getDotLeft(){
		return mDotLeft;
	}

	public int getDotRight(){
		return mDotRight;
	}

	public int getDotTop(){
		return mDotTop;
	}

	public int getDotBottom(){
		return mDotBottom;
	}

	public int getMaxDistance(){
		// The larger of the vertical and horizontal extents is returned.
		float height = mDotBottom - mDotTop;
		float width = mDotRight - mDotLeft;
		// Before any dot is scaled, the bounds are still inverted, so the result is 0 − 90000 =
		// −90000.
		return height>width?(int) (height):(int)(width);
	}
}
