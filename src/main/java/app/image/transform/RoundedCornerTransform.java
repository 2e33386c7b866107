/*
 * Glide bitmap transformation that copies a source image into a same-sized ARGB_8888 bitmap,
 * painting only the area inside a rounded rectangle with the given corner radius. transform hands
 * each image to roundBitmap, and updateDiskCacheKey feeds the class name and radius into the cache
 * key so each radius is cached on its own.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角转换器
 */
public class RoundedCornerTransform extends BitmapTransformation {

    /**
     * 半径
     */
    private float radius;

    /**
     * The int radius is stored as a float and used as both the x and the y corner radius.
     */
    public RoundedCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are not used; the output takes the size of the
        // source.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class and radius, so images cached with another transform or radius are not reused.
        messageDigest.update((RoundedCornerTransform.class.getName() + radius).getBytes(CHARSET));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = null;
        try {
            // 获得图片的宽高
            int width = source.getWidth();
            int height = source.getHeight();

            result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            // 以该图片画布创建一个新画布
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader maps source pixels one to one onto the canvas, so drawing the rounded
            // rectangle fills it with the image; for a 200x100 source and radius 16, the result is
            // 200x100 with each corner cut to a 16-pixel arc.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            // 画一个和原图一样大小的圆角矩形
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } catch (Exception e) {

            // If drawing fails, the error is printed and whatever result holds at that point,
            // possibly null, is returned.
            e.printStackTrace();
        }
        return result;
    }
}
