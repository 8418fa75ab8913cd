/*
 * Holds the views of the settings screen: the root scroll view and settingsList, which its users
 * fill themselves. The layout binds no expressions, so every data-binding hook is overridden to do
 * nothing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;

/** Binding of layout/settings_fragment: the scroll view and the list of settings sections. */
public class SettingsFragmentBinding extends ViewDataBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.settingsList, 1);
  }

  public final NestedScrollView scrollView;
  public final RecyclerView settingsList;

  public SettingsFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, VIEWS_WITH_IDS));
  }

  private SettingsFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    // Index 0 of the mapped array is taken as the root scroll view, and index 1 as the list
    // registered above.
    scrollView = (NestedScrollView) views[0];
    settingsList = (RecyclerView) views[1];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 62 returns true and every other id returns false; the value itself is not kept.
    return variableId == 62;
  }

  /**
   * With no expressions there is never anything pending, so invalidation, change callbacks and
   * executeBindings are all no-ops.
   */
  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {}
}
