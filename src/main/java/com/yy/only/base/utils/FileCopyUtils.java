package com.yy.only.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils
{
    /**
     * Creates the destination's parent directory; returns false when the copy fails.
     */
    public static boolean copyFile(String src, String dst)
    {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null)
        {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new FileInputStream(src);
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            } catch (IOException ignored)
            {
            }
        }
    }
}
