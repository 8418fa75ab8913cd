/*
 * Exposes the full-screen card placeholder layout through the plain binding, with no variables or
 * views of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/card_placeholder_full_screen. */
public class CardPlaceholderFullScreenBinding extends PlainBinding {
  public CardPlaceholderFullScreenBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
