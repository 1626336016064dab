/*
 * Filters Android bitmaps by copying their pixels into an ARGB int array, rewriting that array and
 * building a new ARGB_8888 bitmap from it. blur shrinks the image, then runs box passes over rows
 * and columns. map serves the four per-pixel colour filters, chosen by a code, and sharpen uses a
 * four-neighbour kernel. clamp repeats edge pixels for out-of-range coordinates and keeps channel
 * values in bounds.
 */
package com.yy.only.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;

/**
 * Pixel filters; each returns a new bitmap and leaves the source as is.
 */
public class BlurUtils
{
    public static Bitmap blur(Context context, Bitmap src, int radius)
    {
        return blur(context, src, radius, 8);
    }

    /**
     * Returns null for a null source. The result keeps the reduced size, at least 1x1: a 1080x1920
     * source with scale 8 gives 135x240. A radius of 0 or less skips blurring.
     */
    public static Bitmap blur(Context context, Bitmap src, int radius, int scale)
    {
        if (src == null)
        {
            return null;
        }
        if (scale > 1)
        {
            src = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / scale),
                    Math.max(1, src.getHeight() / scale), true);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] p = pixels(src);
        int[] tmp = new int[p.length];
        // Each round runs a row pass into tmp and a column pass back into p, so p holds the result
        // after both rounds.
        for (int pass = 0; pass < 2 && radius > 0; ++pass)
        {
            box(p, tmp, w, h, radius, 1, w);
            box(tmp, p, h, w, radius, w, 1);
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Slides a window of 2*radius+1 samples along each line. step is the index gap between samples
     * and lineStep the gap between line starts. Out-of-range indices are clamped to the edge
     * sample. With radius 1 and a red row 0, 90, 180, the sums 90, 270 and 450 give 30, 90 and
     * 150.
     */
    private static void box(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep)
    {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; ++line)
        {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; ++i)
            {
                add(sum, in[base + clamp(i, 0, length - 1) * step], 1);
            }
            for (int i = 0; i < length; ++i)
            {
                out[base + i * step] = (sum[0] / window << 24) | (sum[1] / window << 16) | (sum[2] / window << 8)
                        | sum[3] / window;
                // Removes the sample that leaves the window and adds the one that enters, so the
                // window is never summed again from scratch.
                add(sum, in[base + clamp(i - radius, 0, length - 1) * step], -1);
                add(sum, in[base + clamp(i + radius + 1, 0, length - 1) * step], 1);
            }
        }
    }

    /**
     * k 0 handles alpha (bits 24-31), and so on down to k 3 for blue (bits 0-7).
     */
    private static void add(int[] sum, int c, int sign)
    {
        for (int k = 0; k < 4; ++k)
        {
            sum[k] += sign * ((c >>> (24 - 8 * k)) & 0xff);
        }
    }

    public static Bitmap toGray(Bitmap src)
    {
        return map(src, 0);
    }

    public static Bitmap invert(Bitmap src)
    {
        return map(src, 1);
    }

    public static Bitmap toSepia(Bitmap src)
    {
        return map(src, 2);
    }

    public static Bitmap toVintage(Bitmap src)
    {
        return map(src, 3);
    }

    /**
     * Codes are 0 grey, 1 invert, 2 sepia, and 3 sepia with vignette; any other code also takes
     * the sepia branch. src must be non-null. Alpha is kept.
     */
    private static Bitmap map(Bitmap src, int filter)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] p = pixels(src);
        float maxDistance = (float) Math.hypot(w / 2f, h / 2f);
        for (int i = 0; i < p.length; ++i)
        {
            int a = Color.alpha(p[i]);
            int r = Color.red(p[i]);
            int g = Color.green(p[i]);
            int b = Color.blue(p[i]);
            if (filter == 0)
            {
                r = g = b = (int) (0.299 * r + 0.587 * g + 0.114 * b);
            } else if (filter == 1)
            {
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
            } else
            {
                // The temporaries make sure b is computed from the original r and g.
                int tr = (int) (0.393 * r + 0.769 * g + 0.189 * b);
                int tg = (int) (0.349 * r + 0.686 * g + 0.168 * b);
                b = (int) (0.272 * r + 0.534 * g + 0.131 * b);
                r = tr;
                g = tg;
                if (filter == 3)
                {
                    // d runs from 0 at the centre to about 1 at the corners, so light falls from 1
                    // to about 0.4.
                    float d = (float) Math.hypot(i % w + 0.5f - w / 2f, i / w + 0.5f - h / 2f) / maxDistance;
                    float light = 1f - 0.6f * d * d;
                    // Corner example with a sepia red above 255 and light 0.4: (255*0.8+30)*0.4 =
                    // 93.6, stored as 93.
                    r = (int) ((Math.min(r, 255) * 0.8f + 30) * light);
                    g = (int) ((Math.min(g, 255) * 0.8f + 20) * light);
                    b = (int) ((Math.min(b, 255) * 0.8f + 10) * light);
                }
            }
            p[i] = Color.argb(a, clamp(r, 0, 255), clamp(g, 0, 255), clamp(b, 0, 255));
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Computes 5*centre minus the four side neighbours for each colour channel. A flat area of 100
     * stays 100, and a 120 pixel among 100s becomes 200.
     */
    public static Bitmap sharpen(Bitmap src)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = pixels(src);
        int[] out = new int[in.length];
        for (int y = 0; y < h; ++y)
        {
            for (int x = 0; x < w; ++x)
            {
                int[] n = {in[clamp(y - 1, 0, h - 1) * w + x], in[clamp(y + 1, 0, h - 1) * w + x],
                        in[y * w + clamp(x - 1, 0, w - 1)], in[y * w + clamp(x + 1, 0, w - 1)]};
                int c = in[y * w + x];
                int result = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8)
                {
                    int v = 5 * ((c >> shift) & 0xff);
                    for (int m : n)
                    {
                        v -= (m >> shift) & 0xff;
                    }
                    result |= clamp(v, 0, 255) << shift;
                }
                out[y * w + x] = result;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns null if opening, decoding or closing throws. decodeStream also gives null for data
     * it cannot decode.
     */
    public static Bitmap loadBitmap(ContentResolver resolver, Uri uri)
    {
        try
        {
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static int clamp(int v, int min, int max)
    {
        return v < min ? min : (v > max ? max : v);
    }

    private static int[] pixels(Bitmap bitmap)
    {
        int[] p = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return p;
    }
}
