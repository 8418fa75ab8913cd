/*
 * Binds layout/dynamic_content_item_header and adds nothing to PlainBinding beyond passing the
 * component and root up.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_item_header. */
public class DynamicContentItemHeaderBinding extends PlainBinding {
  public DynamicContentItemHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
