/*
 * Serializable holder of a product's type, its description and its price as text.
 */
package com.example.testmapbox;

import java.io.Serializable;

public class PayProductBean implements Serializable {
    public String type;
    public String typeDes;
    public String priceStr;
}
