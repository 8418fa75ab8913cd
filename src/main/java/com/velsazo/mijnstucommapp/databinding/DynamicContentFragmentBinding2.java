/*
 * Binds the dynamic-content screen: the header title, the shown page's title, the page's item
 * list, a loader and an empty-state text. setVariable takes the view model and caches four of its
 * LiveData, while setDynamicContent supplies the shown page separately. bind observes the loading
 * flag and those four LiveData in slots 0 to 4, and super receives 5. The loader's and the empty
 * text's visibility are derived from these values.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;

/**
 * Binding of layout/dynamic_content_fragment: the header title, the shown page's title (a tap opens
 * the page dropdown when there are several pages), its items, the empty text and loading state.
 */
public class DynamicContentFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final NestedScrollView scrollView;
  public final RecyclerView rvDynamicContent;
  public final ProgressBar pbDynamicContent;
  public final TextView tvHeaderTitle;
  public final TextView tvContentTitle;
  public final TextView tvDynamicContentEmpty;
  private DynamicContentViewModel viewModel;
  private DynamicContent dynamicContent;
  private LiveData<String> headerTitle;
  private LiveData<Boolean> multiple;
  private LiveData<PlaceholderType> placeholder;
  private LiveData<Integer> emptyText;

  public DynamicContentFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 5);
    // The layout's root is the SwipeRefreshLayout itself, so it is cast here rather than looked
    // up.
    swipeRefreshLayout = (SwipeRefreshLayout) root;
    scrollView = root.findViewById(R.id.scrollView);
    rvDynamicContent = root.findViewById(R.id.rvDynamicContent);
    pbDynamicContent = root.findViewById(R.id.pbDynamicContent);
    tvHeaderTitle = root.findViewById(R.id.tvHeaderTitle);
    tvContentTitle = root.findViewById(R.id.tvContentTitle);
    tvDynamicContentEmpty = root.findViewById(R.id.tvDynamicContentEmpty);
    // A tap on the page title acts only while the view model reports several pages. It passes the
    // currently shown page to updateSelectedIndex.
    tvContentTitle.setOnClickListener(v -> {
      if (viewModel != null && Boolean.TRUE.equals(multiple.getValue())) viewModel.updateSelectedIndex(dynamicContent);
    });
  }

  public void setDynamicContent(DynamicContent dynamicContent) {
    this.dynamicContent = dynamicContent;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (DynamicContentViewModel) variable;
    headerTitle = viewModel.getHeaderTitle();
    multiple = viewModel.hasMultipleContents();
    placeholder = viewModel.getPlaceholder();
    emptyText = viewModel.getEmptyTextRes();
    // Each pull calls clearError on the view model.
    swipeRefreshLayout.setOnRefreshListener(viewModel::clearError);
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    // The swipe spinner is switched off on every bind, and the separate progress bar shows loading
    // instead, so a finished pull never leaves the spinner turning.
    swipeRefreshLayout.setRefreshing(false);
    pbDynamicContent.setVisibility(visibleIf(loading));
    tvHeaderTitle.setText(observe(1, headerTitle));
    // bind does not use the value in slot 2; the click listener reads multiple directly when
    // tapped.
    observe(2, multiple);
    tvContentTitle.setText(dynamicContent == null ? "" : dynamicContent.getTitle());
    PlaceholderType type = observe(3, placeholder);
    Integer text = observe(4, emptyText);
    tvDynamicContentEmpty.setVisibility(visibleIf(placeholderShown(type, loading)));
    // A null text resource leaves the previous empty-state text in place rather than clearing it.
    if (text != null) tvDynamicContentEmpty.setText(text);
  }
}
