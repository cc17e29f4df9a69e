/*
 * Runnable that calls perform on the DeferredAction given at construction.
 */
package app.ui;

final class CallbackRunnable implements Runnable {
    final DeferredAction callback;

    CallbackRunnable(DeferredAction callback) {
      this.callback = callback;
    }

    @Override public void run() {
      callback.perform();
    }
  }
