/*
 * Connects the talent contact-me form to a TalentContactMeViewModel in both directions. Listeners
 * set in the constructor push user input into the view model: the chosen contact type and
 * appointment preference as strings, typed phone and e-mail text, the opt-in switch and the submit
 * tap. bind reads back the contact type index and canSubmit, in slots 1 and 0, to show one contact
 * section, the opt-in switch and whether send is enabled. The phone, WhatsApp and e-mail sections
 * are nested bindings built around views of this layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactMeViewModel;

/**
 * Binding of layout/talent_detail_contact_me_activity: the contact type (only the match's), the
 * section of the chosen type (phone with appointment preference, WhatsApp or e-mail), the opt-in
 * toggle (when the config shows it) and send (enabled when the view model allows it).
 */
public class TalentDetailContactMeActivityBinding extends ObservingBinding {
  public final NestedScrollView nsvwthTalentDetailNestedScrollview;
  public final TextInputLayout contactTypeLayout;
  public final TalentDetailContactMePhoneBinding phoneContact;
  public final TalentDetailContactMeWhatsappBinding whatsAppContact;
  public final TalentDetailContactMeMailBinding emailContact;
  public final SwitchCompat optInShareData;
  public final Button submitButton;
  private TalentContactMeViewModel viewModel;
  private LiveData<Boolean> canSubmit;

  public TalentDetailContactMeActivityBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    nsvwthTalentDetailNestedScrollview = root.findViewById(R.id.nsvwthTalentDetailNestedScrollview);
    contactTypeLayout = root.findViewById(R.id.contactTypeLayout);
    // Each nested binding wraps the included section's root view, and its inputs are reached
    // through it.
    phoneContact = new TalentDetailContactMePhoneBinding(component, root.findViewById(R.id.phoneContact));
    whatsAppContact = new TalentDetailContactMeWhatsappBinding(component, root.findViewById(R.id.whatsAppContact));
    emailContact = new TalentDetailContactMeMailBinding(component, root.findViewById(R.id.emailContact));
    optInShareData = root.findViewById(R.id.optInShareData);
    submitButton = root.findViewById(R.id.submitButton);
    ((AutoCompleteTextView) contactTypeLayout.getEditText()).setOnItemClickListener((parent, v, position, id) -> {
      if (viewModel != null) viewModel.getSelectedContactType().setValue(String.valueOf(parent.getItemAtPosition(position)));
    });
    phoneContact.appointmentPreferenceInput.setOnItemClickListener((parent, v, position, id) -> {
      if (viewModel != null) viewModel.getSelectedAppointmentPreference().setValue(String.valueOf(parent.getItemAtPosition(position)));
    });
    follow(phoneContact.phoneInput, () -> viewModel.getPhoneNumber());
    // Phone and WhatsApp both write the same phone number value, so whichever section was typed in
    // last sets it.
    follow(whatsAppContact.input, () -> viewModel.getPhoneNumber());
    follow(emailContact.input, () -> viewModel.getEmailAddress());
    optInShareData.setOnCheckedChangeListener((v, checked) -> {
      if (viewModel != null) viewModel.setOptInShareData(checked);
    });
    submitButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.submit();
    });
    invalidateAll();
  }

  /**
   * Supplies the target LiveData lazily, so follow can be set up before any view model exists.
   */
  private interface Target {
    MutableLiveData<String> get();
  }

  /** Typed text goes into the view model's value. */
  private void follow(EditText input, Target target) {
    input.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // The target is fetched only here, after the null check, so it belongs to the view model
        // bound at the time of typing.
        if (viewModel != null) target.get().setValue(s.toString());
      }
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false and change nothing.
    if (variableId != 62) return false;
    viewModel = (TalentContactMeViewModel) variable;
    canSubmit = viewModel == null ? null : viewModel.getCanSubmit();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // With no view model or no index, type is null and all three sections are hidden; 1 shows
    // phone, 2 e-mail, 3 WhatsApp.
    Integer type = observe(1, viewModel == null ? null : viewModel.getContactTypeIndex());
    show(phoneContact.getRoot(), type != null && type == 1);
    show(emailContact.getRoot(), type != null && type == 2);
    show(whatsAppContact.getRoot(), type != null && type == 3);
    // Read directly rather than observed, so it is re-evaluated only when bind runs.
    show(optInShareData, viewModel != null && viewModel.shouldShowOptInShareData());
    // A null canSubmit leaves send disabled.
    submitButton.setEnabled(Boolean.TRUE.equals(observe(0, canSubmit)));
  }
}
