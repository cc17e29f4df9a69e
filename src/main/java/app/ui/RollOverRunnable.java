/*
 * Runs one time-based roll-over of the recorder's file and logs before trying. When rollFileOver
 * returns false, the recurring time-based roll-over is cancelled. Any exception is logged as an
 * error instead of being thrown.
 */
package app.ui;

import android.content.Context;

public final class RollOverRunnable
implements Runnable
{
    private final Context context;

    private final EventRecorder recorder;

    public RollOverRunnable(Context context, EventRecorder recorder)
    {
        this.context = context;
        this.recorder = recorder;
    }

    public final void run()
    {
        try
        {
            Logger.info(context, "Performing time based file roll over.");
            if (!recorder.rollFileOver())
            {
                recorder.cancelTimeBasedFileRollOver();
            }
            return;
        }
        catch (Exception exception)
        {
            Logger.error(context, "Failed to roll over file");
        }
    }
}
