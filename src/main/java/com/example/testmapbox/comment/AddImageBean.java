/*
 * Serializable image slot: either the add placeholder, or an image URL.
 */
package com.example.testmapbox.comment;

import java.io.Serializable;

public class AddImageBean implements Serializable {
    public boolean isAdd;
    public String imageUrl;
}
