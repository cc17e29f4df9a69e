/*
 * SurfaceView that keeps its SurfaceHolder and decodes the progress and marker drawables into
 * bitmaps when it is constructed. Its run method reads the view's width and creates a Paint.
 */
package be.fennetia.mytraincompanion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import be.fennetia.mytraincompanion.R;

public class ProgressSurfaceView extends SurfaceView implements Runnable {

	private Thread thread = null;
	private SurfaceHolder holder;
	private Bitmap markerBitmap;
	private Bitmap progressBitmap;

	public ProgressSurfaceView(Context pContext) {
		super(pContext);
		
		// The holder is fetched once here and is never reassigned.
		holder = getHolder();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress);
		markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
		
	}

	@Override
	public void run() {
		int height;
		int width;
		Paint paint;

		width = getWidth();
		height = getWidth();

		paint = new Paint();
	}

}
