/*
 * Shows one enrollment's title and progress summary, and lets a tap on the title ask
 * RegistrationViewModel to switch enrollments. Three inputs are set independently and each
 * invalidates: the view model, the EnrollmentProgress and the multipleLists flag. bind uses only
 * the progress and the flag. It passes this binding as the ProgressResources that
 * EnrollmentProgressStatus.getProgressSummary reads from. No LiveData is observed, which matches
 * the slot count of 0.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import registration.progress.EnrollmentProgressStatus;
import registration.progress.ProgressResources;

/** Binding of layout/registration_fragment_header: the enrollment's title (a dropdown when there are several) and its status. */
public class RegistrationFragmentHeaderBinding extends ObservingBinding implements ProgressResources {
  public final TextView tvEnrollmentTitle;
  public final TextView tvEnrollmentSummary;
  private RegistrationViewModel viewModel;
  private EnrollmentProgress enrollmentProgress;
  private boolean multipleLists;

  public RegistrationFragmentHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvEnrollmentTitle = root.findViewById(R.id.tvEnrollmentTitle);
    tvEnrollmentSummary = root.findViewById(R.id.tvEnrollmentSummary);
    tvEnrollmentTitle.setOnClickListener(v -> {
      // The tap does nothing unless the view model and the progress are both set and multipleLists
      // is true. That is the same case in which bind shows the chevron.
      if (viewModel != null && enrollmentProgress != null && multipleLists) viewModel.updateSelectedIndex(enrollmentProgress);
    });
    setRootTag(root);
    invalidateAll();
  }

  public static RegistrationFragmentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // DataBindingUtil's result is cast to this type, so the header layout must map to this binding
    // class.
    return DataBindingUtil.inflate(inflater, R.layout.registration_fragment_header, parent, attach);
  }

  public RegistrationViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(RegistrationViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public EnrollmentProgress getEnrollmentProgress() {
    return enrollmentProgress;
  }

  public void setEnrollmentProgress(EnrollmentProgress enrollmentProgress) {
    this.enrollmentProgress = enrollmentProgress;
    invalidateAll();
  }

  public boolean getMultipleLists() {
    return multipleLists;
  }

  public void setMultipleLists(boolean multipleLists) {
    this.multipleLists = multipleLists;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the view model can be set by id; the progress and the flag need their typed setters.
    if (variableId != 62) return false;
    setViewModel((RegistrationViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // Without a progress nothing is written, so the views keep whatever they last showed.
    if (enrollmentProgress == null) return;
    tvEnrollmentTitle.setText(enrollmentProgress.getTitle());
    // The end drawable gets the chevron only when there are several lists. A 0 clears it, so a
    // single enrollment shows a plain title.
    tvEnrollmentTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, multipleLists ? R.drawable.ic_chevron_right : 0, 0);
    tvEnrollmentSummary.setText(EnrollmentProgressStatus.getProgressSummary(this, enrollmentProgress));
  }
}
