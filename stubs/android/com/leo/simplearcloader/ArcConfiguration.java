/*
 * Stand-in for SimpleArcLoader (not served): a small working replacement. See README.
 */
package com.leo.simplearcloader;

import android.content.Context;

/**
 * The colours of a SimpleArcDialog's spinner.
 */
public class ArcConfiguration {
    int[] mColors;

    public ArcConfiguration(Context context) {
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }
}
