/*
 * Keeps an ordered list of stickers, drawn after the child views with later entries on top, plus
 * one selected sticker, handlingSticker, which the gesture code moves and dispatchDraw outlines. A
 * down goes first through onInterceptTouchEvent, which claims the gesture only when it lands on
 * the delete mark or a sticker. onTouchEvent then runs a small mode machine (DRAG, ZOOM, DELETE)
 * driven by the down, pointer and up actions. Each move rebuilds the matrix from downMatrix, the
 * copy taken when the gesture began. Every event also reaches a GestureDetector for tap callbacks,
 * and the listener hears of selection, drags, zoom end and deletion.
 */
package com.quatanor.manbeards.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that holds the photo (its child) and draws stickers over it. A touch selects the
 * topmost sticker under the finger, one finger drags it, two fingers scale and rotate it. The
 * selected sticker shows a border and a delete mark at its top-left corner; tapping the mark
 * removes it.
 */
public class StickerView extends FrameLayout {
    /**
     * DELETE is set when the down lands on the mark; the sticker is removed only if the up is on
     * the mark as well.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Matrix of the selected sticker when the current drag or pinch began; each move resets to it
     * and applies the whole change since then.
     */
    private final Matrix downMatrix = new Matrix();
    private final float markRadius;
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    /**
     * The selected sticker or null; it is the one outlined, moved and passed to the listener.
     */
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;
    private int mode = NONE;
    /**
     * Set once a drag passes the touch slop; only then does the up report onStickerDragFinished.
     */
    private boolean moved;
    /**
     * midX and midY are the pinch centre fixed at pointer-down; scale and rotation pivot on it for
     * the whole pinch.
     */
    private float downX, downY, oldDistance, oldRotation, midX, midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 12dp radius for the delete mark; onDeleteMark accepts touches up to 1.5 times this,
        // 18dp from the corner.
        markRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        markPaint.setColor(0xFFE53935);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
        // A single tap is confirmed only after the double-tap timeout, so a double tap fires the
        // double-tap callbacks without Ontap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null && handlingSticker != null) listener.Ontap(handlingSticker);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Both double-tap callbacks fire, onDoubletap first.
                if (listener != null && handlingSticker != null) {
                    listener.onDoubletap(handlingSticker);
                    listener.onStickerDoubleTapped(handlingSticker);
                }
                return true;
            }
        });
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred (at most half the smaller view side) and selects it. */
    public void addSticker(Sticker sticker) {
        // The matrix is set before the sticker joins the list, so its first draw is already
        // centred.
        place(sticker);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    private void place(Sticker sticker) {
        // Example: view 1000x600, sticker 400x500: max is 300, size 500, scale 0.6; the
        // translation puts the box centre at (500,300), and scaling about that centre leaves it
        // 240x300. Before layout the view is 0x0, max is 0 and scale stays 1; onSizeChanged places
        // it again.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float size = Math.max(sticker.getWidth(), sticker.getHeight());
        float scale = max > 0 && size > max ? max / size : 1f;
        Matrix m = sticker.getMatrix();
        m.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        m.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Redraws a changed sticker. A sticker that is not shown takes the place (matrix, centre) of
     * the selected one.
     */
    public void replace(Sticker sticker) {
        // A sticker already in the list only redraws; otherwise it replaces the selected one. With
        // no selection, or a selection not in the list, the index is -1 and nothing changes.
        Sticker old = stickers.contains(sticker) ? sticker : handlingSticker;
        int i = stickers.indexOf(old);
        if (i < 0) return;
        if (old != sticker) {
            sticker.getMatrix().set(old.getMatrix());
            // preTranslate shifts by half the size difference in the sticker's own frame, so the
            // centres match even when rotated or scaled. Example: old 200 wide, new 100 wide: a
            // shift of 50 puts the new centre at x 100 of the old box.
            sticker.getMatrix().preTranslate((old.getWidth() - sticker.getWidth()) / 2f,
                    (old.getHeight() - sticker.getHeight()) / 2f);
            stickers.set(i, sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    /** Hides the border and delete mark (no sticker selected), e.g. before a capture. */
    public void removeAllline() {
        handlingSticker = null;
        mode = NONE;
        invalidate();
        // Unlike the deselect in onInterceptTouchEvent, removeline is sent even when nothing was
        // selected.
        if (listener != null) listener.removeline();
    }

    public void removeAllStickers() {
        // No listener callback is sent for the removed stickers.
        stickers.clear();
        handlingSticker = null;
        mode = NONE;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before the first layout are centred now; on a resize each keeps its
        // place and size relative to the photo.
        if (oldw == 0 && oldh == 0) for (Sticker s : stickers) place(s);
        else if (w > 0 && h > 0) for (Sticker s : stickers) s.getMatrix().postScale((float) w / oldw, (float) h / oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, then the stickers in list order, then the selection outline over
        // all of them.
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (handlingSticker == null) return;
        float[] p = handlingSticker.getMappedCorners();
        for (int i = 0; i < 4; i++) {
            // (i + 1) % 4 closes the outline from the bottom-left corner back to the top-left one.
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], borderPaint);
        }
        float d = markRadius / 2;
        // The mark sits on the mapped top-left corner, so it follows the sticker's rotation and
        // scale.
        canvas.drawCircle(p[0], p[1], markRadius, markPaint);
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, crossPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, crossPaint);
    }

    private boolean onDeleteMark(float x, float y) {
        if (handlingSticker == null) return false;
        float[] p = handlingSticker.getMappedCorners();
        return Math.hypot(x - p[0], y - p[1]) <= markRadius * 1.5f;
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end of the list, so the last drawn, topmost sticker wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    /**
     * Touches on a sticker or the delete mark are taken from the photo; a touch elsewhere
     * deselects and goes on to the photo.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Later events of a gesture are never intercepted, so a gesture that begins on the photo
        // stays with the photo.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        // The mark is tested first because half of it lies outside the sticker box.
        if (onDeleteMark(ev.getX(), ev.getY()) || findSticker(ev.getX(), ev.getY()) != null) return true;
        boolean had = handlingSticker != null;
        handlingSticker = null;
        mode = NONE;
        invalidate();
        if (listener != null) {
            // onTouch(null) is sent on every such down, removeline only when a selection was
            // cleared.
            listener.onTouch(null);
            if (had) listener.removeline();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // A down on the mark keeps the current selection and waits for the up.
                if (onDeleteMark(x, y)) {
                    mode = DELETE;
                } else {
                    handlingSticker = findSticker(x, y);
                    // Returning false on the down means the rest of this gesture does not come
                    // here.
                    if (handlingSticker == null) return false;
                    mode = DRAG;
                    if (listener != null) {
                        listener.onTouch(handlingSticker);
                        listener.onStickerClicked(handlingSticker);
                    }
                    // The listener may have replaced the sticker.
                    if (handlingSticker == null) return false;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each extra finger restarts the pinch from pointers 0 and 1 and the current
                // matrix.
                if (handlingSticker != null && mode != DELETE && ev.getPointerCount() >= 2) {
                    oldDistance = distance(ev);
                    oldRotation = rotation(ev);
                    midX = (ev.getX(0) + ev.getX(1)) / 2;
                    midY = (ev.getY(0) + ev.getY(1)) / 2;
                    downMatrix.set(handlingSticker.getMatrix());
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && handlingSticker != null) {
                    if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                    handlingSticker.getMatrix().set(downMatrix);
                    // The offset is the total since the down. Example: down at (100,100), finger
                    // now at (130,90): the sticker sits 30 right of and 10 above where it began.
                    handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                    if (listener != null) listener.onDrag(handlingSticker);
                    invalidate();
                } else if (mode == ZOOM && handlingSticker != null && ev.getPointerCount() >= 2) {
                    // Example: fingers 200 apart at pointer-down and 300 now give scale 1.5; the
                    // angle change of the line from pointer 0 to pointer 1 is added as rotation. A
                    // zero start distance keeps the scale at 1.
                    float scale = oldDistance > 0 ? distance(ev) / oldDistance : 1f;
                    Matrix m = handlingSticker.getMatrix();
                    m.set(downMatrix);
                    m.postScale(scale, scale, midX, midY);
                    m.postRotate(rotation(ev) - oldRotation, midX, midY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; with mode NONE the remaining finger does
                // not drag until a new down.
                if (mode == ZOOM && handlingSticker != null) {
                    if (listener != null) listener.onStickerZoomFinished(handlingSticker);
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting away from the mark cancels the delete.
                if (mode == DELETE && handlingSticker != null && onDeleteMark(x, y)) {
                    Sticker deleted = handlingSticker;
                    stickers.remove(deleted);
                    handlingSticker = null;
                    invalidate();
                    if (listener != null) listener.onStickerDeleted(deleted);
                } else if (mode == DRAG && moved && handlingSticker != null && listener != null) {
                    listener.onStickerDragFinished(handlingSticker);
                }
                mode = NONE;
                break;
        }
        // Runs after the switch, so tap callbacks see the selection made by this down.
        gestureDetector.onTouchEvent(ev);
        // The view keeps every gesture it accepted on the down.
        return true;
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float rotation(MotionEvent ev) {
        // Angle in degrees from -180 to 180; only differences between calls are used.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    /** Callbacks for what happens to the stickers. */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onTouch(Sticker sticker);

        void Ontap(Sticker sticker);

        void onDrag(Sticker sticker);

        void onDoubletap(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void removeline();
    }
}
