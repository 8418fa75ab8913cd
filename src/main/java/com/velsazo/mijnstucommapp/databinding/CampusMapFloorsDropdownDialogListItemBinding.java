/*
 * Binds one floor row of the floor picker: it shows the floor's resolved title, and a tap hands
 * that floor to the view model's selectFloor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

/** Binding of layout/campus_map_floors_dropdown_dialog_list_item: a floor in the floor picker; a tap selects it. */
public class CampusMapFloorsDropdownDialogListItemBinding extends ObservingBinding {
  public final TextView tvDropdownFloor;
  private CampusMapViewModel viewModel;
  private Floor floor;

  public CampusMapFloorsDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout root must itself be a TextView, or this cast throws.
    tvDropdownFloor = (TextView) root;
    tvDropdownFloor.setOnClickListener(v -> {
      // Passes whatever floor is held at tap time, which is null if no floor variable has been set
      // yet.
      if (viewModel != null) viewModel.selectFloor(floor);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Both the item and the floor variable ids fill the same floor field, so an adapter may use
    // either. Every accepted id marks the binding changed.
    if (variableId == BR.viewModel) viewModel = (CampusMapViewModel) variable;
    else if (variableId == BR.item || variableId == BR.floor) floor = (Floor) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // Draws only once both the view model and the floor are present. The title goes through
    // resolveStringId and then the shared helper, so a result of 0 clears the text.
    if (viewModel != null && floor != null) CampusMapOverviewListItemBinding.setText(tvDropdownFloor, viewModel.resolveStringId(floor.getTitle()));
  }
}
