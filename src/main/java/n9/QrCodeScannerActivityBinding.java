package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/qr_code_scanner_activity. */
public class QrCodeScannerActivityBinding extends PlainBinding {
  public QrCodeScannerActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
