package app.ui;

/**
 * Priority levels and the comparison of two tasks by priority.
 */
public final class PriorityHelper {
    public static final int PRIORITY_LOW = 2;
    public static final int PRIORITY_MEDIUM = 3;
    public static final int PRIORITY_HIGH = 4;

    /**
     * Compares the priorities of two tasks
     * @param task1 First task
     * @param task2 Second task; counts as priority 2 unless it is {@link Prioritized}
     * @param <Y> Generic class that may or may not be {@link Prioritized}
     * @return The second task's priority minus the first task's
     */
    static <Y> int comparePriority(Prioritized task1, Y task2) {
        // The two minus ones cancel, so this is task2 minus task1, for example a non-Prioritized
        // task2 against priority 4 gives 2 - 4 = -2.
        return (task2 instanceof Prioritized ? ((Prioritized) task2).getPriority() : 2) - 1 - (task1.getPriority() - 1);
    }

    protected PriorityHelper() {
    }
}
