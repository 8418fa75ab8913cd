package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import scanner.CameraPreviewView;

/** Binding of layout/qr_code_scanner_activity: the camera preview under the scanner's navigation. */
public class QrCodeScannerActivityBinding extends PlainBinding {
  public final CameraPreviewView previewView;

  public QrCodeScannerActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    previewView = root.findViewById(R.id.previewView);
  }
}
