/*
 * Shows one search type name in a row whose root view is the text view itself, and passes a tap on
 * it to the search view model. setVariable stores either the item string or the view model
 * (variable id 62) and invalidates, after which bind copies the item into the text.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

/** Binding of layout/timetable_subscriptions_search_dropdown_dialog_list_item: a search type; a tap selects it. */
public class TimetableSubscriptionsSearchDropdownDialogListItemBinding extends ObservingBinding {
  public final TextView searchTypeName;
  private String item;
  private TimetableSubscriptionSearchViewModel viewModel;

  public TimetableSubscriptionsSearchDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    searchTypeName = (TextView) root;
    setRootTag(root);
    // Both fields are read at tap time, so a row rebound to another item selects the new one, and
    // a tap before a view model is set does nothing.
    searchTypeName.setOnClickListener(v -> {
      if (viewModel != null) viewModel.selectSearchType(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.item) {
      item = (String) variable;
    } else if (variableId == 62) {
      viewModel = (TimetableSubscriptionSearchViewModel) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    searchTypeName.setText(item);
  }
}
