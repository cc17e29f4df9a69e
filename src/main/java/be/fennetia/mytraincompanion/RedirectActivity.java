/*
 * Shows a loading animation on a SurfaceView and then opens the intent's "uri" extra with
 * ACTION_VIEW. onCreate stacks the surface view and a white cover view in the container. Each
 * onResume starts a BitmapLoadTask that decodes two drawables off the UI thread; its onPostExecute
 * stores them and starts the painting thread. That thread draws frames until the train has fully
 * scrolled in, then opens the uri and finishes. onPause cancels the load and joins the painting
 * thread, and the animation's start time survives recreation through the saved instance state.
 */
package be.fennetia.mytraincompanion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import be.fennetia.mytraincompanion.R;

import java.util.Date;

import app.ui.RemoveViewRunnable;
import app.ui.TrackingHelper;

/**
 * Shows an animated loading screen and then opens the uri given by the "uri" extra of the intent.
 */
public class RedirectActivity extends Activity {
	/**
	 * Milliseconds the painting thread sleeps before redirecting when lockCanvas returns null.
	 */
	private final long displayDuration = 3000;
	
	/**
	 * Created in onCreate; onSaveInstanceState reads its startTime, and onPause stops its thread.
	 */
	private ProgressSurfaceView progressView;
	private FrameLayout container;
	/**
	 * Added to the container after the surface view, so the FrameLayout draws it on top of the
	 * animation.
	 */
	private View backgroundView;
	
	/**
	 * Both stay null until BitmapLoadTask finishes, and run() uses them without null checks;
	 * resumePainting is called only from onPostExecute, after both are set.
	 */
	private Bitmap trainBitmap;
	private Bitmap logoBitmap;
	/**
	 * Replaced on every resume because an AsyncTask instance can be executed only once.
	 */
	private BitmapLoadTask loadTask;

	/**
	 * Static getters give container and background view to code that holds only an activity
	 * reference.
	 */
	public static View getBackgroundView(RedirectActivity activity) {
		return activity.backgroundView;
	}

	public static FrameLayout getContainer(RedirectActivity activity) {
		return activity.container;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_redirect);
		
		container = (FrameLayout)findViewById(be.fennetia.mytraincompanion.R.id.redirectLayout);
		
		// The saved state is passed on so the constructor can restore "start_time" after
		// recreation.
		progressView = new ProgressSurfaceView(this, savedInstanceState);
		container.addView(progressView);
		backgroundView = new View(this);
		backgroundView.setBackgroundColor(Color.WHITE);
		container.addView(backgroundView);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the elapsed animation time across recreation; on first creation the bundle is null
		// and startTime stays 0 until run() sets it.
		outState.putLong("start_time", progressView.startTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTask = new BitmapLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A load still running is dropped, so painting starts only from a resumed screen.
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		if (progressView != null) {
			progressView.pausePainting();

		}
	}


	/**
	 * Decodes the train and logo drawables on a worker thread; onPostExecute runs on the UI thread
	 * and is not called for a cancelled task.
	 */
	final class BitmapLoadTask extends AsyncTask<Void,Void,Bitmap[]> {
		
		private RedirectActivity activity;
		
		BitmapLoadTask(){
			super();
			activity = RedirectActivity.this;
		}

		@Override
		protected final Bitmap[] doInBackground(Void... none) {
			// Index 0 is the train and index 1 the logo; onPostExecute depends on that order.
			return new Bitmap[]{ 
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.redirect_train),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.redirect_logo)
			};
		}

		@Override
		protected final void onPostExecute(Bitmap[] result) {
			super.onPostExecute(result);
			activity.trainBitmap = result[0];
			activity.logoBitmap = result[1];
			
			activity.progressView.resumePainting();
		}
	}
	

	/**
	 * Draws frames on its own thread; running is the loop flag that resumePainting sets and
	 * pausePainting clears.
	 */
	public class ProgressSurfaceView extends SurfaceView implements Runnable {
		Thread thread = null;
		boolean running;
	    /**
	     * Pixels the logo has moved; set to the surface width on the first frame and recomputed
	     * from elapsed time after each frame.
	     */
	    private int scrollOffset = 0;
	    /**
	     * Pixels the train has moved in from the right edge, from 0 up past the train's width.
	     */
	    private int bitmapOffset = 0;
		private SurfaceHolder holder;
		/**
		 * Epoch milliseconds of the first painted frame; 0 means not yet set.
		 */
		private long startTime;
		public final RedirectActivity activity;

		public ProgressSurfaceView(RedirectActivity activity, Bundle savedInstanceState) {
			super(activity);
			this.activity = activity;
			holder = getHolder();
	        if (savedInstanceState != null) {
	            startTime = savedInstanceState.getLong("start_time");
	        }
		}
		
		/**
		 * A new Thread is made each time because a Thread can be started only once.
		 */
		public void resumePainting(){
	        running = true;
			thread = new Thread(this);
			thread.start();
		}

	    /**
	     * join waits until run() sees running false and returns; an interrupt ends the wait early
	     * and is ignored.
	     */
	    public void pausePainting() {
	        running = false;
	        try {
	        	if ( thread != null ) {
		            thread.join();
	        	}
	        } catch (InterruptedException e) {
	        }
	    }
	    

		@Override
		public void run() {
			// The first locked canvas triggers a one-time layout sized to that canvas.
			boolean first = true;
			
			int bitmapTop = 0;
			int logoTop = 0;
			int surfaceWidth = 0;
	        
	        Paint paint = new Paint();
	        
	        if (startTime == 0) {
	            startTime = new Date().getTime();
	        }

	        final long currentImagloadingTime = new Date().getTime();
			
	        while (running){
	            
				// While the surface is not yet valid, the pass draws nothing and the check
				// repeats.
				if (holder.getSurface().isValid()){
					Canvas canvas = holder.lockCanvas();
					if(canvas != null){
						
						canvas.drawARGB(255, 255, 255, 255);
						
				        if (first) {
				        	first = false;
				        	surfaceWidth = canvas.getWidth();
				        	
				        	// If the train is taller than the canvas, both bitmaps are scaled by
				        	// the same factor: train 1000x800 on a 600-high canvas gives factor
				        	// 0.75, train 750x600, and a 200x100 logo becomes 150x75.
				        	int trainBitmapHeight = trainBitmap.getHeight();
				         	if(trainBitmapHeight > canvas.getHeight())
				        	{
				         		double factor = ((double) canvas.getHeight() / trainBitmapHeight);
				         		trainBitmap = Bitmap.createScaledBitmap(trainBitmap, (int)(trainBitmap.getWidth()*factor), canvas.getHeight(), false);
				         		logoBitmap= Bitmap.createScaledBitmap(logoBitmap, (int)(logoBitmap.getWidth()*factor), (int)(logoBitmap.getHeight()*factor), false);
				        	}
				         	
				            // Both bitmaps are aligned to the bottom edge of the canvas.
				            logoTop = canvas.getHeight() - logoBitmap.getHeight();
				            bitmapTop = canvas.getHeight() - trainBitmap.getHeight();

				            // Makes surfaceWidth - scrollOffset equal 0, so the logo's first frame
				            // starts at the left edge.
				            if (scrollOffset == 0) {
				                scrollOffset = surfaceWidth;
				            }
				            
				            // Posted once, on the first frame, with this view to the UI thread.
				            runOnUiThread(new RemoveViewRunnable(this));
				        }
				        
				        // The train's left edge sits at surfaceWidth - bitmapOffset, so it enters
				        // from the right and moves left as the offset grows.
				        canvas.drawBitmap(trainBitmap, surfaceWidth - bitmapOffset, bitmapTop, paint);
						
				        canvas.drawBitmap(logoBitmap, surfaceWidth - scrollOffset, logoTop, paint);
				        // A second copy is drawn one logo width to the right of the first: surface
				        // 480, logo 200, scrollOffset 530 puts copies at x -50 and 150.
				        if (scrollOffset >= logoBitmap.getWidth()) {
				            canvas.drawBitmap(logoBitmap, surfaceWidth - (scrollOffset - logoBitmap.getWidth()), logoTop, paint);
				        }
				        
						// The frame is posted before the offsets are recomputed, so each frame
						// shows the offsets from the previous pass.
						holder.unlockCanvasAndPost(canvas);
						
						long loadingTime = new Date().getTime() - startTime;
						
						// Both offsets come from elapsed time, not frame count, so speed does not
						// depend on frame rate. With trainBitmap 400 px wide, 3000 ms gives
						// bitmapOffset 200, and the redirect follows once it passes 400, just
						// after 6000 ms.
						bitmapOffset = (int)((loadingTime / 6000.0) * trainBitmap.getWidth());
						scrollOffset = (int)((loadingTime / 7000.0) * logoBitmap.getWidth()) + surfaceWidth;
						
						// Past this point the train's right edge, surfaceWidth - bitmapOffset +
						// width, is left of the surface edge.
						if (bitmapOffset > trainBitmap.getWidth()) {
	    					openUriAndFinish();
	    					return;
						}
					} else {
						try {
							Thread.sleep(displayDuration); // No canvas could be locked; wait before redirecting.
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    					openUriAndFinish();
    					return;
					}
				}
			}
		}
		
		/**
		 * Requires the intent to carry a "uri" string extra; finish() removes this screen so Back
		 * does not return to the animation.
		 */
		private void openUriAndFinish(){
			TrackingHelper.trackCtaBook(getResources().getString(R.string.countryLanguageColumn));
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("uri"))));
			finish();
		}
		
	}
	
}
