// Stand-in for the QuadFlask colour picker's ColorPickerView: a grid of swatches round the hue
// wheel (full, light and dark rows, `density` hues each); tapping one selects it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final float[][] LEVELS = {{1f, 1f}, {0.5f, 1f}, {1f, 0.5f}}; // {saturation, value}
    private int selectedColor = Color.WHITE;
    private Integer[] allColors = new Integer[0];
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setDensity(10);
    }

    /** Rebuilds the swatches: `density` hues per row. FLOWER and CIRCLE give the same grid. */
    public void setDensity(int density) {
        removeAllViews();
        allColors = new Integer[LEVELS.length * density];
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int r = 0; r < LEVELS.length; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < density; c++) {
                final int color = Color.HSVToColor(new float[]{360f * c / density, LEVELS[r][0], LEVELS[r][1]});
                allColors[r * density + c] = color;
                View swatch = new View(getContext());
                swatch.setTag(color);
                swatch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedColor(color);
                        if (listener != null) listener.onColorSelected(color);
                    }
                });
                LayoutParams lp = new LayoutParams(0, size, 1);
                lp.setMargins(2, 2, 2, 2);
                row.addView(swatch, lp);
            }
            addView(row);
        }
        setSelectedColor(selectedColor);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int r = 0; r < getChildCount(); r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View swatch = row.getChildAt(c);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor((Integer) swatch.getTag());
                // Only a swatch exactly equal to the colour gets the ring, so an initial colour
                // off the grid stays selected but unmarked here, whereas the real picker marks the
                // closest colour on its wheel.
                if ((Integer) swatch.getTag() == color) bg.setStroke(4, Color.BLACK);
                swatch.setBackground(bg);
            }
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return allColors;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
