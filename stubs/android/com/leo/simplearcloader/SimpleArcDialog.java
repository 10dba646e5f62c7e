/*
 * Stand-in for SimpleArcLoader (not served): a small working replacement. See README.
 */
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * A loading Dialog: a spinner in the configuration's first colour. Showing, hiding and
 * setCancelable are the Dialog's own.
 */
public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(configuration.mColors[0]));
        setContentView(progressBar);
    }
}
