/*
 * Pinching scales a private Matrix around the fingers' focus point, with the total zoom kept in
 * mScale between 1 and 4. One-finger moves translate the same matrix while zoomed. applyMatrix
 * shows the image through that matrix with MATRIX scaling, or resets it and goes back to
 * FIT_CENTER once the zoom returns to 1.
 */
package com.dormetia.edoc.activities.gallery.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can zoom with two fingers (1x to 4x) and drag while zoomed.
 */
public class TouchImageView extends AppCompatImageView {
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private float mLastX, mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // When zooming starts from 1x, the matrix copies the one FIT_CENTER produced, so
                // the zoom begins from the fitted image rather than its raw size.
                if (mScale == 1f) {
                    mMatrix.set(getImageMatrix());
                }
                // The new total is clamped to 1..4 and divided by the old total to get the step to
                // apply. With mScale 3 and a gesture factor of 2: min(4, 6) = 4, and 4 / 3 =
                // 1.333, so mScale becomes 4. With mScale 1.2 and a factor of 0.5: max(1, 0.6) =
                // 1, the step is 0.833, and mScale returns to 1.
                float factor = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Drags only when zoomed and not mid-pinch. The delta is measured from the previous event,
        // whose position is stored below on every event, including ACTION_DOWN, so a drag starts
        // from the touch point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mScale > 1f && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            applyMatrix();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    private void applyMatrix() {
        if (mScale <= 1f) {
            mMatrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
    }
}
