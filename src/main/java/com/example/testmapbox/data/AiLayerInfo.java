/*
 * Plain holder for two time strings, two int flags and one boolean.
 */
package com.example.testmapbox.data;

public class AiLayerInfo {
    public String use_start_time;
    public String use_end_time;
    public int is_test_ai;
    public int has_ad;
    public boolean ai_parse;
}
