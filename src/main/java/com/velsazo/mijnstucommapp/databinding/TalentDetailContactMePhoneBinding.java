/*
 * Binds the phone section of the contact form, holding the phone number field and the appointment
 * preference dropdown with their layouts. The contact-me activity binding builds it around the
 * included view, feeds typed numbers into the view model's phone number and stores a picked
 * preference as the selected appointment preference.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;

/** Binding of layout/talent_detail_contact_me_phone: a phone number and an appointment preference. */
public class TalentDetailContactMePhoneBinding extends PlainBinding {
  public final TextInputLayout phoneInputLayout;
  public final TextInputEditText phoneInput;
  public final TextInputLayout appointmentPreferenceInputLayout;
  public final AutoCompleteTextView appointmentPreferenceInput;

  public TalentDetailContactMePhoneBinding(DataBindingComponent component, View root) {
    super(component, root);
    phoneInputLayout = root.findViewById(R.id.phoneInputLayout);
    phoneInput = root.findViewById(R.id.phoneInput);
    appointmentPreferenceInputLayout = root.findViewById(R.id.appointmentPreferenceInputLayout);
    appointmentPreferenceInput = root.findViewById(R.id.appointmentPreferenceInput);
  }
}
