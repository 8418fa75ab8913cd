/*
 * Binding for the single sign-on layout. It exposes only its WebView, looked up by id once at
 * construction.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/sso_activity. */
public class SsoActivityBinding extends PlainBinding {
  public final WebView webView;

  public SsoActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    webView = root.findViewById(R.id.webView);
  }
}
