/*
 * Looks up the buildings list inside its scroll view under a swipe-refresh root. It binds no
 * variables, so the views are driven from outside through the public fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;

/** Binding of layout/campus_map_overview_fragment: the buildings list in its scroll view. */
public class CampusMapOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout refreshLayout;
  public final NestedScrollView scrollView;
  public final RecyclerView buildingsList;

  public CampusMapOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The root view is cast directly, so the layout's outermost element must be a
    // SwipeRefreshLayout.
    refreshLayout = (SwipeRefreshLayout) root;
    scrollView = root.findViewById(R.id.scrollView);
    buildingsList = root.findViewById(R.id.buildingsList);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void bind() {}
}
