/*
 * Shows an untitled dialog whose only content is one indeterminate ProgressBar over a transparent
 * window background, so just the spinner appears above the activity; setColor changes the
 * spinner's tint after construction.
 */
package com.quatanor.manbeards.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog holding only a spinning progress indicator.
 */
public class MyProgressDialog extends Dialog {

    private final ProgressBar progressBar;

    public MyProgressDialog(Activity activity) {
        super(activity);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Tints the indicator. */
    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
