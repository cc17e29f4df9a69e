/*
 * Owner is a plain holder of one Dependent reference, null until something sets it.
 */
package app.ui;

/**
 * Hosts tasks for their owners.
 */
class TaskHost {

    static class Owner {
        Dependent task;
    }
}
