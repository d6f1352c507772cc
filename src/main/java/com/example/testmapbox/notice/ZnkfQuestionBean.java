/*
 * A serializable record of one entry, holding a type, top flag, title, content, creation time and
 * id as public fields.
 */
package com.example.testmapbox.notice;

import java.io.Serializable;

public class ZnkfQuestionBean implements Serializable {
    public int type;
    public int is_top;
    public String title;
    public String content;
    public String create_time;
    public int id;
}
