/*
 * Drives the registration screen's loading indicators from RegistrationViewModel.loading. bind
 * registers that LiveData in slot 0 and chooses between the progress bar and the pull-to-refresh
 * spinner. Pull-to-refresh calls clearError on the current view model, and bind leaves the list
 * untouched.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

/** Binding of layout/registration_fragment: the summary and steps list, refresh and loading state. */
public class RegistrationFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlRegistration;
  public final RecyclerView rvRegistration;
  public final ProgressBar pbRegistration;
  private RegistrationViewModel viewModel;

  public RegistrationFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    srlRegistration = root.findViewById(R.id.srlRegistration);
    rvRegistration = root.findViewById(R.id.rvRegistration);
    pbRegistration = root.findViewById(R.id.pbRegistration);
    // The listener reads the field at refresh time, so it follows later view model swaps and
    // ignores pulls made before one is set.
    srlRegistration.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (RegistrationViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.loading);
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    // While a user-started refresh is spinning, the progress bar stays hidden so only one
    // indicator shows. For example, loading true with refreshing true leaves the bar GONE.
    pbRegistration.setVisibility(loading && !srlRegistration.isRefreshing() ? View.VISIBLE : View.GONE);
    // Only the end of loading stops the spinner; a new load never switches it on here.
    if (!loading) srlRegistration.setRefreshing(false);
  }
}
