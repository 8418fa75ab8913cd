/*
 * Shows the selected building and floor titles above a floor plan view, and turns a tap on the
 * floor title into a floor-selector update. setViewModel caches the view model's three LiveData
 * sources and marks the binding changed. bind then reads them through observe slots 0–2, which
 * stay below the count of 3 passed to the superclass. A missing title becomes resource id 0, which
 * clears the text.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.ui.views.FloorPlanView;

/** Binding of layout/campus_map_detail_fragment: building and floor titles (a tap on the floor opens the picker) and the plan. */
public class CampusMapDetailFragmentBinding extends ObservingBinding {
  public final TextView tvDetailBuilding;
  public final TextView tvDetailFloor;
  public final FloorPlanView mapView;
  private CampusMapViewModel viewModel;
  private LiveData<Integer> buildingTitle;
  private LiveData<Integer> floorTitle;
  private LiveData<Boolean> isMultiFloor;

  public CampusMapDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    tvDetailBuilding = root.findViewById(R.id.tvDetailBuilding);
    tvDetailFloor = root.findViewById(R.id.tvDetailFloor);
    mapView = root.findViewById(R.id.mapView);
    // Checks for null on each tap because the click can arrive before setViewModel or after the
    // view model is cleared.
    tvDetailFloor.setOnClickListener(v -> {
      if (viewModel != null) viewModel.updateFloorSelector();
    });
    invalidateAll();
  }

  /**
   * Fetches the LiveData getters once per view model and keeps them in fields, so bind reads the
   * same objects on every pass. A null view model nulls all three.
   */
  public void setViewModel(CampusMapViewModel viewModel) {
    this.viewModel = viewModel;
    buildingTitle = viewModel == null ? null : viewModel.getBuildingTitle();
    floorTitle = viewModel == null ? null : viewModel.getFloorTitle();
    isMultiFloor = viewModel == null ? null : viewModel.isMultiFloor();
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((CampusMapViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // Without a view model nothing is touched, and the views keep their last texts.
    if (viewModel == null) return;
    Integer building = observe(0, buildingTitle);
    Integer floor = observe(1, floorTitle);
    Boolean multiFloor = observe(2, isMultiFloor);
    // A null LiveData value maps to 0, which the shared setText helper turns into empty text
    // instead of a resource lookup.
    CampusMapOverviewListItemBinding.setText(tvDetailBuilding, building == null ? 0 : building);
    CampusMapOverviewListItemBinding.setText(tvDetailFloor, floor == null ? 0 : floor);
    // The right-hand chevron appears only when isMultiFloor is exactly TRUE. Both false and null
    // pass 0, which removes any drawable.
    tvDetailFloor.setCompoundDrawablesWithIntrinsicBounds(0, 0, Boolean.TRUE.equals(multiFloor) ? R.drawable.ic_chevron_right : 0, 0);
  }
}
