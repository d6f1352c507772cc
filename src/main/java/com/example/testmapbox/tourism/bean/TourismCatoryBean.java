package com.example.testmapbox.tourism.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic-spot category with its child categories. It is Serializable, so it can be passed as an Intent extra.
 */
public class TourismCatoryBean implements Serializable {
    private String id;
    private String name;
    private String icon;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
