/*
 * Serializable post card data: title, day and month text, numeric review state, image URLs.
 */
package com.example.testmapbox.comment;

import java.io.Serializable;
import java.util.List;

public class CommentHomeData  implements Serializable {
    public String title;
    public String dayStr;
    public String monthStr;
    public int shenheState;
    public List<String> imageUrl;
}
