/*
 * Watermarks bitmaps with text and small images. The text methods size their font and margin from
 * the bitmap and wrap text with StaticLayout. They draw onto the bitmap itself when it is mutable,
 * or onto a mutable copy otherwise, and return whichever was drawn on; drawTextLines stacks
 * several lines with optional logos. The overlay methods instead compose into a new ARGB_8888
 * bitmap, scaleBitmap stretches to an exact size, and dpToPx converts margins. The text methods
 * print any exception and return the bitmap as drawn so far.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

public class WatermarkUtils {

  /**
   * Draws text lines stacked upward from the bottom-left corner, the last list entry lowest, each
   * optionally preceded by a logo sized to the text height.
   */
  public static Bitmap drawTextLines(Context context, Bitmap bmp, List<String> text, List<Integer> logoResIds,
      boolean hasLogo){
    if(null == bmp){
      return null;
    }

    Bitmap conformBmp = bmp;
    try {
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      int logoRes;
      // Text size and margin: w/30 for portrait, h/25 otherwise; a 1080x1920 bitmap gives 36 px, a
      // 1920x1080 one gives 43.
      int minSize = (h > w ? (w / 30) : (h / 25));

      // Canvas needs a mutable bitmap, so immutable input is copied and the caller's original
      // stays untouched.
      if (!bmp.isMutable()) {
        conformBmp = bmp.copy(bmp.getConfig(), true);
      }
      else{
        conformBmp = bmp;
      }
      Canvas canvas = new Canvas(conformBmp);

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(Color.WHITE);

      Rect rect = new Rect();
      String sampleText = "hello world!";
      // A fixed sample string sets the line height used for logo width and spacing, so it does not
      // vary with each line's glyphs.
      tp.getTextBounds(sampleText, 0, sampleText.length(), rect);
      int rectHeight = rect.height();
      // Wrap width leaves room for margins and the logo column: with w=1080, minSize=36 and
      // rectHeight=35 it is 1080-108-35=937.
      int sw = w - (3 * minSize) - rectHeight;
      // Distance from the bitmap bottom to the bottom of the next line drawn.
      int py = minSize;
      // lines are drawn bottom-up, each above the previous one
      for ( int textIndex = text.size() - 1; textIndex >= 0; textIndex--) {

        String line = text.get(textIndex);
        // logoResIds must have at least as many entries as text; entries are paired by index even
        // when hasLogo is false.
        logoRes = logoResIds.get(textIndex);

        canvas.save();
        StaticLayout layout = new StaticLayout(line, tp, sw, Alignment.ALIGN_NORMAL, 1F, 0.0F, true);

        if (hasLogo) {
          Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoRes);
          // Logo height keeps the logo's aspect ratio at a width of rectHeight, with the ratio in
          // thousandths to stay in integers: a 100x50 logo and rectHeight 35 give 500*35/1000=17.
          int hl = (logo.getHeight() * 1000 / logo.getWidth())*rectHeight/1000;

          // The logo sits in a rectHeight-wide column at x=minSize, vertically centered on the
          // middle of this line's text block.
          canvas.drawBitmap(logo, null, new RectF(minSize, h - py - layout.getHeight() / 2 - hl / 2,minSize + rectHeight,  h - py - layout.getHeight()/2 + hl/2), null);
        }

        // Text starts after the logo column plus a gap (2*minSize+rectHeight) or at minSize; its
        // top is placed so its bottom lands py above the bitmap bottom.
        canvas.translate(hasLogo ? (minSize*2 + rectHeight) : minSize, h - layout.getHeight() - py);
        layout.draw(canvas);
        // Advances past this block plus a gap: with minSize 36, h=1920 and two 42 px lines, the
        // last line's top is at 1842 and the first line's at 1764.
        py += layout.getHeight() + minSize;

        // Restoring undoes the translate so each line starts from the untranslated canvas.
        canvas.restore();
      }

      canvas.save();
      canvas.restore();

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  private static Bitmap overlayBitmap(Bitmap srcBmp, Bitmap overlayBitmap, int left, int top){
    Bitmap bmOverlay;
    if(null == srcBmp){
      return null;
    }
    // A fresh bitmap, so srcBmp itself is never drawn on and the result is always ARGB_8888.
    bmOverlay = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmOverlay);

    canvas.drawBitmap(srcBmp, 0f,0f, null);
    // Overlay parts outside the bitmap, from negative or large offsets, are clipped by the canvas.
    canvas.drawBitmap(overlayBitmap, left, top, null);
    canvas.save();
    canvas.restore();

    return bmOverlay;

  }

  public static Bitmap overlayCenter(Bitmap srcBmp, Bitmap overlayBitmap){
    // Integer halves of the size difference: a 200x100 overlay on a 1000x800 source goes to (400,
    // 350).
    int left = (srcBmp.getWidth() - overlayBitmap.getWidth()) / 2;
    int top = (srcBmp.getHeight() - overlayBitmap.getHeight()) / 2;
    return overlayBitmap(srcBmp, overlayBitmap, left , top );
  }

  public static Bitmap overlayBottomLeft(Context context, Bitmap srcBmp, Bitmap overlayBitmap, int leftDp, int bottomDp){
    int left = dpToPx(context, leftDp);
    // Top is chosen so the overlay's bottom edge ends bottomDp above the source's bottom.
    int top =  srcBmp.getHeight() - overlayBitmap.getHeight() - dpToPx(context, bottomDp);
    return overlayBitmap(srcBmp, overlayBitmap, left , top );
  }

  public static Bitmap overlayTopLeft(Context context, Bitmap srcBmp, Bitmap overlayBitmap, int leftDp, int topDp){
    int left = dpToPx(context, leftDp);
    int top =  dpToPx(context, topDp);
    return overlayBitmap(srcBmp, overlayBitmap, left , top );
  }

  public static Bitmap overlayBottomRight(Context context, Bitmap srcBmp, Bitmap overlayBitmap, int rightDp, int bottomDp){
    // Left and top place the overlay's right and bottom edges rightDp and bottomDp inside the
    // source.
    int left =  srcBmp.getWidth() - overlayBitmap.getWidth() - dpToPx(context, rightDp);
    int top =  srcBmp.getHeight() - overlayBitmap.getHeight() - dpToPx(context, bottomDp);
    return overlayBitmap(srcBmp, overlayBitmap, left , top );
  }

  public static Bitmap overlayTopRight(Context context, Bitmap srcBmp, Bitmap overlayBitmap, int rightDp, int topDp){
    int left = srcBmp.getWidth() - overlayBitmap.getWidth() - dpToPx(context, rightDp);
    int top =  dpToPx(context, topDp);
    return overlayBitmap(srcBmp, overlayBitmap, left , top );
  }

  public static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 px,
    // giving 5.
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Draws an already built layout with its top-left at (left, top), on srcBmp if mutable or else
   * on a mutable copy.
   */
  private static Bitmap drawLayout(Bitmap srcBmp, StaticLayout layout, int left, int top){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }
    try {
      if (!srcBmp.isMutable()) {
        conformBmp = srcBmp.copy(srcBmp.getConfig(), true);
      }
      else{
        conformBmp = srcBmp;
      }

      Canvas canvas = new Canvas(conformBmp);
      canvas.translate(left, top);
      layout.draw(canvas);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap drawCenteredText(Bitmap srcBmp, String text, int color){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }

    try {
      int w = srcBmp.getWidth();
      int h = srcBmp.getHeight();
      int minSize = (h > w ? (w / 30) : (h / 25));

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(color);

      Rect rect = new Rect();
      // Bounds of the whole text on one line; only its height is used, to narrow the wrap width.
      tp.getTextBounds(text, 0, text.length(), rect);
      int rectHeight = rect.height();
      int sw = w - (3 * minSize) - rectHeight;
      StaticLayout layout = new StaticLayout(text, tp, sw, Alignment.ALIGN_CENTER, 1F, 0.0F, true);
      // StaticLayout reports the wrap width sw as its width, so left is (3*minSize+rectHeight)/2
      // and ALIGN_CENTER centers each line inside that box.
      int left = (w - layout.getWidth())/2;
      int top = (h - layout.getHeight())/2;
      conformBmp = drawLayout(srcBmp, layout, left, top);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap drawBottomLeftText(Bitmap srcBmp, String text, int color){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }

    try {
      int w = srcBmp.getWidth();
      int h = srcBmp.getHeight();
      // Uses w/27 or h/23, a slightly larger size than the other text methods: 1080x1920 gives 40.
      int minSize = (h > w ? (w / 27) : (h / 23));

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setAntiAlias(true);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(color);

      Rect rect = new Rect();
      tp.getTextBounds(text, 0, text.length(), rect);
      int rectHeight = rect.height();
      int sw = w - (3 * minSize) - rectHeight;
      StaticLayout layout = new StaticLayout(text, tp, sw, Alignment.ALIGN_NORMAL, 1F, 0.0F, true);
      int left = minSize;
      int hh = h - layout.getHeight() ;
      // Only half a margin below the text: with minSize 40 the bottom gap is 20 px.
      int top = hh - minSize/2;
      conformBmp = drawLayout(srcBmp, layout, left, top);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap drawTopLeftText(Bitmap srcBmp, String text, int color){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }

    try {
      int w = srcBmp.getWidth();
      int h = srcBmp.getHeight();
      int minSize = (h > w ? (w / 30) : (h / 25));

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setAntiAlias(true);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(color);

      Rect rect = new Rect();
      tp.getTextBounds(text, 0, text.length(), rect);
      int rectHeight = rect.height();
      int sw = w - (3 * minSize) - rectHeight;
      StaticLayout layout = new StaticLayout(text, tp, sw, Alignment.ALIGN_NORMAL, 1F, 0.0F, true);
      int left = minSize;
      int top = minSize;
      conformBmp = drawLayout(srcBmp, layout, left, top);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap drawBottomRightText(Bitmap srcBmp, String text, int color){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }

    try {
      int w = srcBmp.getWidth();
      int h = srcBmp.getHeight();
      int minSize = (h > w ? (w / 30) : (h / 25));

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(color);

      Rect rect = new Rect();
      tp.getTextBounds(text, 0, text.length(), rect);
      int rectHeight = rect.height();
      int sw = w - (3 * minSize) - rectHeight;
      StaticLayout layout = new StaticLayout(text, tp, sw, Alignment.ALIGN_OPPOSITE, 1F, 0.0F, true);
      // Since the layout width is sw, left works out to 2*minSize+rectHeight, and ALIGN_OPPOSITE
      // pushes each line to end minSize from the right edge.
      int left = w - layout.getWidth() - minSize;

      LogUtil.log( "layoutWidth", ""+layout.getWidth() );
      LogUtil.log( "width", ""+(w - layout.getWidth() - minSize) );

      // The bottom of the text block sits minSize above the bitmap bottom.
      int top = h - layout.getHeight() - minSize;
      conformBmp = drawLayout(srcBmp, layout, left, top);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap drawTopRightText(Bitmap srcBmp, String text, int color){
    Bitmap conformBmp = srcBmp;
    if(null == srcBmp){
      return null;
    }

    try {
      int w = srcBmp.getWidth();
      int h = srcBmp.getHeight();
      int minSize = (h > w ? (w / 30) : (h / 25));

      TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

      tp.setTextSize(minSize);
      tp.setTypeface(Typeface.DEFAULT);
      tp.setColor(color);

      Rect rect = new Rect();
      tp.getTextBounds(text, 0, text.length(), rect);
      int rectHeight = rect.height();
      int sw = w - (3 * minSize) - rectHeight;
      StaticLayout layout = new StaticLayout(text, tp, sw, Alignment.ALIGN_OPPOSITE, 1F, 0.0F, true);
      // Same right-aligned box as the bottom-right variant, here minSize from the top.
      int left = w - layout.getWidth() - minSize;
      int top = minSize;
      conformBmp = drawLayout(srcBmp, layout, left, top);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return conformBmp;
  }

  public static Bitmap scaleBitmap(Bitmap src, double targetWidth, double targetHeight) {

    Bitmap bmpResult = src;
    // A zero target size or null source returns src unchanged instead of scaling.
    if(targetWidth != 0 && targetHeight != 0 && null != src) {
      int width = src.getWidth();
      int height = src.getHeight();
      Matrix mx = new Matrix();

      // targetWidth and targetHeight are the target size: 200x100 to 400x50 scales by 2 and 0.5.
      final float scaleX = (float) (targetWidth / width);
      final float scaleY = (float) (targetHeight / height);
      mx.postScale(scaleX, scaleY);
      // Filtering is on, so the resized pixels are smoothed rather than picked by nearest
      // neighbour.
      bmpResult = Bitmap.createBitmap(src, 0, 0, width, height, mx, true);
    }

    return bmpResult;
  }
}
