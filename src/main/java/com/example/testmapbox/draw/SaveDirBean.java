/*
 * Serializable server reply holding a status code, a string payload and a message.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class SaveDirBean implements Serializable {
    public int code;
    public String data;
    public String message;
}
