/*
 * Pans a TouchImageView. Each event first goes to the view's scale detector. A one-finger drag
 * then moves the view's matrix by deltas limited through getDragDelta and fixTrans. Mode 1 marks
 * an active drag and 0 ends it. A release within 3 pixels of the press counts as a click, and
 * after every event the matrix is applied and the view redrawn.
 */
package app.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import be.fennetia.mytraincompanion.view.TouchImageView;

public final class ImageTouchListener implements View.OnTouchListener {
    private TouchImageView imageView;

    public ImageTouchListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        imageView.scaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // last holds the previous point for the per-move deltas, while start keeps the
                // press point for the click test on release.
                imageView.last.set(curr);
                imageView.start.set(imageView.last);
                imageView.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    // Content width times saveScale gives the content's current scaled width,
                    // which getDragDelta compares with the view width.
                    float fixTransX = TouchImageView.getDragDelta(deltaX, imageView.viewWidth, imageView.contentWidth * imageView.saveScale);
                    float fixTransY = TouchImageView.getDragDelta(deltaY, imageView.viewHeight, imageView.contentHeight * imageView.saveScale);
                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.fixTrans();
                    imageView.last.set(curr.x, curr.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                imageView.mode = 0;
                // Example: press at (100,100) and release at (102.5,101) give differences that
                // truncate to 2 and 1, both under 3, so performClick runs.
                int xDiff = (int) Math.abs(curr.x - imageView.start.x);
                int yDiff = (int) Math.abs(curr.y - imageView.start.y);
                if (xDiff < 3 && yDiff < 3) {
                    imageView.performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                imageView.mode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();

        return true; // indicate event was handled
    }
}
