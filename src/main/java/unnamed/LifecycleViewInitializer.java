/*
 * Captures an inflater, parent, saved state and target container when built. When the deferred
 * lifecycle helper runs it, it fills the container with the view created through the helper's
 * delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class LifecycleViewInitializer implements DeferredLifecycleHelper.YoMGQS {
  private final FrameLayout container;
  private final LayoutInflater inflater;
  private final ViewGroup parent;
  private final Bundle savedState;
  private final DeferredLifecycleHelper deferredHelper;

  public LifecycleViewInitializer(
      DeferredLifecycleHelper deferredHelper,
      FrameLayout container,
      LayoutInflater inflater,
      ViewGroup parent,
      Bundle savedState) {
    this.deferredHelper = deferredHelper;
    this.container = container;
    this.inflater = inflater;
    this.parent = parent;
    this.savedState = savedState;
  }

  @Override
  public final int YoMGQS() {
    // Returns the fixed value 2 to DeferredLifecycleHelper.
    return 2;
  }

  @Override
  public final void YoMGQS(LifecycleDelegate delegate) {
    // Clearing first means repeated runs leave a single created view in the container.
    this.container.removeAllViews();
    this.container.addView(DeferredLifecycleHelper.zzb(this.deferredHelper).onCreateView(this.inflater, this.parent, this.savedState));
  }
}
