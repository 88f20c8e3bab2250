// Stand-in for the SmileRating library's SmileRating: a row of five faces to tap; the tapped one is highlighted.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] FACES = {">:(", ":(", ":|", ":)", ":D"};
    private int rating = 0;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < FACES.length; i++) {
            final int value = i + 1;
            TextView face = new TextView(context);
            face.setText(FACES[i]);
            face.setTextSize(22);
            face.setGravity(Gravity.CENTER);
            face.setPadding(pad, pad, pad, pad);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void setRating(int value) {
        rating = value;
        for (int i = 0; i < getChildCount(); i++) {
            TextView face = (TextView) getChildAt(i);
            face.setSelected(i == value - 1);
            face.setBackgroundColor(i == value - 1 ? 0xFFFFC107 : Color.TRANSPARENT);
        }
    }

    /** 0 until a face is tapped, then 1..5. */
    public int getRating() {
        return rating;
    }
}
