package app.ui;

import java.util.Collection;

/**
 * An object that may not be processed until every dependency it holds has been resolved.
 */
public interface Dependent<T> {
    /**
     * Checks if all dependencies have been resolved
     * @return true if all dependencies for the Dependent object have been resolved and false otherwise
     */
    public boolean areDependenciesMet();

    /**
     * Adds a dependency
     * @param ref the dependency to add
     */
    public void addDependency(T ref);

    /**
     * Retrieves the dependencies of the current object
     * @return a collection with of the dependencies
     */
    public Collection<T> getDependencies();
}
