package app.ui;

/**
 * A component that a KitProvider supplies.
 */
public interface KitComponent {
}
