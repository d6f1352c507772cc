/*
 * Closes any Closeable quietly.
 */
package com.example.testmapbox.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /** 关闭流，null 时忽略，关闭异常只打印 */
    public static void close(Closeable closeable) {
        // Lets callers pass a stream that was never opened, for example from a finally block.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
