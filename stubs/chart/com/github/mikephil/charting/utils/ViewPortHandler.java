// Stand-in for MPAndroidChart (not served by any registry): only what this app calls.
package com.github.mikephil.charting.utils;

/** The area a chart draws into; handed to value formatters. */
public class ViewPortHandler {
}
