package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

/**
 * Compatibility <code>DrawHelper</code>; delegates to an API 14 implementation
 * when available and to a no-op implementation otherwise.
 */
public class CompatDrawHelper {

	/**
	 * Every operation takes the opaque handle that create returned for the same instance.
	 */
	static interface Impl {
		Object create(Context context);
		void setDimensions(Object handle, int width, int height);
		boolean isReady(Object handle);
		void reset(Object handle);
		boolean setProgress(Object handle, float progress);
		boolean isActive(Object handle);
		boolean drawOn(Object handle, Canvas canvas);
	}

	/**
	 * Used below API 14. The handle is null and isReady is always true; every other operation does
	 * nothing or returns false.
	 */
	static class BaseImpl implements Impl {

		@Override
		public Object create(Context context) {
			return null;
		}

		@Override
		public void setDimensions(Object handle, int width, int height) {}

		@Override
		public boolean isReady(Object handle) {
			return true;
		}

		@Override
		public void reset(Object handle) {}

		@Override
		public boolean setProgress(Object handle, float progress) {
			return false;
		}

		@Override
		public boolean isActive(Object handle) {
			return false;
		}

		@Override
		public boolean drawOn(Object handle, Canvas canvas) {
			return false;
		}
	}

	/**
	 * Forwards each call to DrawHelperApi14. It is only instantiated on API 14 or later.
	 */
	static class Api14Impl implements Impl {

		@Override
		public Object create(Context context) {
			return DrawHelperApi14.create(context);
		}

		@Override
		public void setDimensions(Object handle, int width, int height) {
			DrawHelperApi14.setDimensions(handle, width, height);
		}

		@Override
		public boolean isReady(Object handle) {
			return DrawHelperApi14.isReady(handle);
		}

		@Override
		public void reset(Object handle) {
			DrawHelperApi14.reset(handle);
		}

		@Override
		public boolean setProgress(Object handle, float progress) {
			return DrawHelperApi14.setProgress(handle, progress);
		}

		@Override
		public boolean isActive(Object handle) {
			return DrawHelperApi14.isActive(handle);
		}

		@Override
		public boolean drawOn(Object handle, Canvas canvas) {
			return DrawHelperApi14.drawOn(handle, canvas);
		}
	}

	/**
	 * Chosen once per process in the static initializer and shared by all instances.
	 */
	private static Impl IMPL;
	private Object handle;

	static {
		// Older devices get BaseImpl and never call DrawHelperApi14.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			IMPL = new Api14Impl();
		} else {
			IMPL = new BaseImpl();
		}
	}

	/**
	 * Creates a new instance of <code>CompatDrawHelper</code>.
	 * @param context The context used to create the underlying helper.
	 */
	public CompatDrawHelper(Context context) {
		super();
		// Under BaseImpl the handle is null. It is only ever passed back to the same IMPL.
		handle = IMPL.create(context);
	}

	/**
	 * Sets the dimensions.
	 * @param width The width.
	 * @param height The height.
	 */
	public void setDimensions(int width, int height) {
		IMPL.setDimensions(handle, width, height);
	}

	/**
	 * Determines whether this <code>CompatDrawHelper</code> is ready.
	 * @return true if ready; always true without the API 14 implementation.
	 */
	public boolean isReady() {
		return IMPL.isReady(handle);
	}

	/**
	 * Resets this <code>CompatDrawHelper</code>.
	 */
	public void reset() {
		IMPL.reset(handle);
	}

	/**
	 * Sets the progress.
	 * @param progress The new progress.
	 * @return the implementation's result; false without the API 14
	 *         implementation.
	 */
	public boolean setProgress(float progress) {
		return IMPL.setProgress(handle, progress);
	}

	/**
	 * Determines whether this <code>CompatDrawHelper</code> is active.
	 * @return the implementation's result; false without the API 14
	 *         implementation.
	 */
	public boolean isActive() {
		return IMPL.isActive(handle);
	}

	/**
	 * Draws on the specified canvas.
	 * @param canvas The target canvas.
	 * @return the implementation's result; false without the API 14
	 *         implementation.
	 */
	public boolean drawOn(Canvas canvas) {
		return IMPL.drawOn(handle, canvas);
	}
}
