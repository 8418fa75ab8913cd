/*
 * Exposes the full-screen placeholder layout without margins through the plain binding, adding no
 * fields or variables of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/card_placeholder_full_screen_no_margin. */
public class CardPlaceholderFullScreenNoMarginBinding extends PlainBinding {
  public CardPlaceholderFullScreenNoMarginBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
