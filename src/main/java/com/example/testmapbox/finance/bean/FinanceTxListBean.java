/*
 * Holds a list of short records, each with an id, a type, an amount and a creation time text.
 */
package com.example.testmapbox.finance.bean;

import java.util.List;

public class FinanceTxListBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String type;//1待审核 2待打款 3已打款 4审核不通过
        public String apply_amount;
        public String create_time_text;
    }
}
