package n9;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of the main shell's hand-written bindings: keeps the variables by id, rebinds everything in
 * {@link #bind()} when a variable or an observed LiveData changes.
 */
public abstract class ShellBinding extends ViewDataBinding {
  private final SparseIntArray known = new SparseIntArray();
  private final android.util.SparseArray<Object> values = new android.util.SparseArray<>();
  private boolean dirty = true;

  protected ShellBinding(DataBindingComponent component, View root, int observedFields, int... variableIds) {
    super(component, root, observedFields);
    for (int id : variableIds) known.put(id, 1);
    setRootTag(root);
  }

  @SuppressWarnings("unchecked")
  protected <T> T get(int variableId) {
    return (T) values.get(variableId);
  }

  /** The LiveData's value, observed as field [fieldId] so that a change rebinds. */
  protected <T> T observe(int fieldId, LiveData<T> liveData) {
    updateLiveDataRegistration(fieldId, liveData);
    return liveData == null ? null : liveData.getValue();
  }

  protected abstract void bind();

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (known.get(variableId) == 0) return false;
    values.put(variableId, variable);
    invalidateAll();
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirty = true; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return dirty; }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) { dirty = true; }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) { dirty = false; }
    bind();
  }

  protected static View[] views(DataBindingComponent component, View root, int count, SparseIntArray ids) {
    Object[] found = mapBindings(component, root, count, null, ids);
    View[] out = new View[found.length];
    for (int i = 0; i < found.length; i++) out[i] = (View) found[i];
    return out;
  }
}
