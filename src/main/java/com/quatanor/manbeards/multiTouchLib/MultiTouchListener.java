package com.quatanor.manbeards.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for a single view: one finger drags it, two fingers pinch-scale and rotate it.
 * Touch points are mapped through the view's matrix, so they are measured in the parent's frame
 * whatever scale and rotation the view already has.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDist, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] p = new float[]{event.getX(0), event.getY(0), 0, 0};
        if (event.getPointerCount() > 1) {
            p[2] = event.getX(1);
            p[3] = event.getY(1);
        }
        view.getMatrix().mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
                lastAngle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with the finger that stays down.
                int keep = event.getActionIndex() == 0 ? 2 : 0;
                lastX = p[keep];
                lastY = p[keep + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float dist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
                    if (lastDist > 0) {
                        float scale = view.getScaleX() * dist / lastDist;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDist = dist;
                    lastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
        }
        return true;
    }
}
