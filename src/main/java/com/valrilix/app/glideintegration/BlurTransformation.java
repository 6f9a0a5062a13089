/*
 * Blurs images for Glide. transform takes a half-size ARGB_8888 bitmap from Glide's pool.
 * blurWithTint draws the source into it at half scale and lays a translucent white tint over it.
 * blurBitmap then blurs that bitmap in place with RenderScript's intrinsic blur. The result goes
 * back through a BitmapResource, and updateDiskCacheKey gives every instance the same fixed key.
 */
package com.valrilix.app.glideintegration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.ColorInt;
import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import kotlin.text.Charsets;

@StabilityInferred(parameters = 0)
public final class BlurTransformation extends BitmapTransformation {
  /**
   * Context handed on to RenderScript.create each time transform runs a blur.
   */
  private final Context context;

  public BlurTransformation(Context context) {
    super();
    this.context = context;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // The target is half the source on each side, e.g. 1000x600 gives 500x300, and outWidth and
    // outHeight play no part. The int casts round down, so an odd width such as 1001 also gives
    // 500.
    Bitmap bitmapReturn = pool.get((int) (toTransform.getWidth() * 0.5f), (int) (toTransform.getHeight() * 0.5f), Bitmap.Config.ARGB_8888);
    // The tint is white at alpha 90 of 255, about 35% opacity. obtain wraps the painted bitmap
    // together with the pool, and the null check below turns a null from it into a null result.
    BitmapResource bitmapResource = BitmapResource.obtain(blurWithTint(context, toTransform, bitmapReturn, Color.argb(90, 255, 255, 255)), pool);
    return bitmapResource != null ? bitmapResource.get() : null;
   
  }

  // Draws the source at half scale onto the reusable bitmap, tints it and blurs it in place.
  public final synchronized Bitmap blurWithTint(Context context, Bitmap bitmap, Bitmap toReuse, @ColorInt int tintColor){

        // With no source, the reusable bitmap comes back as the pool handed it, unpainted.
        if (bitmap == null) {
            return toReuse;
        }

        Canvas canvas = new Canvas(toReuse);
        // Halving the canvas scale makes a full-size source drawn at 0,0 exactly fill the
        // half-size target.
        canvas.scale(0.5f, 0.5f);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The tint is painted after the source, so it blends over the image before the blur
        // softens both.
        canvas.drawColor(tintColor);

        try {
            // If RenderScript fails, the stack trace is printed and the tinted but unblurred
            // bitmap is returned.
            toReuse = blurBitmap(context, toReuse);
        } catch (RSRuntimeException e) {
            e.printStackTrace();
        }

        return toReuse;
    }

      /**
       * Creates a fresh RenderScript context on each call and copies the bitmap into an
       * allocation. It runs a radius-12 blur into a second allocation and copies the result back,
       * so the returned bitmap is the same object that was passed in.
       */
      private Bitmap blurBitmap(Context context, Bitmap sentBitmap)throws RSRuntimeException {

          RenderScript rs = null;
          Allocation input = null;
          Allocation output = null;
          ScriptIntrinsicBlur blur = null;
          float BLUR_RADIUS = 12f;

          try {
              rs = RenderScript.create(context);
              rs.setMessageHandler(new RenderScript.RSMessageHandler());
              input = Allocation.createFromBitmap(
                      rs, sentBitmap
                      , Allocation.MipmapControl.MIPMAP_NONE,
                      Allocation.USAGE_SCRIPT);
              // The output shares the input's type, so its size and element match the bitmap for
              // the final copyTo.
              output = Allocation.createTyped(rs, input.getType());

              // Load up an instance of the specific script that we want to use.
              blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
              // The U8_4 element matches the four 8-bit channels of the ARGB_8888 bitmap held by
              // the input allocation.
              blur.setInput(input);

              // Set the blur radius
              blur.setRadius(BLUR_RADIUS);

              // Start the ScriptIntrinisicBlur
              blur.forEach(output);

              // Copy the output to the blurred bitmap
              output.copyTo(sentBitmap);
          } finally {
              // The finally block frees each native object that was created, even if a later step
              // threw; the null checks skip those never reached.
              if (rs != null) {
                  rs.destroy();
              }
              if (input != null) {
                  input.destroy();
              }
              if (output != null) {
                  output.destroy();
              }
              if (blur != null) {
                  blur.destroy();
              }
          }
          return sentBitmap;
      }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
      // The key bytes are a fixed string, so every instance writes the same key and shares blurred
      // results in the disk cache.
      byte[] bytes = "blur transformation".getBytes(Charsets.UTF_8);
      messageDigest.update(bytes);
    }

}
