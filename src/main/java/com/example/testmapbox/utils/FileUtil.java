/*
 * Writes strings, string lists and input streams to files, copies files, and reads a raw resource
 * into a byte array. The writeFile overloads funnel into three workers: one for streams (through a
 * File), one for a single string and one for a list of lines; the other overloads only fill in the
 * path conversion or a non-append default. Each worker first calls makeDirs, which uses
 * getFolderName to cut the path at its last separator and create missing parent folders. I/O
 * exceptions are caught and come back as false.
 */
package com.example.testmapbox.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileUtil {

    /**
     * Returns false if the source cannot be opened; otherwise the stream writer overwrites
     * destPath and closes the source stream itself.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        InputStream is = null;
        try {
            is = new FileInputStream(srcPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return writeFile(destPath, is);
    }

    public static boolean writeFile(String filePath, String content){
        return writeFile(filePath, content, false);
    }

    public static boolean writeFile(String filePath, List<String> contentList){
        return writeFile(filePath, contentList, false);
    }

    public static boolean writeFile(String filePath, InputStream stream) {
        return  writeFile(filePath, stream, false);
    }

    /**
     * 写文件
     *
     * @param filePath
     * @param stream
     * @return
     */
    public static boolean writeFile(String filePath, InputStream stream, boolean append) {
        return  writeFile(filePath != null ? new File(filePath) : null, stream, append);
    }

    public static boolean writeFile(File file, InputStream stream) {
        return  writeFile(file, stream, false);
    }

    /**
     * 写文件
     *
     * @param file
     * @param stream
     * @return
     */
    public static boolean writeFile(File file, InputStream stream, boolean append) {
        OutputStream o = null;
        try {
            // The result of makeDirs is not checked; if the folder cannot be made, opening the
            // output stream throws FileNotFoundException and the method returns false.
            makeDirs(file.getAbsolutePath());
            o = new FileOutputStream(file,append);
            // Copies in 1024-byte chunks and writes only the bytes actually read, so a 2500-byte
            // stream goes out as 1024, 1024 and 452.
            byte data[] = new byte[1024];
            int length = -1;
            while ((length = stream.read(data)) != -1) {
                o.write(data, 0, length);
            }
            o.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            // The caller's input stream is closed here too, on success or failure, so it cannot be
            // reused after the call.
            IOUtils.close(o);
            IOUtils.close(stream);
        }
        return false;
    }

    /**
     * 将内容写进文件
     *
     * @param filePath
     * @param content
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        FileWriter fw = null;
        try {
            // Null or empty content returns false before touching the disk, so it never creates or
            // truncates a file.
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            makeDirs(filePath);
            fw = new FileWriter(filePath, append);
            fw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fw);
        }
        return false;
    }

    /**
     * 将内容写进文件
     *
     * @param filePath
     * @param contentList
     */
    public static boolean writeFile(String filePath,List<String> contentList, boolean append) {
        FileWriter fw = null;
        try {
            if (contentList == null || contentList.size() == 0) {
                return false;
            }
            makeDirs(filePath);
            fw = new FileWriter(filePath, append);
            int size = 0;
            for (String item : contentList) {
                // CRLF goes before every item but the first, with none at the end: ["a","b"]
                // becomes "a\r\nb". When appending, nothing separates old content from the first
                // item.
                if (size++ > 0) {
                        fw.write("\r\n");
                }
                fw.write(item);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fw);
        }
        return false;
    }

    public static boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // True if the folder already is a directory or mkdirs creates it; a path that exists as a
        // plain file makes mkdirs return false.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    public static String getFolderName(String filePath) {

        // Null or empty input is returned unchanged, so makeDirs returns false for it.
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int filePos = filePath.lastIndexOf(File.separator);
        // "/sdcard/a/b.txt" gives "/sdcard/a"; a bare "b.txt" gives "".
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }

    /**
     * 获取文件大小，单位M
     * @param file
     * @return
     */
    public static double getFileSize(File file){
        long length = file.length(); // 获取文件大小 单位b；注意：1024b=1KB
        // Bytes divided twice by 1024: 3145728 bytes gives 3.0. File.length is 0 for a missing
        // file, giving 0.0.
        return length/1024.0/1024.0;
    }

    public static byte[] getImageAsByteArray(Resources resources, int drawableRes)  {
        InputStream inputStream = resources.openRawResource(drawableRes);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return byteBuffer.toByteArray();
    }

}
