/*
 * Runs in native graphics mode so the drawn bitmap holds real pixels; shot builds the activity,
 * lets it settle, draws it off-screen, then hands the root view to printTexts.
 */
package com.yy.only.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher, lets its loads from the content server settle, writes what it
 * shows to target/shot.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest {
    @Test
    public void shot() throws Exception {
        // Native graphics start on this thread before the launcher's image loaders use them on theirs.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds of a 100 ms sleep and a main-looper idle give work on other threads about
        // three seconds to post results back before drawing; idling alone would not wait for that
        // work.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View v = a.getWindow().getDecorView();
        // The window is not attached to a real screen here, so the decor view is measured and laid
        // out by hand at exactly 480 by 800 to match the bitmap; otherwise it could draw at zero
        // size.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/shot.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        printTexts(v);
    }

    /**
     * Depth-first walk that prints non-empty TextView text in tree order; a view that is not
     * VISIBLE is skipped with its whole subtree, so its children's text is never printed even if
     * they are visible themselves.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
