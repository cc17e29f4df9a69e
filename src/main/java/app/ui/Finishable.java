package app.ui;

/**
 * Represents an object that can be marked as finished or not finished.
 *
 * Can also carry an error.
 *
 */
public interface Finishable {

    /**
     * Check if finished.
     * @return If finished.
     */
    boolean isFinished();


    /**
     * Mark as finished or not finished.
     * @param newFinished If finished.
     */
    void setFinished(boolean newFinished);


    /**
     * Set an error.
     * @param newError The new error.
     */
    void setError(Throwable newError);

}
