/*
 * Binds the e-mail section of the contact form: the root itself is the TextInputLayout, and input
 * is its text field, which the contact-me activity binding wires to the e-mail address.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;

/** Binding of layout/talent_detail_contact_me_mail: one input in its layout (the root). */
public class TalentDetailContactMeMailBinding extends PlainBinding {
  public final TextInputLayout inputLayout;
  public final TextInputEditText input;

  public TalentDetailContactMeMailBinding(DataBindingComponent component, View root) {
    super(component, root);
    inputLayout = (TextInputLayout) root;
    input = root.findViewById(R.id.input);
  }
}
