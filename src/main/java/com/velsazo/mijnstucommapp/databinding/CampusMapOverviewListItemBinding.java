/*
 * Binds one building card. The title and subtitle are resolved from the building through the view
 * model, while the header click listener is supplied by the caller. Either setter or setVariable
 * stores a value and calls changed; bind draws only once both the view model and the building are
 * set. Other campus map bindings reuse the static setText helper here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.util.DimensionUtils;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

/** Binding of layout/campus_map_overview_list_item: a building's header (tap to show its floors) and floor rows. */
public class CampusMapOverviewListItemBinding extends ObservingBinding {
  public final LinearLayout headerLayout;
  public final TextView tvBuildingTitle;
  public final TextView tvBuildingSubtitle;
  public final View floorsDivider;
  public final LinearLayout floorsContainer;
  private CampusMapViewModel viewModel;
  private Building building;

  public CampusMapOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    headerLayout = root.findViewById(R.id.headerLayout);
    tvBuildingTitle = root.findViewById(R.id.tvBuildingTitle);
    tvBuildingSubtitle = root.findViewById(R.id.tvBuildingSubtitle);
    floorsDivider = root.findViewById(R.id.floorsDivider);
    floorsContainer = root.findViewById(R.id.floorsContainer);
    invalidateAll();
  }

  public CampusMapViewModel getViewModel() { return viewModel; }

  public void setViewModel(CampusMapViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public Building getBuilding() { return building; }

  public void setBuilding(Building building) { this.building = building; changed(); }

  /**
   * The header's click behaviour comes from the caller, because the binding itself does not fill
   * floorsContainer or toggle floorsDivider.
   */
  public void setOnToggleClickListener(View.OnClickListener listener) {
    headerLayout.setOnClickListener(listener);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model and building ids go through the setters, so they mark the binding changed
    // just as direct calls do.
    if (variableId == BR.viewModel) setViewModel((CampusMapViewModel) variable);
    else if (variableId == BR.building) setBuilding((Building) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // With either value missing, the previous row texts stay in place.
    if (viewModel == null || building == null) return;
    setText(tvBuildingTitle, viewModel.resolveStringId(building.getTitle()));
    setText(tvBuildingSubtitle, viewModel.resolveStringId(building.getSubtitle()));
  }

  /**
   * Treats 0 as "no string" and clears the view. Passing 0 to setText(int) would throw
   * Resources.NotFoundException, because 0 is never a valid resource id.
   */
  static void setText(TextView view, int stringRes) {
    if (stringRes == 0) view.setText(null);
    else view.setText(stringRes);
  }
}
