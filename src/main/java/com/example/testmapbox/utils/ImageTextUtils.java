/*
 * Declares a public utility class that has no members at all.
 */
package com.example.testmapbox.utils;

public class ImageTextUtils {
}
