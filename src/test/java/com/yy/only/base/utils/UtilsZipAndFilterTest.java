/*
 * Checks under Robolectric that ZipUtils round-trips a directory tree through a zip file and
 * refuses an archive whose entry path climbs out of the target folder, and that BlurUtils's colour
 * and convolution filters give the expected pixels on small solid bitmaps. Each test builds its
 * inputs in a JUnit temporary folder or in memory and reads the results straight back.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsZipAndFilterTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipsAndUnzipsDirectoryAndRejectsEntriesOutsideTarget() throws Exception
    {
        File src = folder.newFolder("d");
        Files.write(src.toPath().resolve("f.txt"), "first".getBytes());
        Files.write(folder.newFolder("d", "sub").toPath().resolve("g.txt"), "second".getBytes());
        String zip = folder.getRoot() + "/out.zip";
        // With these arguments the archive keeps the folder name d as the prefix of every entry
        // path, as the expected names d/f.txt and d/sub/g.txt below show.
        ZipUtils.zipFile(src.getPath(), zip, true);

        String out = folder.newFolder("out").getPath() + "/";
        List<String> names = new ArrayList<String>();
        assertTrue(ZipUtils.unzipFile(zip, out, names));
        // The test does not rely on the order in which unzipFile reports entry names; sorting
        // keeps the string comparison stable.
        Collections.sort(names);
        assertEquals("[d/f.txt, d/sub/g.txt]", names.toString());
        assertEquals("second", new String(Files.readAllBytes(new File(out + "d/sub/g.txt").toPath())));

        File evil = folder.newFile("evil.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(evil));
        // The entry ../evil.txt would resolve to the temporary root, one level above out.
        // unzipFile must return false and must not create the file there.
        zos.putNextEntry(new ZipEntry("../evil.txt"));
        zos.close();
        assertFalse(ZipUtils.unzipFile(evil.getPath(), out));
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
    }

    private static Bitmap bitmap(int color)
    {
        // A 9x9 image gives the centre pixel (4,4) a full 3x3 neighbourhood, so kernel filters can
        // be checked there without edge effects.
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void filtersChangePixelsAsNamed()
    {
        Bitmap src = bitmap(Color.rgb(200, 100, 50));
        // The expected values fit the usual luminance weights (0.299*200 + 0.587*100 + 0.114*50 =
        // 124.2, so 124), plain inversion (255 - 200 = 55), and the common sepia matrix with
        // truncation (for red, 78.6 + 76.9 + 9.45 = 164.95, so 164).
        assertEquals(Color.rgb(124, 124, 124), BlurUtils.toGray(src).getPixel(4, 4));
        assertEquals(Color.rgb(55, 155, 205), BlurUtils.invert(src).getPixel(4, 4));
        assertEquals(Color.rgb(164, 146, 114), BlurUtils.toSepia(src).getPixel(4, 4));
        Bitmap vintage = BlurUtils.toVintage(src);
        // A darker corner than centre shows that vintage darkens towards the edges.
        assertTrue(Color.red(vintage.getPixel(0, 0)) < Color.red(vintage.getPixel(4, 4)));

        // On a uniform image a kernel whose weights sum to one leaves each pixel unchanged.
        assertEquals(src.getPixel(4, 4), BlurUtils.sharpen(src).getPixel(4, 4));
        Bitmap dot = bitmap(Color.rgb(100, 100, 100));
        dot.setPixel(4, 4, Color.BLACK);
        // The grey pixel above the black dot gets brighter. With a centre weight of 5 and four
        // neighbours of -1, for example, 5*100 - 3*100 - 0 = 200.
        assertEquals(Color.rgb(200, 200, 200), BlurUtils.sharpen(dot).getPixel(4, 3));

        Bitmap white = bitmap(Color.BLACK);
        white.setPixel(4, 4, Color.WHITE);
        // A single white pixel with radius 1 must darken at the centre and brighten its diagonal
        // neighbour, while the far corner stays pure black.
        Bitmap blurred = BlurUtils.blur(null, white, 1, 1);
        assertTrue(Color.red(blurred.getPixel(4, 4)) < 255);
        assertTrue(Color.red(blurred.getPixel(5, 5)) > 0);
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
    }
}
