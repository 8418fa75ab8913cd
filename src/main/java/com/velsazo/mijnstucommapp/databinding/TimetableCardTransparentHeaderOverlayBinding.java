/*
 * Binds the timetable card's transparent header overlay layout, adding no fields or behaviour to
 * the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_card_transparent_header_overlay. */
public class TimetableCardTransparentHeaderOverlayBinding extends PlainBinding {
  public TimetableCardTransparentHeaderOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
