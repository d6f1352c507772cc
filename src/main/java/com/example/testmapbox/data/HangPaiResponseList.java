/*
 * Serializable wrapper that pairs a list of LocalHangpaiResponse entries with a status code and a
 * long fetch time.
 */
package com.example.testmapbox.data;

import java.io.Serializable;
import java.util.List;

public class HangPaiResponseList implements Serializable {
    public List<LocalHangpaiResponse> data;
    public int code;
    public long fetchTime;
}
