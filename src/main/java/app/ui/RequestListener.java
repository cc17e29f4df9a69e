package app.ui;

/**
 * Hears the outcome of a request.
 */
public interface RequestListener {
}
