/*
 * Holds the outcome of a booking lookup in public fields, plus a helper that registers a JVM
 * shutdown hook.
 */
package app.ui;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class BookingHolder {
    public Booking booking;
    public String bookingId;
    public String lastName;
    public int resultCode;

    public static final void addShutdownHook(String name, ExecutorService executorService, TimeUnit timeUnit) {
        // On JVM exit the hook thread runs ExecutorShutdownHook for the given executor; the
        // thread's name includes the given name.
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownHook(name, executorService, timeUnit), "Crashlytics Shutdown Hook for " + name));
    }
}
