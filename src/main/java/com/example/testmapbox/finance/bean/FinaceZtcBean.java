/*
 * Holds two lists: top rows of three strings each, and goods entries that can each carry an Info
 * with a product type.
 */
package com.example.testmapbox.finance.bean;

import java.util.List;

public class FinaceZtcBean {
    public List<TopBean> top;
    public List<GoodsBean> goods;

    public List<TopBean> getTop() {
        return top;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class TopBean {
        public String black;
        public String one;
        public String two;
    }

    public static class GoodsBean {
        public String name;
        public String free;
        public String is_recommend;
        /**
         * This plain boolean is false until set, while the String fields here start as null.
         */
        public boolean isSelect;
        public Info info;
    }

    public static class Info {
        public String product_type;
    }
}
