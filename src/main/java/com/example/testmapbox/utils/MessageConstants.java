/*
 * Holds two public integer codes; they are not final, so any code can reassign them.
 */
package com.example.testmapbox.utils;

public class MessageConstants {
    public static int BUY_LAYER_DELAY = 0x1234;

    public static int BUY_VIP_DELAY = 0x1235;

}
