package app.ui;

import com.crashlytics.android.core.CrashlyticsMissingDependencyException;

/** Unchecked exception that can wrap a missing Crashlytics dependency. */
public final class CrashlyticsSetupException extends RuntimeException {

    public CrashlyticsSetupException() {
    }

    public CrashlyticsSetupException(String message) {
        super(message);
    }

    /**
     * Keeps the missing-dependency exception as the cause, so it can be thrown unchecked.
     */
    public CrashlyticsSetupException(CrashlyticsMissingDependencyException cause) {
        super(cause);
    }
}
