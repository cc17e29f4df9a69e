/*
 * Measures elapsed real time between start and stop and logs it under a tag, doing nothing unless
 * verbose logging is enabled for that tag. It also offers a static check for a running service by
 * class name.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class ElapsedTimer 
{

	private String logTag;
	private String label;
	private long startTime;
	private long elapsed;
	private boolean disabled;

	public ElapsedTimer()
	{
	}

	public static boolean isServiceRunning(Activity activity, String className)
	{
		ActivityManager manager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for all running services and returns true at the first whose component class name
		// equals className.
		for(android.app.ActivityManager.RunningServiceInfo srv : manager.getRunningServices(Integer.MAX_VALUE)) {
			if(className.equals(srv.service.getClassName()))
				return true;
		}
		return false;
	}

	public ElapsedTimer(String label, String tag)
	{
		this.label = label;
		logTag = tag;
		// When Log.VERBOSE is not loggable for the tag, start and stop do nothing.
		disabled = !Log.isLoggable(tag, Log.VERBOSE);
	}
	
	public final synchronized void start()
	{
		if(disabled)
			return;
		startTime = SystemClock.elapsedRealtime();
		elapsed = 0L;
	}
	
	public final synchronized void stop()
	{
		if(disabled)
			return;
		// A nonzero elapsed means this measurement was already logged, so repeated stop calls log
		// once until the next start. Example: start at 1000 and stop at 1250 logs "label: 250ms".
		if(elapsed != 0L)
			return;
		elapsed = SystemClock.elapsedRealtime() - startTime;
		Log.v(logTag, (new StringBuilder()).append(label).append(": ").append(elapsed).append("ms").toString());
	}
}
