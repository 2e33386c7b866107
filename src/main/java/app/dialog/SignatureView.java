/*
 * A custom view that captures a handwritten signature from touch input and gives it back as a
 * bitmap or saved file. Each stroke builds a smoothed Path from touch events; on finger lift the
 * path is drawn into an off-screen bitmap, which onDraw paints along with the stroke in progress.
 * The bitmap is created in onSizeChanged, so drawing, clearing and exporting only work after the
 * view has been laid out. Export can return the raw bitmap, one trimmed to the inked area plus a
 * margin, or a copy of the whole view's drawing, and saveSignature writes a bitmap to a file.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import app.util.BitmapSaver;

import java.io.File;

public class SignatureView extends View {

    private Context context;

    /**
     * Holds every finished stroke; replaced, and all earlier strokes lost, on each size change.
     */
    private Bitmap signatureBitmap;

    private Canvas bitmapCanvas;
    
    private final Paint paint = new Paint();
    
    private final Path path = new Path();
    
    private float lastX;
    
    private float lastY;

    /**
     * Becomes true only after a move of at least 3 px, so a single tap does not count as signing.
     */
    private boolean touched = false;

    /**
     * Stored by setPaintWidth; the paint's stroke width is what drawing actually uses.
     */
    private int paintWidth = 10;

    private int penColor = Color.BLACK;

    /**
     * Also the colour that cropBitmap treats as empty space.
     */
    private int backColor = Color.TRANSPARENT;

    private TouchListener touchListener;

    public SignatureView(Context context) {
        super(context);
        init(context);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 裁剪图片四周与背景色相同的空白，并保留 margin 边距
     */

    private Bitmap cropBitmap(Bitmap bmp, int margin) {
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        int[] pixel = new int[w];
        int top = 0, left = 0, right = 0, bottom = 0;
        boolean isStop = false;
        //上部空白裁剪
        for (int y = 0; y < h; y++) {
            bmp.getPixels(pixel, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (pixel[x] != backColor) {//使用背景色判断
                    top = y;//找到非空白一行像素，设置当前行为顶部margin
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        //下部空白裁剪
        for (int y = h - 1; y >= 0; y--) {
            bmp.getPixels(pixel, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (pixel[x] != backColor) {//使用背景色判断
                    bottom = y;//找到非空白一行像素，设置当前行为底部margin
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // Column scans need a buffer one pixel wide and h tall, so the array is resized.
        pixel = new int[h];
        isStop = false;
        //左部空白裁剪
        for (int x = 0; x < w; x++) {
            bmp.getPixels(pixel, 0, 1, x, 0, 1, h);
            for (int y = 0; y < h; y++) {
                if (pixel[y] != backColor) {//使用背景色判断
                    left = x;//找到非空白一列像素，设置当前行为左部margin
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        //右部空白裁剪
        for (int x = w - 1; x > 0; x--) {
            bmp.getPixels(pixel, 0, 1, x, 0, 1, h);
            for (int y = 0; y < h; y++) {
                if (pixel[y] != backColor) {//使用背景色判断
                    right = x;//找到非空白一列像素，设置当前行为右部margin
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // A negative margin is treated as 0 so it cannot shrink the inked area.
        if (margin < 0) {
            margin = 0;
        }
        //重新计算边界
        left -= margin;
        top -= margin;
        right += margin;
        bottom += margin;

        if (left <= 0) left = 0;
        if (top <= 0) top = 0;
        if (right > w - 1) right = w - 1;
        if (bottom > h - 1) bottom = h - 1;

        return Bitmap.createBitmap(bmp, left, top, right - left, bottom - top);
    }
    
    
    private void startStroke(MotionEvent event) {
        // Drops any path left from the previous stroke so each stroke starts fresh at the down
        // point.
        path.reset();
        float x = event.getX();
        float y = event.getY();
        
        lastX = x;
        lastY = y;
        
        path.moveTo(x, y);
    }
    
    private void moveStroke(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        float previousX = lastX;
        float previousY = lastY;
        
        float dx = Math.abs(x - previousX);
        float dy = Math.abs(y - previousY);
        
        // Moves under 3 px on both axes are ignored and do not update lastX or lastY, so small
        // jitter builds up until it passes the threshold.
        if (dx >= 3 || dy >= 3) {

            if (!touched) {
                touched = true;
            }
            float cX = (x + previousX) / 2;
            float cY = (y + previousY) / 2;
            // Uses the previous point as control and the midpoint as end, which smooths the curve.
            // Example: last (10,10), new (20,14) gives control (10,10) and end (15,12).
            path.quadTo(previousX, previousY, cX, cY);
            
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Does nothing before the first size change, when no bitmap exists yet.
     */
    public void clear() {
        if (bitmapCanvas != null) {
            touched = false;
            paint.setColor(penColor);
            // SRC mode replaces every pixel with backColor, as a new pad starts.
            bitmapCanvas.drawColor(backColor, PorterDuff.Mode.SRC);
            paint.setColor(penColor);
            invalidate();
        }
    }


    /**
     * Returns null for a null bitmap; otherwise the result is whatever BitmapSaver returns for the
     * name "signature".
     */
    public File saveSignature(Bitmap bmp) {

        if (bmp == null) {
            return null;
        }

        return BitmapSaver.saveToFile(bmp, "signature");
    }

    public void init(Context context){
        this.context = context;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    public Bitmap getCroppedBitmap() {
        // Crops with a fixed 10 px margin.
        return getBitmapWithCrop(true, 10);
    }

    public Bitmap getBitmapWithCrop(boolean crop, int margin) {

        // Without crop this is the live bitmap itself, which later strokes keep drawing into.
        Bitmap result = signatureBitmap;
        if (crop) {
            result = cropBitmap(result, margin);
        }

        return result;
    }

    /**
     * Unlike the other getters, this captures the whole view as drawn, not just the signature
     * bitmap.
     */
    public Bitmap getBitMap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // A copy, because turning the cache off below recycles the cache bitmap.
        Bitmap bm = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        setDrawingCacheEnabled(false);
        return bm;
    }

    public Bitmap getSignatureBitmap() {
        return signatureBitmap;
    }

    public TouchListener getTouch() {
        return touchListener;
    }

    public boolean getTouched() {
        return touched;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(signatureBitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sized from the new view size; the new bitmap is filled with backColor and the touched
        // flag is reset.
        signatureBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(signatureBitmap);
        bitmapCanvas.drawColor(backColor);

        touched = false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The listener gets onStroke(true) for every touch event, and additionally onStroke(false)
        // for each move.
        if (touchListener != null){
            touchListener.onStroke(true);
        }
        
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null){
                    touchListener.onStroke(false);
                 }

                moveStroke(event);
                break;
            case MotionEvent.ACTION_UP:
                // On lift the finished path is committed to the bitmap and cleared, so onDraw then
                // shows it only through the bitmap.
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
        }

        invalidate();
        // Returning true claims the whole gesture, so move and up events keep arriving after the
        // down event.
        return true;
    }

    /**
     * Only stores the colour; the bitmap is filled with it at the next size change or clear, while
     * cropBitmap uses it at once.
     */
    public void setBackColor(@ColorInt int color) {
        this.backColor = color;
    }

    public void setPaintWidth(int width) {

        // Zero or negative widths fall back to 10.
        if (width <= 0) {
            width = 10;
        }

        this.paintWidth = width;
        paint.setStrokeWidth(width);
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
        paint.setColor(penColor);
    }

    public void setTouch(TouchListener  touchListener){
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onStroke(boolean start);
    }
}
