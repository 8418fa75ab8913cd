/*
 * Gives subclasses a generic variable store. The constructor records which variable ids a layout
 * accepts, setVariable keeps the value of an accepted id and invalidates everything, and
 * subclasses read the values back with get() inside bind(). views() wraps mapBindings for
 * subclasses that want a View array instead of Object entries.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the main shell's hand-written bindings: keeps the variables by id, rebinds everything in
 * {@link #bind()} when a variable or an observed LiveData changes.
 */
public abstract class ShellBinding extends ObservingBinding {
  private final SparseIntArray known = new SparseIntArray();
  private final android.util.SparseArray<Object> values = new android.util.SparseArray<>();

  protected ShellBinding(DataBindingComponent component, View root, int observedFields, int... variableIds) {
    super(component, root, observedFields);
    // Each accepted id maps to 1, so the SparseIntArray default of 0 marks an unknown id. A
    // repeated id just rewrites the same entry.
    for (int id : variableIds) known.put(id, 1);
  }

  @SuppressWarnings("unchecked")
  protected <T> T get(int variableId) {
    // The cast is unchecked: a wrong type T surfaces as a ClassCastException at the caller, and an
    // id never set yields null.
    return (T) values.get(variableId);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (known.get(variableId) == 0) return false;
    values.put(variableId, variable);
    invalidateAll();
    return true;
  }

  protected static View[] views(DataBindingComponent component, View root, int count, SparseIntArray ids) {
    Object[] found = mapBindings(component, root, count, null, ids);
    View[] out = new View[found.length];
    // Each entry is cast one by one; null entries stay null in the result.
    for (int i = 0; i < found.length; i++) out[i] = (View) found[i];
    return out;
  }
}
