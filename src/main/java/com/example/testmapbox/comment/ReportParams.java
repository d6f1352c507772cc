/*
 * Body of the report request: the id of the reported object and the id of the chosen reason.
 */
package com.example.testmapbox.comment;

public class ReportParams {
    public String objId ;
    public String reportTypeId;
}
