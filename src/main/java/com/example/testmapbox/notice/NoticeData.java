/*
 * A serializable holder of four public string fields, with no behavior of its own.
 */
package com.example.testmapbox.notice;

import java.io.Serializable;

public class NoticeData implements Serializable {
    public String id;
    public String type;
    public String context;
    public String btn;
}
