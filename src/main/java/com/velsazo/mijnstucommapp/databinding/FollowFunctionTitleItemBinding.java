/*
 * Binds the title item layout to its root view and adds no fields, variables or listeners.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_title_item. */
public class FollowFunctionTitleItemBinding extends PlainBinding {
  public FollowFunctionTitleItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
