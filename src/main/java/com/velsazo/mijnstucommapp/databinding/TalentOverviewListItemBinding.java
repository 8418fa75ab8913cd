/*
 * Shows one match row: the title and the company name, or empty text when the match or its company
 * is missing. The view model and match arrive under variable ids 62 and 24, and a tap passes the
 * current match to the view model's openMatch.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.ui.screens.talent.overview.TalentOverviewViewModel;

/** Binding of layout/talent_overview_list_item: a match's title and company; a tap opens it. */
public class TalentOverviewListItemBinding extends ObservingBinding {
  public final TextView matchTitle;
  public final TextView matchCompany;
  private TalentOverviewViewModel viewModel;
  private Match item;

  public TalentOverviewListItemBinding(DataBindingComponent component, View root) {
    // No LiveData here, so there are zero observed slots; bind reads only the plain fields.
    super(component, root, 0);
    matchTitle = root.findViewById(R.id.matchTitle);
    matchCompany = root.findViewById(R.id.matchCompany);
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.openMatch(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, leaves both fields as they are and skips the redraw.
    if (variableId == 62) viewModel = (TalentOverviewViewModel) variable;
    else if (variableId == 24) item = (Match) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    matchTitle.setText(item == null ? "" : item.getTitle());
    matchCompany.setText(item == null || item.getCompany() == null ? "" : item.getCompany().getName());
  }
}
