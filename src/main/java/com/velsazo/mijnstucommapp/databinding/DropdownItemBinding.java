package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the dropdown item bindings whose root is the choice's title: variable 62 is the view
 * model, 24 the item; a tap hands the item to the view model.
 */
public abstract class DropdownItemBinding<M, T> extends ObservingBinding {
  public final TextView tvDropdownTitle;
  private final Class<M> modelType;
  private final Class<T> itemType;
  private M viewModel;
  private T item;

  protected DropdownItemBinding(DataBindingComponent component, View root, Class<M> modelType, Class<T> itemType) {
    super(component, root, 0);
    this.modelType = modelType;
    this.itemType = itemType;
    tvDropdownTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) select(viewModel, item);
    });
    setRootTag(root);
    invalidateAll();
  }

  /** Picks item in the view model. */
  protected abstract void select(M viewModel, T item);

  /** The item's title as the dropdown shows it. */
  protected abstract String title(T item);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = modelType.cast(variable);
    else if (variableId == 24) item = itemType.cast(variable);
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    tvDropdownTitle.setText(item == null ? null : title(item));
  }
}
