/*
 * Binds the privacy statement screen. mapBindings fills a six-slot array from VIEWS_WITH_IDS. The
 * private constructor passes that array and the empty-state string resource to
 * HtmlPageFragmentBinding, then casts slots 1 to 5 into the fields. setVariable hands the
 * PrivacyViewModel and its description, description-empty and placeholder LiveData to the
 * superclass's setPage.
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
import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel;

/**
 * Binding of layout/privacy_fragment: the statement's HTML text, its placeholder while there is
 * none, the loader, and pull to refresh (which reloads through clearError).
 */
public class PrivacyFragmentBinding extends HtmlPageFragmentBinding {
  /**
   * Slot numbers here are the indices the private constructor casts. The array size of 6 in the
   * public constructor must exceed the largest of them, which is 5.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.refreshLayout, 1);
    VIEWS_WITH_IDS.put(R.id.nsvwthPrivacy, 2);
    VIEWS_WITH_IDS.put(R.id.privacyStatement, 3);
    VIEWS_WITH_IDS.put(R.id.privacyPlaceholder, 4);
    VIEWS_WITH_IDS.put(R.id.pbPrivacy, 5);
  }

  public final SwipeRefreshLayout refreshLayout;
  public final NestedScrollView nsvwthPrivacy;
  public final TextView privacyStatement;
  public final TextView privacyPlaceholder;
  public final ProgressBar pbPrivacy;

  public PrivacyFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private PrivacyFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    // The superclass receives the same views array before the fields below are assigned.
    super(component, root, views, R.string.fragment_privacy_empty_state_text);
    refreshLayout = (SwipeRefreshLayout) views[1];
    nsvwthPrivacy = (NestedScrollView) views[2];
    privacyStatement = (TextView) views[3];
    privacyPlaceholder = (TextView) views[4];
    pbPrivacy = (ProgressBar) views[5];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    PrivacyViewModel viewModel = (PrivacyViewModel) variable;
    // A null view model is not rejected: it is passed on as a null page with null sources, and
    // setVariable still returns true for id 62.
    setPage(viewModel, viewModel == null ? null : viewModel.observeDescription(),
        viewModel == null ? null : viewModel.observeDescriptionEmpty(),
        viewModel == null ? null : viewModel.observePlaceholderRes());
    return true;
  }
}
