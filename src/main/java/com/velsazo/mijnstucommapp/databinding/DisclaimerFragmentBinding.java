/*
 * Binds the disclaimer screen: HtmlPageFragmentBinding does the page work, and this class supplies
 * the layout's five views and the disclaimer's empty-state string. mapBindings collects the views
 * once into an array indexed by the numbers in VIEWS_WITH_IDS, and the views are then cast into
 * the public fields. setVariable id 62 hands setPage the view model together with its description,
 * emptiness and empty-text LiveData.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerViewModel;

/**
 * Binding of layout/disclaimer_fragment: the disclaimer's HTML text, its placeholder while there is
 * none, the loader, and pull to refresh (which reloads through clearError).
 */
public class DisclaimerFragmentBinding extends HtmlPageFragmentBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 5 are used and
   * the array is sized 6, so slot 0 is left unassigned by this map.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.swipeRefresh, 1);
    VIEWS_WITH_IDS.put(R.id.nsvDisclaimer, 2);
    VIEWS_WITH_IDS.put(R.id.disclaimerText, 3);
    VIEWS_WITH_IDS.put(R.id.disclaimerPlaceholder, 4);
    VIEWS_WITH_IDS.put(R.id.pbDisclaimer, 5);
  }

  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView nsvDisclaimer;
  public final TextView disclaimerText;
  public final TextView disclaimerPlaceholder;
  public final ProgressBar pbDisclaimer;

  public DisclaimerFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private DisclaimerFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, views, R.string.fragment_disclaimer_empty_state_text);
    swipeRefresh = (SwipeRefreshLayout) views[1];
    nsvDisclaimer = (NestedScrollView) views[2];
    disclaimerText = (TextView) views[3];
    disclaimerPlaceholder = (TextView) views[4];
    pbDisclaimer = (ProgressBar) views[5];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    DisclaimerViewModel viewModel = (DisclaimerViewModel) variable;
    // A null view model is accepted, and each LiveData argument is then null instead of being read
    // from the view model.
    setPage(viewModel, viewModel == null ? null : viewModel.observeDescription(),
        viewModel == null ? null : viewModel.observeDescriptionEmpty(),
        viewModel == null ? null : viewModel.observeEmptyStateText());
    return true;
  }
}
