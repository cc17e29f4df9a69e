package app.ui;

/**
 * A transaction begun by a FragmentManagerBase.
 */
public abstract class FragmentTransactionBase {
}
