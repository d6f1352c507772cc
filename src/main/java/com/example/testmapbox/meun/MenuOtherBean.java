package com.example.testmapbox.meun;

/**
 * One switchable entry of the more-menu page: its name key, the label shown and whether it is on.
 */
public class MenuOtherBean {
    public String name;
    public String showName;
    public boolean isSelected;
}
