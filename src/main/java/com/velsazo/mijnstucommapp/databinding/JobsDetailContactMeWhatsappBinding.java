/*
 * Binds the WhatsApp contact layout to its root view and adds no fields, variables or listeners.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_contact_me_whatsapp. */
public class JobsDetailContactMeWhatsappBinding extends PlainBinding {
  public JobsDetailContactMeWhatsappBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
