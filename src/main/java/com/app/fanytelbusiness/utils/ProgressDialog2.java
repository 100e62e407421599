/*
 * A titleless Dialog whose only content is an indeterminate ProgressBar.
 */
package com.app.fanytelbusiness.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A borderless spinner shown while a screen works. */
public class ProgressDialog2 extends Dialog {
    public ProgressDialog2(Context context) {
        super(context);
        // The title feature must be dropped before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
