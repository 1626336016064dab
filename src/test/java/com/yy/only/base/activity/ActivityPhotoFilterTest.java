/*
 * Exercises AdjustPhotoActivity on an 8 by 8 PNG filled with rgb(200, 100, 50) and written to the
 * cache dir: gray and invert replace each other, tapping the selected filter again restores the
 * original bitmap, and done returns RESULT_OK with the path of the saved image.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.yy.only.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes compress, decode and getPixel work on real pixel data, which the
 * colour asserts depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityPhotoFilterTest {

    @Test
    public void filtersApplyOneAtATimeAndUndo() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 100, 50));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustPhotoActivity.class);
        intent.putExtra("EXTRA_KEY_IMAGE_PATH", picture.getAbsolutePath());
        final AdjustPhotoActivity activity = Robolectric.buildActivity(AdjustPhotoActivity.class, intent).setup().get();
        final View gray = activity.findViewById(R.id.filter_gray);
        final View invert = activity.findViewById(R.id.filter_invert);

        gray.performClick();
        // Waits for the button's selected state as the sign that the filtered bitmap is in place,
        // instead of asserting right after the click.
        ActivityTestSupport.waitFor(gray::isSelected);
        int pixel = activity.photoView.getBitmap().getPixel(4, 4);
        // A gray pixel has three equal channels; the exact gray level is not checked.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));

        invert.performClick();
        ActivityTestSupport.waitFor(invert::isSelected);
        assertFalse(gray.isSelected());
        pixel = activity.photoView.getBitmap().getPixel(4, 4);
        // Invert is applied to the original, not to the gray image: 255 - 200 = 55, 255 - 100 =
        // 155, 255 - 50 = 205.
        assertEquals(55, Color.red(pixel));
        assertEquals(155, Color.green(pixel));
        assertEquals(205, Color.blue(pixel));

        // Tapping the active filter again deselects it at once, with no wait, and the view gets
        // back the very same original bitmap instance, which assertSame checks.
        invert.performClick();
        assertFalse(invert.isSelected());
        assertSame(activity.originalBitmap, activity.photoView.getBitmap());

        gray.performClick();
        ActivityTestSupport.waitFor(gray::isSelected);
        activity.findViewById(R.id.photo_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("EXTRA_OUT_IMAGE_PATH"));
        pixel = result.getPixel(4, 4);
        // The saved file is decoded again; red can equal blue only if gray survived the save,
        // since the original had 200 and 50.
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }
}
