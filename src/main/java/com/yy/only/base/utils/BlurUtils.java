package com.yy.only.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;

/**
 * Pixel filters on bitmaps: blur, gray, invert, sepia, sharpen and vintage. Each returns a new
 * bitmap of the same size (blur: of the size reduced by its scale) and leaves the source as is.
 */
public class BlurUtils
{
    /**
     * Backdrop blur: the bitmap is first reduced 8 times, which also widens the blur.
     */
    public static Bitmap blur(Context context, Bitmap src, int radius)
    {
        return blur(context, src, radius, 8);
    }

    /**
     * Reduces the bitmap by scale (1 keeps its size), then blurs it with two box passes of the
     * given radius in each direction, which comes close to a Gaussian blur.
     */
    public static Bitmap blur(Context context, Bitmap src, int radius, int scale)
    {
        if (src == null)
        {
            return null;
        }
        int width = Math.max(1, src.getWidth() / Math.max(1, scale));
        int height = Math.max(1, src.getHeight() / Math.max(1, scale));
        Bitmap scaled = scale <= 1 ? src : Bitmap.createScaledBitmap(src, width, height, true);
        int[] pixels = getPixels(scaled);
        if (radius > 0)
        {
            int[] tmp = new int[pixels.length];
            for (int pass = 0; pass < 2; ++pass)
            {
                boxBlur(pixels, tmp, width, height, radius, true);
                boxBlur(tmp, pixels, width, height, radius, false);
            }
        }
        return toBitmap(pixels, width, height);
    }

    /**
     * One box pass along rows (horizontal) or columns, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal)
    {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; ++line)
        {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; ++i)
            {
                int c = in[index(line, clamp(i, 0, length - 1), width, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < length; ++i)
            {
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int cOut = in[index(line, clamp(i - radius, 0, length - 1), width, horizontal)];
                int cIn = in[index(line, clamp(i + radius + 1, 0, length - 1), width, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal)
    {
        return horizontal ? line * width + i : i * width + line;
    }

    public static Bitmap toGray(Bitmap src)
    {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; ++i)
        {
            int c = pixels[i];
            int y = luminance(c);
            pixels[i] = Color.argb(Color.alpha(c), y, y, y);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    public static Bitmap invert(Bitmap src)
    {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; ++i)
        {
            pixels[i] = pixels[i] ^ 0x00ffffff;
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    public static Bitmap toSepia(Bitmap src)
    {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; ++i)
        {
            pixels[i] = sepia(pixels[i]);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * 3x3 sharpen kernel (centre 5, the four neighbours -1); edge pixels use their clamped
     * neighbours.
     */
    public static Bitmap sharpen(Bitmap src)
    {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = getPixels(src);
        int[] out = new int[in.length];
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                int c = in[y * width + x];
                int up = in[clamp(y - 1, 0, height - 1) * width + x];
                int down = in[clamp(y + 1, 0, height - 1) * width + x];
                int left = in[y * width + clamp(x - 1, 0, width - 1)];
                int right = in[y * width + clamp(x + 1, 0, width - 1)];
                int[] channel = new int[3];
                for (int k = 0; k < 3; ++k)
                {
                    int shift = 16 - 8 * k;
                    int v = 5 * ((c >> shift) & 0xff) - ((up >> shift) & 0xff) - ((down >> shift) & 0xff)
                            - ((left >> shift) & 0xff) - ((right >> shift) & 0xff);
                    channel[k] = clamp(v, 0, 255);
                }
                out[y * width + x] = Color.argb(Color.alpha(c), channel[0], channel[1], channel[2]);
            }
        }
        return toBitmap(out, width, height);
    }

    /**
     * Sepia tone with faded contrast and corners darkened towards the edges (a vignette).
     */
    public static Bitmap toVintage(Bitmap src)
    {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = getPixels(src);
        float cx = width / 2f;
        float cy = height / 2f;
        float maxDistance = (float) Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                int c = sepia(pixels[y * width + x]);
                float dx = x + 0.5f - cx;
                float dy = y + 0.5f - cy;
                float d = maxDistance == 0 ? 0 : (float) Math.sqrt(dx * dx + dy * dy) / maxDistance;
                float light = 1f - 0.6f * d * d;
                int r = clamp((int) ((Color.red(c) * 0.8f + 30) * light), 0, 255);
                int g = clamp((int) ((Color.green(c) * 0.8f + 20) * light), 0, 255);
                int b = clamp((int) ((Color.blue(c) * 0.8f + 10) * light), 0, 255);
                pixels[y * width + x] = Color.argb(Color.alpha(c), r, g, b);
            }
        }
        return toBitmap(pixels, width, height);
    }

    /**
     * Decodes a picked image, reduced by a power of two until both sides are at most 2048 px.
     */
    public static Bitmap loadBitmap(ContentResolver resolver, Uri uri)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / sample > 2048 || options.outHeight / sample > 2048)
            {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static int sepia(int c)
    {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        int tr = clamp((int) (0.393 * r + 0.769 * g + 0.189 * b), 0, 255);
        int tg = clamp((int) (0.349 * r + 0.686 * g + 0.168 * b), 0, 255);
        int tb = clamp((int) (0.272 * r + 0.534 * g + 0.131 * b), 0, 255);
        return Color.argb(Color.alpha(c), tr, tg, tb);
    }

    private static int luminance(int c)
    {
        return clamp((int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)), 0, 255);
    }

    private static int clamp(int v, int min, int max)
    {
        return v < min ? min : (v > max ? max : v);
    }

    private static int[] getPixels(Bitmap bitmap)
    {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Bitmap toBitmap(int[] pixels, int width, int height)
    {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
