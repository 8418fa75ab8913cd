/*
 * Binds the FAQ screen to a FaqViewModel. setVariable caches the title, placeholder type and
 * placeholder message LiveData and wires pull-to-refresh to clearError. bind observes loading plus
 * those three sources to set the progress bar, title and placeholder. The swipe indicator is
 * switched off on every bind, so only the progress bar shows the loading state.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.faq.FaqViewModel;

/** Binding of layout/faq_fragment: the questions list, title, placeholder and loading state. */
public class FaqFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final RecyclerView rvFaq;
  public final ProgressBar pbFaq;
  public final TextView tvFaqTitle;
  public final TextView tvFaqPlaceholder;
  private FaqViewModel viewModel;
  private LiveData<String> title;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> placeholderMessage;

  public FaqFragmentBinding(DataBindingComponent component, View root) {
    // The 4 matches the observe slots 0 to 3 used in bind.
    super(component, root, 4);
    // The root is the SwipeRefreshLayout itself, so it is cast instead of looked up.
    swipeRefresh = (SwipeRefreshLayout) root;
    rvFaq = root.findViewById(R.id.rvFaq);
    pbFaq = root.findViewById(R.id.pbFaq);
    tvFaqTitle = root.findViewById(R.id.tvFaqTitle);
    tvFaqPlaceholder = root.findViewById(R.id.tvFaqPlaceholder);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (FaqViewModel) variable;
    title = viewModel.getTitle();
    placeholderType = viewModel.getPlaceholderType();
    placeholderMessage = viewModel.getPlaceholderMessage();
    swipeRefresh.setOnRefreshListener(viewModel::clearError);
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    swipeRefresh.setRefreshing(false);
    pbFaq.setVisibility(visibleIf(loading));
    tvFaqTitle.setText(observe(1, title));
    PlaceholderType type = observe(2, placeholderType);
    Integer message = observe(3, placeholderMessage);
    // Visibility depends on both the placeholder type and the loading flag, combined through
    // placeholderShown.
    tvFaqPlaceholder.setVisibility(visibleIf(placeholderShown(type, loading)));
    // Only a non-null message id replaces the text; otherwise the placeholder keeps its previous
    // text.
    if (message != null) tvFaqPlaceholder.setText(message);
  }
}
