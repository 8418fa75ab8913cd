/*
 * Finds the mail card's input layout and its edit text by id. The contact-me form watches the edit
 * text for the e-mail address.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;

/** Binding of layout/jobs_detail_contact_me_mail: an e-mail address input. */
public class JobsDetailContactMeMailBinding extends PlainBinding {
  public final TextInputLayout textInputLayout;
  public final TextInputEditText textInputEditText;

  public JobsDetailContactMeMailBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The fields are found by the ids mailContainer and mailInput, not by ids matching their own
    // names.
    textInputLayout = root.findViewById(R.id.mailContainer);
    textInputEditText = root.findViewById(R.id.mailInput);
  }
}
