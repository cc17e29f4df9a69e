/*
 * ImageView with pinch zoom and clamped panning, all driven by one matrix. onMeasure fits the
 * drawable to the view and records the fitted size in contentWidth and contentHeight.
 * ScaleListener multiplies saveScale within minScale and maxScale and scales the matrix. fixTrans
 * then moves the translation back into its allowed range. Touch events go to an ImageTouchListener
 * constructed with this view.
 */
package be.fennetia.mytraincompanion.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.ui.ImageTouchListener;

public class TouchImageView extends ImageView {

    public int viewWidth;
    public int viewHeight;
    /**
     * Zoom relative to the fitted image, where 1 means fitted; onScale keeps it between minScale
     * and maxScale.
     */
    public float saveScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Nine-slot scratch array that fixTrans reuses to read the matrix without allocating.
     */
    private float[] matrixValues;

    private Context context;
    public ScaleGestureDetector scaleDetector;
    public Matrix matrix;
    /**
     * Set to 2 when a pinch begins; no other value is assigned in this class.
     */
    public int mode = 0;

    public PointF last = new PointF();
    public PointF start = new PointF();

    /**
     * Size of the image at saveScale 1 after the fit in onMeasure; multiply by saveScale to get
     * the current drawn size.
     */
    public float contentWidth;
    public float contentHeight;
    /**
     * Last measured size, which onMeasure compares against to skip refitting when the size has not
     * changed.
     */
    private int prevViewWidth;
    private int prevViewHeight;

    public TouchImageView(Context context) {
        super(context);
        this.init(context);
    }


    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Shared by both constructors. It creates the matrix before setImageMatrix and selects MATRIX
     * so that this matrix controls drawing.
     */
    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        this.setImageMatrix(this.matrix);
        this.setScaleType(ScaleType.MATRIX);

        this.setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Changes only the bound checked on the next pinch; a current zoom above the new bound is not
     * reduced.
     */
    public void setMaxZoom(float x) {
        this.maxScale = x;
    }

    // No dragging along an axis where the content fits inside the view
    public static float getDragDelta(float pTouchDelta, float pView, float pContent) {
        // With a view of 100 and content of 150, a touch delta of 12 passes through; with content
        // of 80 it becomes 0.
        return pContent <= pView ? 0 : pTouchDelta;
    }

    /**
     * Reads the current translation and shifts the matrix by the correction for each axis, using
     * the zoomed content size; there is no shift when both corrections are 0.
     */
    public final void fixTrans() {
        float transX;
        float transY;
        float fixTransX;
        float fixTransY;

        this.matrix.getValues(this.matrixValues);
        transX = this.matrixValues[Matrix.MTRANS_X];
        transY = this.matrixValues[Matrix.MTRANS_Y];
        fixTransX = getFixTrans(transX, this.viewWidth, this.contentWidth * this.saveScale);
        fixTransY = getFixTrans(transY, this.viewHeight, this.contentHeight * this.saveScale);
        if ((fixTransX != 0) || (fixTransY != 0)) {
            this.matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    // Correction needed to keep the translated content within the view bounds
    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Content smaller than the view may sit anywhere inside it. Larger content must cover the
        // view, so its translation runs from viewSize - contentSize up to 0.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        // Returns the shift that puts trans exactly on the nearer bound. With view 100, content
        // 150 and trans -70, the range is -50..0 and the result is 20. With view 100, content 60
        // and trans 50, the range is 0..40 and the result is -10.
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        float scale;
        float redundantYSpace;
        float redundantXSpace;
        float redundantXHalfSpace;
        float redundantYHalfSpace;

        super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(pWidthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(pHeightMeasureSpec);
        // Skips unchanged or zero sizes. The sizes are recorded before the drawable check below,
        // so a measure with no drawable still counts this size as handled.
        if (((this.prevViewWidth == this.viewWidth) && (this.prevViewHeight == this.viewHeight)) || (this.viewWidth == 0) || (this.viewHeight == 0)) {
            return;
        }
        this.prevViewHeight = this.viewHeight;
        this.prevViewWidth = this.viewWidth;

        // Refits only when not zoomed; a zoomed image keeps its matrix and is only clamped by
        // fixTrans.
        if (this.saveScale == 1) {
            Drawable drawable;

            drawable = this.getDrawable();
            if ((drawable == null) || (drawable.getIntrinsicWidth() == 0) || (drawable.getIntrinsicHeight() == 0)) {
                return;
            } else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();

                // Fit-centre: the smaller ratio makes the whole image fit. For a 300x600 view and
                // a 100x100 image, scale is min(3, 6) = 3 and the image is drawn at 300x300. That
                // leaves 0 spare horizontally and 300 vertically, so the translation is (0, 150)
                // and the content is 300x300.
                scale = Math.min((float) this.viewWidth / intrinsicWidth, (float) this.viewHeight / intrinsicHeight);
                this.matrix.setScale(scale, scale);
                redundantYSpace = (float) this.viewHeight - (scale * intrinsicHeight);
                redundantXSpace = (float) this.viewWidth - (scale * intrinsicWidth);
                redundantYHalfSpace = redundantYSpace / 2;
                redundantXHalfSpace = redundantXSpace / 2;
                this.matrix.postTranslate(redundantXHalfSpace, redundantYHalfSpace);
                this.contentWidth = this.viewWidth - 2 * redundantXHalfSpace;
                this.contentHeight = this.viewHeight - 2 * redundantYHalfSpace;
                this.setImageMatrix(this.matrix);
            }
        }
        this.fixTrans();
    }

    /**
     * Pinch handler that updates the enclosing view's zoom state through owner.
     */
    final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private TouchImageView owner = TouchImageView.this;

        private ScaleListener() {
            super();
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // Mode 2 marks a pinch in progress for any code that reads owner.mode.
            owner.mode = 2;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor;
            float origScale;

            mScaleFactor = detector.getScaleFactor();
            origScale = owner.saveScale;
            owner.saveScale *= mScaleFactor;
            // Clamps saveScale and shrinks the factor so the matrix lands exactly on the bound.
            // With saveScale 2.8, factor 1.2 and maxScale 3, the product 3.36 is too high, so
            // saveScale becomes 3 and the factor becomes 3 / 2.8 ≈ 1.071.
            if (owner.saveScale > owner.maxScale) {
                owner.saveScale = owner.maxScale;
                mScaleFactor = owner.maxScale / origScale;
            } else if (owner.saveScale < owner.minScale) {
                owner.saveScale = owner.minScale;
                mScaleFactor = owner.minScale / origScale;
            }

            // While the zoomed content fits inside the view on either axis, scaling pivots on the
            // view centre (integer halves) so the content stays centred; otherwise it pivots on
            // the fingers' focus point.
            if ((owner.contentWidth * owner.saveScale <= owner.viewWidth)
                    || (owner.contentHeight * owner.saveScale <= owner.viewHeight)) {
                owner.matrix.postScale(mScaleFactor, mScaleFactor, owner.viewWidth / 2, owner.viewHeight / 2);
            } else {
                owner.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            // Scaling around a pivot can push the content past an edge, and fixTrans moves it
            // back.
            owner.fixTrans();
            return true;
        }
    }

}
