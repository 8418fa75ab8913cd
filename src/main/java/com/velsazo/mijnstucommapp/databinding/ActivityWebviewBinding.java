package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_webview. */
public class ActivityWebviewBinding extends PlainBinding {
  public ActivityWebviewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
