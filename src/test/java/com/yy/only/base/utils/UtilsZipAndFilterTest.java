package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsZipAndFilterTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, String text) throws Exception
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void zipsAndUnzipsDirectoryAndRejectsEntriesOutsideTarget() throws Exception
    {
        File src = folder.newFolder("d");
        write(new File(src, "f.txt"), "first");
        write(new File(src, "sub/g.txt"), "second");
        String zip = folder.getRoot() + "/out.zip";
        ZipUtils.zipFile(src.getPath(), zip, true);

        String out = folder.newFolder("out").getPath() + "/";
        List<String> names = new ArrayList<String>();
        assertTrue(ZipUtils.unzipFile(zip, out, names));
        Collections.sort(names);
        assertEquals("[d/f.txt, d/sub/g.txt]", names.toString());
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(out + "d/sub/g.txt").toPath()));

        File evil = folder.newFile("evil.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(evil));
        zos.putNextEntry(new ZipEntry("../evil.txt"));
        zos.write(1);
        zos.close();
        assertFalse(ZipUtils.unzipFile(evil.getPath(), out));
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
    }

    private static Bitmap bitmap(int size, int color)
    {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void filtersChangePixelsAsNamed()
    {
        Bitmap src = bitmap(9, Color.rgb(200, 100, 50));

        int gray = BlurUtils.toGray(src).getPixel(4, 4);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
        assertEquals(124, Color.red(gray));

        assertEquals(Color.rgb(55, 155, 205), BlurUtils.invert(src).getPixel(4, 4));

        int sepia = BlurUtils.toSepia(src).getPixel(4, 4);
        assertEquals(Color.rgb(164, 146, 114), sepia);

        Bitmap vintage = BlurUtils.toVintage(src);
        assertTrue(Color.red(vintage.getPixel(0, 0)) < Color.red(vintage.getPixel(4, 4)));

        // A flat picture stays flat when sharpened; one dark dot gets a bright ring.
        assertEquals(src.getPixel(4, 4), BlurUtils.sharpen(src).getPixel(4, 4));
        Bitmap dot = bitmap(9, Color.rgb(100, 100, 100));
        dot.setPixel(4, 4, Color.BLACK);
        Bitmap sharp = BlurUtils.sharpen(dot);
        assertEquals(Color.BLACK, sharp.getPixel(4, 4));
        assertEquals(200, Color.red(sharp.getPixel(4, 3)));

        // Blur spreads one white dot over its neighbours.
        Bitmap white = bitmap(9, Color.BLACK);
        white.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = BlurUtils.blur(RuntimeEnvironment.getApplication(), white, 1, 1);
        assertEquals(9, blurred.getWidth());
        assertTrue(Color.red(blurred.getPixel(4, 4)) < 255);
        assertTrue(Color.red(blurred.getPixel(5, 5)) > 0);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
    }
}
