package app.ui;

/**
 * A fragment, as a FragmentManagerBase finds it.
 */
public abstract class BaseFragment {
}
