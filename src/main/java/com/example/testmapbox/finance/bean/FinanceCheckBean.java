/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class FinanceCheckBean implements Serializable {
}
