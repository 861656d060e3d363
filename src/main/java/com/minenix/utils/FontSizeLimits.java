/*
 * Both fields are public and not final, so code anywhere can change the range at run time.
 */
package com.minenix.utils;

/**
 * Bounds of the text size, in sp, that the settings screen lets the user pick.
 */
public class FontSizeLimits {

    public static int minSize = 12;

    public static int maxSize = 40;
}
