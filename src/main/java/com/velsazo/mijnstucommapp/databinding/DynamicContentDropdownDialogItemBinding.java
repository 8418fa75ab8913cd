/*
 * Shows one dynamic-content page as a title row in the dropdown, and a tap makes that page the
 * view model's selected content. setVariable stores the view model or the item by BR id and calls
 * changed. bind writes the page title, or an empty string while there is no item.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;

/** Binding of layout/dynamic_content_dropdown_dialog_item: a page of the dropdown; a tap shows it. */
public class DynamicContentDropdownDialogItemBinding extends ObservingBinding {
  public final TextView tvDropdownTitle;
  private DynamicContentViewModel viewModel;
  private DynamicContent item;

  public DynamicContentDropdownDialogItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The root view itself is the title TextView, so this cast throws ClassCastException if the
    // layout's root is any other view type.
    tvDropdownTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.setSelectedContent(item);
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (DynamicContentViewModel) variable;
    else if (variableId == BR.item) item = (DynamicContent) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    tvDropdownTitle.setText(item == null ? "" : item.getTitle());
  }
}
