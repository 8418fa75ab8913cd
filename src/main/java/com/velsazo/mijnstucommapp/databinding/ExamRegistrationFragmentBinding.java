/*
 * Binds the exam registration screen to an ExamRegistrationViewModel. The constructor adds the two
 * tabs and routes pull-to-refresh to reloadExams. setVariable caches the placeholder text LiveData
 * and requests a full rebind. bind registers three LiveData sources and derives the tabs, the
 * spinner, the swipe indicator and the placeholder from their current values; it does nothing
 * until a view model is set.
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
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import java.util.List;

/** Binding of layout/exam_registration_fragment: the All/My tabs when configured, the exams, the placeholder. */
public class ExamRegistrationFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView scrollView;
  public final TabLayout tabs;
  public final RecyclerView rvExamRegistration;
  public final TextView tvExamPlaceholder;
  public final ProgressBar pbExamRegistration;
  private ExamRegistrationViewModel viewModel;
  private LiveData<Integer> placeholderText;

  public ExamRegistrationFragmentBinding(DataBindingComponent component, View root) {
    // The 3 matches the registration slots 0 to 2 used in bind.
    super(component, root, 3);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    scrollView = root.findViewById(R.id.scrollView);
    tabs = root.findViewById(R.id.tabs);
    rvExamRegistration = root.findViewById(R.id.rvExamRegistration);
    tvExamPlaceholder = root.findViewById(R.id.tvExamPlaceholder);
    pbExamRegistration = root.findViewById(R.id.pbExamRegistration);
    // The tabs are added once, in this order: all exams first, then my exams. Only their
    // visibility changes in bind.
    tabs.addTab(tabs.newTab().setText(R.string.exam_registration_tab_all_exams));
    tabs.addTab(tabs.newTab().setText(R.string.exam_registration_tab_my_exams));
    swipeRefresh.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.reloadExams();
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (ExamRegistrationViewModel) variable;
    placeholderText = viewModel == null ? null : viewModel.getPlaceholderText();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    // These are registered on every pass with whatever the current view model supplies.
    updateLiveDataRegistration(0, viewModel.getItems());
    updateLiveDataRegistration(1, viewModel.loading);
    updateLiveDataRegistration(2, placeholderText);
    tabs.setVisibility(viewModel.getShowTabs() ? View.VISIBLE : View.GONE);
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    // The centre spinner stays hidden during a swipe refresh; for example, loading true while the
    // user is pulling gives GONE.
    pbExamRegistration.setVisibility(loading && !swipeRefresh.isRefreshing() ? View.VISIBLE : View.GONE);
    // bind never starts the swipe indicator; it only stops it here once loading is over.
    if (!loading) swipeRefresh.setRefreshing(false);
    List<Object> items = viewModel.getItems().getValue();
    Integer text = placeholderText.getValue();
    // The placeholder shows only when loading is over and the items are null or empty.
    tvExamPlaceholder.setVisibility(!loading && (items == null || items.isEmpty()) ? View.VISIBLE : View.GONE);
    // A null text id becomes an empty string instead of a resource lookup.
    tvExamPlaceholder.setText(text == null ? "" : getRoot().getContext().getString(text));
  }
}
