/*
 * Abstract contract for starting transactions, finding BaseFragments by id or tag, and reporting
 * whether state has been saved.
 */
package app.ui;

public abstract class FragmentManagerBase {
  public abstract FragmentTransactionBase beginTransaction();
  public abstract BaseFragment findFragmentById(int id);
  public abstract BaseFragment findFragmentByTag(String tag);
  public abstract boolean isStateSaved();
}
