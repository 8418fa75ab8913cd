/*
 * Holds the scanner layout's camera PreviewView. With no variables it relies on PlainBinding,
 * which declines every setVariable and has nothing to rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/qr_code_scanner_activity: the camera preview under the scanner's navigation. */
public class QrCodeScannerActivityBinding extends PlainBinding {
  public final PreviewView previewView;

  public QrCodeScannerActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    previewView = root.findViewById(R.id.previewView);
  }
}
