/*
 * One report reason: a display label, the server id sent as the report type, and a local selection
 * flag.
 */
package com.example.testmapbox.comment;

import java.io.Serializable;

public class ReportCommentData implements Serializable {
    public String name ;
    public boolean isSelected;
    public String id;
}
