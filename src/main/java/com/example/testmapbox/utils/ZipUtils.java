/*
 * Compresses a string into GZIP bytes carried as Base64 text, and reverses that. gunzip expects
 * exactly the Base64-wrapped GZIP that gzip produces. Both methods convert between characters and
 * bytes with the platform default charset, so a round trip holds only when both sides share that
 * charset.
 */
package com.example.testmapbox.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {
    /**
     * 压缩字符串
     *
     * @param str 待压缩字符串
     * @return 压缩后的字符串
     */
    public static String gzip(String str) {
        // Null and empty input come back unchanged rather than being encoded, so an empty string
        // never becomes a bare GZIP header.
        if (str == null || str.length() == 0) {
            return str;
        }
        // 使用默认缓冲区大小创建新的ByteArrayOutputStream
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // Closing the GZIP stream writes the final compressed block and trailer into out, so
            // out must only be read after this close.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT inserts line breaks in long output, and the matching DEFAULT decode in
        // gunzip accepts them.
        return (Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    /**
     * 解压经过gzip压缩过的字符串（base64解码后再进行解压）
     *
     * @param compressedStr 待解压的字符串
     * @return 解压后的字符串
     */
    public static String gunzip(String compressedStr) {
        if (compressedStr == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        byte[] compressed = null;
        // If reading the GZIP data throws IOException, decompressed stays null and null is
        // returned.
        String decompressed = null;
        try {
            compressed = Base64.decode(compressedStr, Base64.DEFAULT);
            in = new ByteArrayInputStream(compressed);
            ginzip = new GZIPInputStream(in);

            // Copies the data in 1024-byte chunks until read returns -1, and offset holds the
            // count read; for example, 2500 bytes arrive as 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = ginzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ginzip != null) {
                try {
                    ginzip.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }

        return decompressed;
    }

}
