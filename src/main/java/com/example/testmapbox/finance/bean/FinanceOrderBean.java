/*
 * One selectable list entry with a title and a sort counter.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class FinanceOrderBean implements Serializable {
    public boolean isSelected;
    public String title;
    public int mSort; //排序 0 升序 1 降序  //代表用户第几次点击，取余判断排序方式
}
