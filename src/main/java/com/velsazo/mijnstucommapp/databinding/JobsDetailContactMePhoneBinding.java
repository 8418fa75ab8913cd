/*
 * Finds a phone card's number input and its appointment preference dropdown by id. The contact-me
 * form builds two of these and watches requiredInputBinding and appointmentPrefsBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;

/** Binding of layout/jobs_detail_contact_me_phone: a phone number with an appointment preference. */
public class JobsDetailContactMePhoneBinding extends PlainBinding {
  public final TextInputLayout phoneContainer;
  /** The same layout as {@link #phoneContainer}, under the name the second card uses. */
  public final TextInputLayout requiredInputContainer;
  public final TextInputEditText requiredInputBinding;
  public final TextInputLayout appointmentPrefsContainer;
  public final AutoCompleteTextView appointmentPrefsBinding;

  public JobsDetailContactMePhoneBinding(DataBindingComponent component, View root) {
    super(component, root);
    phoneContainer = root.findViewById(R.id.phoneContainer);
    // This is not a separate lookup: both fields point at the same TextInputLayout, so a hint or
    // visibility set through either changes the one view.
    requiredInputContainer = phoneContainer;
    requiredInputBinding = root.findViewById(R.id.phoneInput);
    appointmentPrefsContainer = root.findViewById(R.id.appointmentPrefsContainer);
    appointmentPrefsBinding = root.findViewById(R.id.appointmentPrefsInput);
  }
}
