/*
 * Supplies kit components; the wildcard return type lets callers read each element as a
 * KitComponent but not add to the collection.
 */
package app.ui;

import java.util.Collection;

public interface KitProvider
{
    Collection<? extends KitComponent> getKits();
}
