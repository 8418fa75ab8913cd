/*
 * Shows the talent start screen from a TalentStartViewModel given under variable id 62. Its
 * offline status, error message resource and loading flag are LiveData read in bind, and the start
 * button calls navigateToTalentWizard. The offline flag is read once and used twice: for the
 * message's visibility and to disable the start button.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.mijnstucommapp.ui.screens.talent.start.TalentStartViewModel;

/** Binding of layout/talent_start_fragment: the offline message, loading and the start button. */
public class TalentStartFragmentBinding extends ObservingBinding {
  public final TextView offlineText;
  public final ProgressBar progressBar;
  public final Button startButton;
  private LiveData<Boolean> offline;
  private LiveData<Integer> message;
  private LiveData<Boolean> loading;

  public TalentStartFragmentBinding(DataBindingComponent component, View root) {
    // Three observed slots: 0 offline, 1 message, 2 loading.
    super(component, root, 3);
    offlineText = root.findViewById(com.velsazo.deltion.R.id.offlineText);
    progressBar = root.findViewById(com.velsazo.deltion.R.id.progressBar);
    startButton = root.findViewById(com.velsazo.deltion.R.id.startButton);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    TalentStartViewModel viewModel = (TalentStartViewModel) variable;
    offline = viewModel == null ? null : viewModel.offlineStatus();
    message = viewModel == null ? null : viewModel.errorMessage();
    loading = viewModel == null ? null : viewModel.loading;
    // The lambda captures this view model, so each setVariable replaces it; null removes the
    // listener.
    startButton.setOnClickListener(viewModel == null ? null : v -> viewModel.navigateToTalentWizard());
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    Boolean isOffline = observe(0, offline);
    Integer text = observe(1, message);
    show(offlineText, Boolean.TRUE.equals(isOffline));
    // The message is a string resource id resolved through the root view's context; null gives
    // empty text. The text is set even while the view is hidden.
    offlineText.setText(text == null ? "" : getRoot().getContext().getString(text));
    show(progressBar, Boolean.TRUE.equals(observe(2, loading)));
    // The button is disabled only while the offline status is TRUE; null or false keeps it
    // enabled.
    startButton.setEnabled(!Boolean.TRUE.equals(isOffline));
  }
}
