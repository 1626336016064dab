/*
 * Copies a file byte for byte in 64 KiB chunks, creating the destination's parent directories
 * first.
 */
package com.yy.only.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils
{
    /**
     * Returns true once all bytes are written. An existing destination is overwritten, and any
     * exception is printed and reported as false.
     */
    public static boolean copyFile(String src, String dst)
    {
        new File(dst).getParentFile().mkdirs();
        try
        {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
