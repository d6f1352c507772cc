package com.example.testmapbox.tourism.bean;

import java.io.Serializable;

/**
 * An item of TourismCatoryListDataBean's list; nothing reads its fields.
 */
public class TourismCatoryDataBean implements Serializable {
}
