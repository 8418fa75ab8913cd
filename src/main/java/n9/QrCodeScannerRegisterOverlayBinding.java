package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/qr_code_scanner_register_overlay. */
public class QrCodeScannerRegisterOverlayBinding extends PlainBinding {
  public QrCodeScannerRegisterOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
