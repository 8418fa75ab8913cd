package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_crud.PassCodeViewModel;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings.SettingsPassCodeViewModel;

/**
 * Binding of layout/activity_passcode: what to enter now, the four dots, the hidden input whose
 * text goes to the view model, and the mismatch message.
 */
public class ActivityPasscodeBinding extends PassCodeEntryBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.passCodeFeedback, 1);
    VIEWS_WITH_IDS.put(R.id.passCodeDots, 2);
    VIEWS_WITH_IDS.put(R.id.passCodeInput, 3);
    VIEWS_WITH_IDS.put(R.id.passCodeError, 4);
  }

  public final FrameLayout container;
  public final TextView passCodeFeedback;
  private PassCodeViewModel viewModel;
  private SettingsPassCodeViewModel settingsViewModel;
  private LiveData<Integer> feedback;
  private LiveData<Integer> highlight;

  public ActivityPasscodeBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, null, VIEWS_WITH_IDS));
  }

  private ActivityPasscodeBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 3, views);
    container = (FrameLayout) views[0];
    passCodeFeedback = (TextView) views[1];
    setRootTag(root);
  }

  public void setSettingsViewModel(SettingsPassCodeViewModel settingsViewModel) {
    this.settingsViewModel = settingsViewModel;
  }

  @Override
  protected void onCodeTyped(CharSequence s) {
    if (viewModel != null) viewModel.onTextChanged(s);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (PassCodeViewModel) variable;
    feedback = viewModel == null ? null : viewModel.getFeedbackLiveData();
    highlight = viewModel == null ? null : viewModel.getHighlightLiveData();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    updateLiveDataRegistration(0, feedback);
    updateLiveDataRegistration(1, highlight);
    updateLiveDataRegistration(2, viewModel == null ? null : viewModel.errorVisible);
    if (viewModel == null) return;
    Integer feedbackRes = feedback.getValue();
    passCodeFeedback.setText(feedbackRes == null || feedbackRes == 0 ? "" : getRoot().getContext().getString(feedbackRes));
    Integer highlightRes = highlight.getValue();
    if (highlightRes != null) passCodeError.setText(highlightRes);
    showError(viewModel.errorVisible.getValue());
  }
}
