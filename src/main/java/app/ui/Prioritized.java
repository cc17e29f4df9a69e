package app.ui;

/**
 * Interface implemented by objects that can have a priority amongst other objects.
 *
 * The priority is expressed as a numeric value.
 */
public interface Prioritized<T> extends Comparable<T> {


    /**
     * Get the priority.
     * @return The priority.
     */
    int getPriority();

}
