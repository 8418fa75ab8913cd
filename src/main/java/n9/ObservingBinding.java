package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of hand-written bindings that show LiveData values: any change of a variable or of an
 * observed LiveData rebinds the whole layout in {@link #bind()}. LiveData are observed while a
 * lifecycle owner is set; without one their current value is shown.
 */
public abstract class ObservingBinding extends ViewDataBinding {
  private boolean dirty = true;

  protected ObservingBinding(DataBindingComponent component, View root, int observedCount) {
    super(component, root, observedCount);
    setRootTag(root);
  }

  protected abstract void bind();

  /** Observes data in slot (0 until the count given to the constructor) and gives its current value. */
  protected <T> T observe(int slot, LiveData<T> data) {
    updateLiveDataRegistration(slot, data);
    return data == null ? null : data.getValue();
  }

  protected void changed() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    changed();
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

  protected static int visibleIf(boolean condition) {
    return condition ? View.VISIBLE : View.GONE;
  }
}
