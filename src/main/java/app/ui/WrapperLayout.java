/*
 * wrapChild places a WrapperLayout inside a new one. The new wrapper takes over the child's layout
 * params, if the child has any, and the child is set to fill the wrapper. addView throws if the
 * child still has a parent, so it must be detached first.
 */
package app.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a child layout so that only this wrapper saves and restores its own
 * instance state.
 */
final class WrapperLayout extends FrameLayout {
  static WrapperLayout wrapChild(WrapperLayout child){
    WrapperLayout wrapperLayout = new WrapperLayout(child.getContext());
    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
    if (layoutParams != null){
      wrapperLayout.setLayoutParams(layoutParams);
    }
    child.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    wrapperLayout.addView(child);
    return wrapperLayout;
  }

  public WrapperLayout(Context context) {
    super(context);
  }
  @Override
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    // dispatchFreezeSelfOnly skips the children, so views inside this wrapper get no saved state
    // of their own; the restore side likewise thaws only this view.
    dispatchFreezeSelfOnly(container);
  }
  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    dispatchThawSelfOnly(container);
  }
}
