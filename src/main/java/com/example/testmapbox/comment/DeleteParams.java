/*
 * Parameter object with a single public objId string.
 */
package com.example.testmapbox.comment;

public class DeleteParams {

    public String objId;
}
