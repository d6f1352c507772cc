package com.example.testmapbox.meun;

/**
 * One menu item: its name key and its two icons. Two items are equal when their names are, so
 * List.contains finds a freshly built item in a saved list.
 */
public class MenuConfigBean {
    public String name;
    public int resId;
    public int selectResId;
    public boolean isSelected;

    @Override
    public boolean equals(Object o) {
        return o instanceof MenuConfigBean && java.util.Objects.equals(name, ((MenuConfigBean) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
