package app.ui;

/**
 * Base of the app's tasks.
 */
public abstract class BaseTask {
}
