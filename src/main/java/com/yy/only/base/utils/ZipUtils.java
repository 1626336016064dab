/*
 * Zip helpers built on java.util.zip. For extraction, unzipFile opens the archive and hands it to
 * unzipStream, which checks each entry's canonical path with ensureInside before writing it under
 * outPath. The result is returned as a boolean, and the elapsed time is logged. For creation,
 * zipFile walks a file or directory through zipEntry, zipDirectory and zipSingleFile, naming each
 * entry by its path from the source's own name down. outPath is joined to entry names by plain
 * concatenation, so it should end with a separator.
 */
package com.yy.only.base.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
    /**
     * @param srcFile The zip file
     * @param outPath The directory to contain files
     * @return Whether the unzip operation is success or not
     */
    public static boolean unzipFile(String srcFile, String outPath)
    {
        return unzipFile(srcFile, outPath, null);
    }

    /**
     * Writes every entry below outPath. Only after the whole archive has been read are all entry
     * names, directories included, appended to outFileNames. Any IOException, including one from
     * ensureInside, stops extraction with the earlier entries already written and outFileNames
     * unchanged.
     */
    public static void unzipStream(InputStream in, String outPath, List<String> outFileNames) throws IOException
    {
        CheckedInputStream checkedInputStream = new CheckedInputStream(in, new CRC32());
        // The buffered stream and the copy loop both use 128 KiB.
        final int BUFFER_SIZE = 128 * 1024;
        BufferedInputStream bufferInputStream = new BufferedInputStream(checkedInputStream, BUFFER_SIZE);
        ZipInputStream zipInputStream = new ZipInputStream(bufferInputStream);

        // Base directory for the containment check, found by appending x and taking the parent.
        // Example: /data/fonts/ gives /data/fonts. /data/fonts gives /data, and the files then
        // land as siblings such as /data/fontsa.ttf. An empty outPath has no parent and falls back
        // to the working directory.
        File baseDir = new File(outPath + "x").getParentFile();
        if (baseDir == null)
        {
            baseDir = new File(".");
        }
        String basePath = baseDir.getCanonicalPath();

        ZipEntry entry = zipInputStream.getNextEntry();
        ArrayList<String> fileNames = new ArrayList<String>();
        while (entry != null)
        {
            String fileName = entry.getName();
            ensureInside(basePath, new File(outPath + fileName), fileName);
            fileNames.add(fileName);
            if (!entry.isDirectory())
            {
                File destFile = new File(outPath + fileName);
                // An existing file is replaced, so extracting again overwrites earlier output.
                if (destFile.exists())
                {
                    destFile.delete();
                }
                File parent = new File(destFile.getParent());
                parent.mkdirs();
                destFile.createNewFile();

                try (FileOutputStream fileOutputStream = new FileOutputStream(destFile))
                {
                    byte data[] = new byte[BUFFER_SIZE];
                    int cnt;

                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // entry is copied separately.
                    while ((cnt = zipInputStream.read(data, 0, BUFFER_SIZE)) != -1)
                    {
                        fileOutputStream.write(data, 0, cnt);
                    }
                }
            } else
            {
                File dir = new File(outPath + fileName);
                dir.mkdirs();
            }
            entry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();

        if (outFileNames != null)
        {
            outFileNames.addAll(fileNames);
        }
    }

    /**
     * Accepts the base itself or anything beneath it. Canonical paths resolve entries such as ../x
     * before the comparison. Adding the separator keeps a sibling such as /data/fonts2 from
     * passing for the base /data/fonts.
     */
    private static void ensureInside(String basePath, File target, String entryName) throws IOException
    {
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator))
        {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
    }

    /**
     * @param filename   The source zip file
     * @param outPath    The directory to contain files
     * @param outFileList out - A list of file paths in the zip file
     * @return Whether the unzip operation is successful or not
     */
    public static boolean unzipFile(String filename, String outPath, List<String> outFileList)
    {
        // Only an IOException becomes false. The input stream is closed if it was opened, and the
        // elapsed time is logged either way.
        FileInputStream in = null;

        long startTime = System.currentTimeMillis();
        boolean success;
        try
        {
            File file = new File(filename);
            in = new FileInputStream(file);

            unzipStream(in, outPath, outFileList);

            success = true;
        } catch (IOException e)
        {
            e.printStackTrace();
            success = false;
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException ignored)
                {
                }
            }
        }

        LogUtils.log("Unzip success:" + success
                + " src:" + filename
                + " use time:" + (System.currentTimeMillis() - startTime)
                + " ms");
        return success;
    }

    /**
     * @param src      The directory or file to zip
     * @param desPath  The destination zip file
     * @param compress Whether to compress the zip or not
     */
    public static void zipFile(String src, String desPath, boolean compress)
    {
        File srcFile = new File(src);
        if (!srcFile.exists())
        {
            return;
        }

        File zipFile = new File(desPath);
        if (zipFile.exists())
        {
            CacheUtils.deleteFile(zipFile.getAbsolutePath());
        }

        try (FileOutputStream fout = new FileOutputStream(zipFile))
        {
            CheckedOutputStream cos = new CheckedOutputStream(fout, new CRC32());
            ZipOutputStream zipOut = new ZipOutputStream(cos);

            if (compress)
            {
                zipOut.setLevel(Deflater.BEST_COMPRESSION);
            }
            // Entry names start from the source's own name: a file a.txt becomes a.txt, and a
            // directory fonts holding x.ttf gives fonts/x.ttf.
            zipEntry(srcFile, zipOut, "");

            // Closing writes the archive's central directory, without which the file cannot be
            // read as a zip.
            zipOut.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            // An incomplete archive is not left behind.
            zipFile.delete();
        }
    }

    private static void zipEntry(File srcFile, ZipOutputStream zipOut, String base) throws IOException
    {
        if (srcFile.isDirectory())
        {
            zipDirectory(srcFile, zipOut, base);
        } else
        {
            zipSingleFile(srcFile, zipOut, base);
        }
    }

    /**
     * Recurses with base extended by this directory's name. An empty directory adds no entry, so
     * it does not appear in the archive.
     */
    private static void zipDirectory(File srcFile, ZipOutputStream zipOut, String base) throws IOException
    {
        if (!srcFile.exists())
        {
            return;
        }

        File[] files = srcFile.listFiles();

        for (int i = 0; i < files.length; ++i)
        {
            zipEntry(files[i], zipOut, base + srcFile.getName() + "/");
        }
    }

    /**
     * Streams the file into a new entry in 128 KiB chunks. The entry is closed by the next
     * putNextEntry or by closing the zip stream.
     */
    private static void zipSingleFile(File srcFile, ZipOutputStream zipOut, String base) throws IOException
    {
        if (!srcFile.exists())
        {
            return;
        }
        final int BUFFER_SIZE = 128 * 1024;

        try (BufferedInputStream bufferInputStream = new BufferedInputStream(new FileInputStream(srcFile)))
        {
            zipOut.putNextEntry(new ZipEntry(base + srcFile.getName()));

            byte[] data = new byte[BUFFER_SIZE];
            int count;

            while ((count = bufferInputStream.read(data, 0, BUFFER_SIZE)) != -1)
            {
                zipOut.write(data, 0, count);
            }
        }
    }
}
