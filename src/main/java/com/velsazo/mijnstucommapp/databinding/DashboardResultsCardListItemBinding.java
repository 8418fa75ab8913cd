/*
 * Shows one result as its long name, an info line and its mark. The DashboardViewModel formats and
 * colours the mark using its results config, and a tap opens the result's detail. setVariable
 * stores the view model or the item by BR id and calls changed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_results_card_list_item: one result with its mark in its colour; a tap opens it. */
public class DashboardResultsCardListItemBinding extends ObservingBinding {
  public final TextView name;
  public final TextView info;
  public final TextView mark;
  private DashboardViewModel viewModel;
  private Result item;

  public DashboardResultsCardListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    name = root.findViewById(R.id.tvDashboardResultName);
    info = root.findViewById(R.id.tvDashboardResultInfo);
    mark = root.findViewById(R.id.tvDashboardResultMark);
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.navigateToResultDetail(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (DashboardViewModel) variable;
    else if (variableId == BR.item) item = (Result) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // Both values are needed, because the info line, the mark text and the mark colour all come
    // from view model methods. Until both are set, nothing is written.
    if (item == null || viewModel == null) return;
    name.setText(item.getLongName());
    info.setText(viewModel.getInfoText(0, item, viewModel.getResultsConfig()));
    mark.setText(viewModel.formatMark(item.getMark(), viewModel.getResultsConfig()));
    // getMarkColor's value goes straight into setTextColor, so it is a colour value, not a
    // resource id. This differs from the enrollment step, which resolves its colour resource
    // first.
    mark.setTextColor(viewModel.getMarkColor(item.getMark(), viewModel.getResultsConfig()));
  }
}
