/*
 * ImageView that fills its frame while keeping the bottom edge of the image visible. Each time the
 * frame is set, setFrame rebuilds the image matrix, and the constructors switch to the MATRIX
 * scale type so that this matrix controls drawing.
 */
package be.fennetia.mytraincompanion.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomCropImageView extends ImageView {

	public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public BottomCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public BottomCropImageView(Context context) {
		super(context);
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		float scale;
		float frameWidth, frameHeight, drawableWidth, drawableHeight, nativeWidth, nativeHeight;
		Matrix matrix;

		// Nothing to place before an image is set.
		if (this.getDrawable() == null) {
			return super.setFrame(l, t, r, b);
		}
		frameWidth = r - l;
		frameHeight = b - t;
		nativeWidth = this.getDrawable().getIntrinsicWidth();
		nativeHeight = this.getDrawable().getIntrinsicHeight();
		// Enlarges only when the frame is bigger than the image on some axis, using the larger
		// ratio so both axes cover the frame; otherwise the image is drawn at native size. A
		// 400x300 frame with a 200x200 image gives scale max(2, 1.5) = 2.
		if (frameWidth > nativeWidth || frameHeight > nativeHeight) {
			scale = Math.max(frameWidth / nativeWidth, frameHeight / nativeHeight);
		} else {
			scale = 1.0f;
		}
		drawableWidth = nativeWidth * scale;
		drawableHeight = nativeHeight * scale;
		matrix = this.getImageMatrix();
		matrix.setScale(scale, scale, 0, 0);
		// Centres horizontally and aligns the bottoms. With the 400x400 result above, x is 0 and y
		// is 300 - 400 = -100, so the top 100 pixels are cropped.
		matrix.postTranslate((frameWidth - drawableWidth) / 2, frameHeight - drawableHeight);
		this.setImageMatrix(matrix);
		return super.setFrame(l, t, r, b);
	}

}
