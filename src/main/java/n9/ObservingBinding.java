package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings that bind variables: any change of a variable or of an
 * observed LiveData marks the binding dirty, and the next pass runs {@link #bind()}.
 */
public abstract class ObservingBinding extends ViewDataBinding {
  private boolean dirty = true;

  protected ObservingBinding(DataBindingComponent component, View root, int observedFields) {
    super(component, root, observedFields);
  }

  /** Sets the views from the variables; LiveData read here is registered with updateLiveDataRegistration. */
  protected abstract void bind();

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    bind();
  }
}
