/*
 * Exposes the card placeholder layout through the plain binding, with no variables or views of its
 * own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/card_placeholder. */
public class CardPlaceholderBinding extends PlainBinding {
  public CardPlaceholderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
