/*
 * Ties the contact-me form to its view model: typed or picked text goes into the view model's
 * MutableLiveData fields, and submit is enabled from canSubmit and loading. The constructor builds
 * nested bindings for two phone cards and the mail card, then sets the second card's hint and
 * hides its appointment preference. setVariable attaches the text watchers when a view model
 * arrives after none, and bind observes the two flags.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel;

/** Binding of layout/jobs_detail_contact_me_activity: the contact form's inputs into the view model, send when it allows. */
public class JobsDetailContactMeActivityBinding extends ObservingBinding {
  public final NestedScrollView nsvwthTalentDetailNestedScrollview;
  public final TextInputLayout contactReasonDropdown;
  public final JobsDetailContactMePhoneBinding primaryPhoneCard;
  public final JobsDetailContactMePhoneBinding secondaryPhoneCard;
  public final JobsDetailContactMeMailBinding emailBinding;
  public final SwitchCompat switchAppointment;
  public final Button submitButton;
  private JobsContactMeViewModel viewModel;

  public JobsDetailContactMeActivityBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    nsvwthTalentDetailNestedScrollview = (NestedScrollView) root;
    contactReasonDropdown = root.findViewById(R.id.contactReasonDropdown);
    primaryPhoneCard = new JobsDetailContactMePhoneBinding(component, root.findViewById(R.id.primaryPhoneCard));
    secondaryPhoneCard = new JobsDetailContactMePhoneBinding(component, root.findViewById(R.id.secondaryPhoneCard));
    secondaryPhoneCard.phoneContainer.setHint(R.string.jobs_contact_second_phone);
    secondaryPhoneCard.appointmentPrefsContainer.setVisibility(View.GONE);
    emailBinding = new JobsDetailContactMeMailBinding(component, root.findViewById(R.id.emailCard));
    switchAppointment = root.findViewById(R.id.switchAppointment);
    submitButton = root.findViewById(R.id.submitButton);
    submitButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.submit();
    });
    invalidateAll();
  }

  /** Hands each text to the view model as it is typed or picked. */
  private void follow(TextView input, java.util.function.Supplier<MutableLiveData<String>> target, boolean recheck) {
    input.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // Text typed while no view model is set is dropped and is not written later.
        if (viewModel == null) return;
        target.get().setValue(s.toString());
        if (recheck) viewModel.updateCanSubmit();
      }
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    // Watchers are added only when the field goes from null to a value. Replacing one view model
    // with another reuses the existing watchers; setting null and then a new view model adds a
    // second set on every input.
    boolean first = viewModel == null;
    viewModel = (JobsContactMeViewModel) variable;
    if (first && viewModel != null) {
      follow(contactReasonDropdown.getEditText(), () -> viewModel.contactReason, true);
      follow(primaryPhoneCard.requiredInputBinding, () -> viewModel.phoneNumber, false);
      // Only the reason and the appointment preference call updateCanSubmit; the phone number,
      // second phone number and e-mail address are written without it.
      follow(primaryPhoneCard.appointmentPrefsBinding, () -> viewModel.appointmentPreference, true);
      follow(secondaryPhoneCard.requiredInputBinding, () -> viewModel.secondPhoneNumber, false);
      follow(emailBinding.textInputEditText, () -> viewModel.emailAddress, false);
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean can = observe(0, viewModel.canSubmit);
    Boolean busy = observe(1, viewModel.loading);
    // Submit is enabled only when canSubmit is true and loading is not true; a null value counts
    // as not true for both.
    submitButton.setEnabled(Boolean.TRUE.equals(can) && !Boolean.TRUE.equals(busy));
  }
}
