/*
 * Event carrying a menu bean, start and end positions, and a type.
 */
package com.example.testmapbox.meun;

import com.example.MessageEvent;

public class MenuConfigEvent extends MessageEvent {
   public MenuConfigBean menuConfigBean;
   public int mStartPos;
   public int mEndPos;
   public int type;
}
