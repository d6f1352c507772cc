/*
 * Serializable holder for one public url string, with no behavior of its own.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class ShareGetUrlBean implements Serializable {
    public String url;
}
