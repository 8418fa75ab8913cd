/*
 * Binds layout/dynamic_content_fragment_header and adds nothing to PlainBinding beyond passing the
 * component and root up.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_fragment_header. */
public class DynamicContentFragmentHeaderBinding extends PlainBinding {
  public DynamicContentFragmentHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
