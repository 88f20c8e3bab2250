package com.quatanor.manbeards;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fonts shipped in assets/fonts, applied to whole screens.
 */
public enum Font {
    FONT_BALOO("fonts/Baloo.ttf");

    private final String asset;

    Font(String asset) {
        this.asset = asset;
    }

    /** Sets this font on every TextView in the tree under root. */
    public void applyAllView(Activity activity, ViewGroup root) {
        apply(root, Typeface.createFromAsset(activity.getAssets(), asset));
    }

    private static void apply(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                apply((ViewGroup) child, typeface);
            }
        }
    }
}
