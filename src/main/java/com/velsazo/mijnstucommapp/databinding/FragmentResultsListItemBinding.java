/*
 * Shows one result as a title, up to two subtitle lines and a mark coloured by the results view
 * model, and opens the result's detail on a tap. The setters and setVariable store the view model
 * and the result and call invalidateAll. bind then asks the view model for every text, the colour
 * and the content description, passing its config provider each time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;

/** Binding of layout/fragment_results_list_item: a result's name, subtitle lines and coloured mark; a tap opens it. */
public class FragmentResultsListItemBinding extends ObservingBinding {
  public final TextView tvResultTitle;
  public final TextView tvResultSubtitle;
  public final TextView tvResultMark;
  private ResultsOverviewViewModel viewModel;
  private Result result;

  public FragmentResultsListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvResultTitle = root.findViewById(R.id.tvResultTitle);
    tvResultSubtitle = root.findViewById(R.id.tvResultSubtitle);
    tvResultMark = root.findViewById(R.id.tvResultMark);
    root.setOnClickListener(v -> {
      if (viewModel != null) viewModel.openDetail(result);
    });
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentResultsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_results_list_item, parent, attach);
  }

  public void setViewModel(ResultsOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public void setResult(Result result) {
    this.result = result;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) setViewModel((ResultsOverviewViewModel) variable);
    else if (variableId == 24) setResult((Result) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // Until both are set, bind leaves the views as they were, so a reused row keeps its previous
    // texts and colour until then.
    if (viewModel == null || result == null) return;
    tvResultTitle.setText(result.getLongName());
    String first = viewModel.getInfoText(0, result, viewModel.getConfigProvider());
    String second = viewModel.getInfoText(1, result, viewModel.getConfigProvider());
    // Joins the two info lines with a newline and drops whichever is empty. For first "A" and
    // second "" it shows "A"; for "" and "B" it shows "B"; for "A" and "B" it shows A and B on two
    // lines.
    tvResultSubtitle.setText(second.isEmpty() ? first : first.isEmpty() ? second : first + "\n" + second);
    tvResultMark.setText(viewModel.formatMark(result.getMark(), viewModel.getConfigProvider()));
    tvResultMark.setTextColor(viewModel.getMarkColor(result.getMark(), viewModel.getConfigProvider()));
    // The content description is set on the root, which is the view that receives the tap.
    getRoot().setContentDescription(viewModel.getContentDescription(result, viewModel.getConfigProvider()));
  }
}
