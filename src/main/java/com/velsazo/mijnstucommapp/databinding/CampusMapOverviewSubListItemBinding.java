/*
 * Binds one floor row under a building. Its text is the floor's resolved title, and a tap opens
 * that building's floor through the view model. The view model, building and floor each arrive
 * through setVariable, which marks the binding changed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

/** Binding of layout/campus_map_overview_sub_list_item: a floor of a building; a tap opens its floor plan. */
public class CampusMapOverviewSubListItemBinding extends ObservingBinding {
  public final TextView tvFloorTitle;
  private CampusMapViewModel viewModel;
  private Building building;
  private Floor floor;

  public CampusMapOverviewSubListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout root must be the TextView itself.
    tvFloorTitle = (TextView) root;
    tvFloorTitle.setOnClickListener(v -> {
      // Sends the building and floor held at tap time. Either may still be null if the adapter has
      // not set it.
      if (viewModel != null) viewModel.openBuildingFloor(building, floor);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (CampusMapViewModel) variable;
    else if (variableId == BR.building) building = (Building) variable;
    else if (variableId == BR.floor) floor = (Floor) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // The text needs only the view model and the floor. The building is used only by the click
    // above.
    if (viewModel != null && floor != null) CampusMapOverviewListItemBinding.setText(tvFloorTitle, viewModel.resolveStringId(floor.getTitle()));
  }
}
