/*
 * A single no-argument callback with no result; perform holds the deferred work.
 */
package app.ui;

/**
 * An action run later by a CallbackRunnable.
 */
interface DeferredAction {
    void perform();
}
